/*
 * Static helpers that set up Robolectric's shadows and drive the app's accessibility service from
 * outside. A test usually calls reset() first, then settings() and addCameraWithFlash(), then
 * connectService(). It then feeds keys while idle() and passSeconds() run the main looper's queued
 * and delayed tasks. Camera id "0" is shared: addCameraWithFlash() registers it and torchOn()
 * reads its torch state back.
 */
package great.apps.volume.flash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import great.apps.volume.flash.service.TorchieQuick;

/**
 * Plays the device's part for the tests: a camera with a flash, the accessibility system binding
 * the service and passing it keys, the clock. reset() drops the app's singletons, which otherwise
 * outlive a test in Robolectric's class loader.
 */
public final class Device {

    public static void reset() throws Exception {
        for (String name : new String[] {"main.TorchController", "main.control.VolumeKeyManager",
                "main.control.TorchSelector", "main.control.KeyDriverFactory", "main.control.WakelockManager",
                "main.triggers.input.proximity.ProximityTrigger", "service.TorchieQuick"}) {
            // Each named class must declare a static field called "instance"; if one is renamed,
            // forName or getDeclaredField throws and the test fails before it starts.
            Field instance = Class.forName("great.apps.volume.flash." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Gives every data source 3,600,000 ms (one hour) of media with no preparation delay, so
        // any MediaPlayer the app sets up can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves settings as the settings screen does: key, value, key, value... */
    public static void settings(String... keyValues) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app()).edit();
        // Reads the arguments two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key; ("pref_vibrate", "true", "pref_torch_timeout", "5") stores a boolean
        // true and the string "5".
        for (int i = 0; i < keyValues.length; i += 2) {
            String value = keyValues[i + 1];
            // Only the exact lowercase words become booleans; numbers stay strings because
            // AppSettings parses the timeouts and the torch source from strings.
            if (value.equals("true") || value.equals("false")) {
                editor.putBoolean(keyValues[i], Boolean.parseBoolean(value));
            } else {
                editor.putString(keyValues[i], value);
            }
        }
        // commit() writes synchronously, so the values are in place before the next step reads
        // them.
        editor.commit();
    }

    public static CameraCharacteristics flashCharacteristics() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        return characteristics;
    }

    /** A camera with a flash, its torch off. */
    public static void addCameraWithFlash() {
        CameraManager manager = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", flashCharacteristics());
        try {
            // Records an initial torch state of off for camera "0", so torchOn() has a state to
            // read before the app switches the torch.
            manager.setTorchMode("0", false);
        } catch (CameraAccessException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean torchOn() {
        return shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    public static TorchieQuick connectService() throws Exception {
        // setupService creates the service and runs onCreate; onServiceConnected is then invoked
        // directly, as the system does after binding.
        TorchieQuick service = Robolectric.setupService(TorchieQuick.class);
        call(service, "onServiceConnected");
        return service;
    }

    /** Both volume keys pressed together, then released. */
    public static void holdBothVolumeKeys(TorchieQuick service) throws Exception {
        // After the second event both keys are down, which is when the hold driver fires; the two
        // releases follow.
        int[][] presses = {{KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP}, {KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN},
                {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP}, {KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN}};
        for (int[] press : presses) {
            call(service, "onKeyEvent", new KeyEvent(press[0], press[1]));
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void passSeconds(int seconds) {
        // Advances the looper's clock and runs what falls due; passSeconds(5), for example, lets a
        // five-second auto-off fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void call(TorchieQuick service, String method, Object... args) throws Exception {
        // Picks the parameter list from the argument count: none finds a no-argument method,
        // anything else a method taking one KeyEvent, so only those two shapes can be called.
        Method m = TorchieQuick.class.getDeclaredMethod(method, args.length == 0 ? new Class[0] : new Class[] {KeyEvent.class});
        m.setAccessible(true);
        m.invoke(service, args);
    }
}
