/*
 * Shows a list of ad rows and, alongside it, an AdMob interstitial that is displayed the moment it
 * loads. onCreate binds the views and wires the adapter's link listener to open a Play Store page.
 * It then calls loadAds and loadInterstitial. loadAds builds the rows in display order: a Facebook
 * native ad slot (or a custom ad in its place), a custom app ad, a placeholder, another custom app
 * ad and a second placeholder. Each custom ad is dropped when ServerConfig lists none.
 * addRandomApp keeps lastAdIndex between its calls so that back-to-back custom rows differ where
 * the list allows.
 */
package great.apps.volume.flash.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import great.apps.volume.flash.App;
import great.apps.volume.flash.R;
import great.apps.volume.flash.helpers.FacebookLogger;
import great.apps.volume.flash.ui.adapter.ResultInfoAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import serverconfig.great.app.serverconfig.ServerConfig;
import serverconfig.great.app.serverconfig.model.CustomAdModel;

public class AdAppActivity extends AppCompatActivity {

    private Random random = new Random();
    /**
     * -1 means nothing has been picked yet; since indices start at 0, the first pick never counts
     * as a repeat.
     */
    private int lastAdIndex = -1;

    @BindView(R.id.rvAppAds) protected RecyclerView rvAppAds;
    @BindView(R.id.ivBack) protected View ivBack;

    private ResultInfoAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adapp);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rvAppAds.getContext());
        rvAppAds.setLayoutManager(layoutManager);
        rvAppAds.setHasFixedSize(false);
        adapter = new ResultInfoAdapter();
        // Only link clicks do anything; the loading callbacks are left empty.
        adapter.setListener(new ResultInfoAdapter.AdActionListener() {
            @Override public void onLoading() {

            }

            @Override public void onLoaded() {

            }

            @Override public void onLinkClicked(String link) {

                // A null or empty link falls back to this app's own package, so the store opens
                // its page and the click is logged as the flashlight ad below.
                if (link == null || link.length() == 0) link = "great.apps.volume.flash";

                // The market: scheme needs a store app to handle it; without one,
                // ActivityNotFoundException sends the user to the same page on the Play website.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
                }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                }


                if (link.equalsIgnoreCase("great.apps.volume.flash")) {
                    FacebookLogger.logEvent("flashlightAd clicked");
                } else {
                    FacebookLogger.logEvent("CustomAd clicked " + link);
                }
            }
        });
        rvAppAds.setAdapter(adapter);
        loadAds();

        loadInterstitial();
    }

    private void loadInterstitial() {
        // A new interstitial is made per call and shown straight from onAdLoaded, while load
        // failures and closing are ignored.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ad_admob_key_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override public void onAdFailedToLoad(int errorCode) {
            }

            @Override public void onAdClosed() {
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    @OnClick(R.id.ivBack) public void onivBackClick() {
        onBackPressed();
    }

    private void loadAds() {

        LinkedList<AppInfo> infos = new LinkedList<>();

        // The native ad is only requested here and fills in later, so its row is added at once and
        // redrawn when onAdLoaded fires.
        NativeAd fb = loadNativeAd();
        if (fb != null) {
            FacebookLogger.logEventParams("AdManagerTagR", "fb != null");
            AppInfo fbInfo = new AppInfo();
            fbInfo.nativeAd = fb;
            FacebookLogger.logEventParams("AdManagerTagR", "added");
            infos.add(fbInfo);
        } else {
            addRandomApp(infos);
        }

        addRandomApp(infos);

        // Placeholder rows carry no data besides the flag.
        AppInfo fbPlaceholderInfo = new AppInfo();
        fbPlaceholderInfo.placeholder = true;
        infos.add(fbPlaceholderInfo);

        addRandomApp(infos);

        AppInfo fbPlaceholderInfo2 = new AppInfo();
        fbPlaceholderInfo2.placeholder = true;
        infos.add(fbPlaceholderInfo2);

        adapter.setItems(infos);
    }

    private NativeAd loadNativeAd(){
        final String PLACEMENT_ID = this.getResources().getString(R.string.facebook_native_placement_id);
        List<String> testDevices = new ArrayList<>();
        testDevices.add("1db150573fbcf02de9a317e40c88b41a");
        testDevices.add("CB9A75565D21F31B9DD70DF478868B25");
        testDevices.add("17B9524D3904C3F29442FF7F2F9DDD98");
        testDevices.add("0B67E9E26F89EFAF7A1F6A5B1E617F52");
        // AdSettings marks these device hashes as test devices, so the Facebook SDK serves them
        // test ads.
        AdSettings.addTestDevices(testDevices);

        NativeAd nativeAd = new NativeAd(this, PLACEMENT_ID);

        nativeAd.setAdListener(new AdListener() {
            @Override public void onError(Ad ad, AdError adError) {
            }

            @Override public void onAdLoaded(Ad ad) {
                // notifyDataSetChanged makes the adapter rebind its rows, so the native ad row
                // picks up content that arrived after setItems.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onAdClicked(Ad ad) {
            }

            @Override public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();
        return nativeAd;
    }

    /**
     * One list row holds the native ad, a custom app model or a placeholder flag, and the fields a
     * row doesn't use keep their defaults. Serializers that honour the transient modifier skip
     * those fields, and toString prints only the four text fields.
     */
    static public class AppInfo {
        public String title;
        public String description;
        public String imageUrl;
        public String link;
        public transient boolean placeholder;
        public transient CustomAdModel appModel = null;
        public transient NativeAd nativeAd;

        @Override public String toString() {
            return "AppInfo{" +
                    "title='" + title + '\'' +
                    ", desc='" + description + '\'' +
                    ", image='" + imageUrl + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }

    /**
     * Appends one custom ad chosen at random from ServerConfig, or nothing when that list is
     * empty. Example with [A, this app, B] and lastAdIndex 0: a roll of 1 hits this app and steps
     * to 0. That repeats the last pick, so it wraps to 2 (B), B is added and lastAdIndex becomes
     * 2.
     */
    private void addRandomApp(LinkedList<AppInfo> infos) {
        if (ServerConfig.getCustomAds().size() > 0) {
            AppInfo customApp = new AppInfo();
            int length = ServerConfig.getCustomAds().size();
            int randomIndex = random.nextInt(length);
            // Step away from this app's own entry and from the entry picked last time.
            if (ServerConfig.getCustomAds().get(randomIndex).packageName.equalsIgnoreCase(App.getInstance().getPackageName())) {
                // Stepping down from index 0 wraps to the last entry.
                if (randomIndex > 0) {
                    randomIndex--;
                } else {
                    randomIndex = length - 1;
                }
            }
            if (randomIndex == lastAdIndex) {
                if (randomIndex > 0) {
                    randomIndex--;
                } else {
                    randomIndex = length - 1;
                }
                // A step onto this app's own entry takes one more, which may repeat the last pick
                // when the list holds nothing else.
                if (ServerConfig.getCustomAds().get(randomIndex).packageName.equalsIgnoreCase(App.getInstance().getPackageName())) {
                    randomIndex = randomIndex > 0 ? randomIndex - 1 : length - 1;
                }
            }
            // Remembered for the next call.
            lastAdIndex = randomIndex;
            customApp.appModel = ServerConfig.getCustomAds().get(randomIndex);
            infos.add(customApp);
        }
    }
}
