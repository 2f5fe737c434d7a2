package great.apps.volume.flash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import great.apps.volume.flash.service.TorchieQuick;

/**
 * The start example (README): plays the device's part under Robolectric. It launches MainActivity
 * as the launcher does, connects TorchieQuick as the accessibility system does, prints what the
 * main screen shows and writes a picture of it to target/main-screen.png. The device's part is
 * the tests' Device helper.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(great.apps.volume.flash.ui.activity.MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().visible().get();

        Device.connectService();
        Device.idle();
        System.out.println("Accessibility service connected: " + (TorchieQuick.getInstance() != null));

        System.out.println("Main screen: " + activity.getTitle());
        PreferenceScreen screen = ((PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.settings)).getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            CharSequence summary = preference.getSummary();
            System.out.println("  " + preference.getTitle() + (summary != null ? "  [" + summary + "]" : ""));
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: " + png.getAbsolutePath());
    }
}
