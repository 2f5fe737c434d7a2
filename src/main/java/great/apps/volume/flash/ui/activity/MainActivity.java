package great.apps.volume.flash.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import great.apps.volume.flash.R;
import great.apps.volume.flash.ui.locale.LocaleHelper;

import java.util.Locale;

/**
 * Launcher screen: the settings (SettingsFragment, placed by the layout) above a banner ad. It
 * shows its text in the language saved in the settings, else in the device's language.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.adView) protected AdView adView;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrap(base, Locale.getDefault().getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
