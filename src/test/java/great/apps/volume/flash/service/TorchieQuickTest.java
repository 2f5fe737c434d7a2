/*
 * Drives the TorchieQuick accessibility service end to end with the Device helper. Each test
 * clears the singletons, writes settings, connects the service and gives it a TorchView that
 * records each torch state. Keys come in as a held pair of volume keys or as key-code pairs
 * through sendKeyCodes, screen changes come as broadcasts, and time moves through passSeconds.
 * Results are read from the shadow camera, vibrator, media players, toasts and started activities.
 */
package great.apps.volume.flash.service;

import static great.apps.volume.flash.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.TorchView;
import great.apps.volume.flash.ui.activity.ScreenflashActivity;

@RunWith(RobolectricTestRunner.class)
public class TorchieQuickTest {

    /**
     * Each torch state reported to the listener, in order, so one toggle on and one off gives
     * [true, false].
     */
    private final List<Boolean> states = new ArrayList<>();
    private final TorchView listener = new TorchView() {
        @Override public void onTorchStateChanged(boolean enabled) {
            states.add(enabled);
        }

        @Override public void showMessage(String message) {
        }
    };

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private TorchieQuick start(String... settings) throws Exception {
        // Settings are written before connecting so they are present when the service starts.
        settings(settings);
        TorchieQuick service = connectService();
        service.setListener(listener);
        return service;
    }

    private static void keyPairAndReverse(TorchieQuick service) {
        // Under screen-off control, this pair followed by its reverse is what toggles the torch.
        service.sendKeyCodes(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        service.sendKeyCodes(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
    }

    private static void screen(String action) {
        // Idling after the broadcast lets the app's receivers handle the screen change before the
        // next key arrives.
        app().sendBroadcast(new Intent(action));
        idle();
    }

    @Test
    public void bothVolumeKeysToggleTheCameraTorchAndVibrate() throws Exception {
        addCameraWithFlash();
        TorchieQuick service = start("pref_vibrate", "true");
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);

        holdBothVolumeKeys(service);
        assertTrue(torchOn());
        // With pref_vibrate set, switching on vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());

        holdBothVolumeKeys(service);
        assertFalse(torchOn());
        assertEquals(Arrays.asList(true, false), states);
    }

    @Test
    public void keyPairAndItsReverseToggleWhileTheScreenIsOff() throws Exception {
        addCameraWithFlash();
        TorchieQuick service = start("pref_screen_off", "true");
        screen(Intent.ACTION_SCREEN_OFF);

        service.sendKeyCodes(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN);
        // The first pair alone does nothing; only its reverse completes the sequence.
        assertFalse(torchOn());
        service.sendKeyCodes(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(torchOn());
    }

    @Test
    public void screenOffControlHoldsTheWakelockUntilItsTimeoutUnlessTheTorchIsLit() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer the app creates in creation order, so players.get(0) belongs to
        // the first screen-off and get(1) to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        addCameraWithFlash();
        TorchieQuick service = start("pref_screen_off", "true", "pref_screen_off_timeout", "10");

        screen(Intent.ACTION_SCREEN_OFF);
        // After screen-off a looping player is playing, and the test treats it as the wakelock.
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        passSeconds(10);
        // Ten seconds, the pref_screen_off_timeout, end the player, and from then on keys no
        // longer reach the torch.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        keyPairAndReverse(service);
        assertFalse("keys are off after the timeout", torchOn());

        screen(Intent.ACTION_SCREEN_OFF);
        keyPairAndReverse(service);
        assertTrue(torchOn());
        // The same ten seconds pass while the torch is lit, so the timeout does not end this
        // second player.
        passSeconds(10);
        assertTrue("a lit torch keeps the wakelock", players.get(1).isPlaying());
        keyPairAndReverse(service);
        assertFalse(torchOn());
        // Switching the torch off ends the second player at once, without waiting for a timeout.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void withoutScreenOffControlKeysStayOffUnlessTheTorchIsLit() throws Exception {
        addCameraWithFlash();
        TorchieQuick service = start();

        screen(Intent.ACTION_SCREEN_OFF);
        // pref_screen_off defaults to false, so with the screen off the sequence is ignored while
        // the torch is dark.
        keyPairAndReverse(service);
        assertFalse(torchOn());

        screen(Intent.ACTION_USER_PRESENT);
        // After unlocking, holding both keys lights the torch before the screen goes off again.
        holdBothVolumeKeys(service);
        screen(Intent.ACTION_SCREEN_OFF);
        keyPairAndReverse(service);
        assertFalse("a lit torch can be switched off with the screen off", torchOn());
    }

    @Test
    public void lockScreenAndUnlockFollowTheirSettings() throws Exception {
        addCameraWithFlash();
        TorchieQuick service = start("pref_screen_lock", "false");

        // With pref_screen_lock false, a screen that is on but not yet unlocked (no USER_PRESENT)
        // ignores the keys; USER_PRESENT lets them through.
        screen(Intent.ACTION_SCREEN_ON);
        holdBothVolumeKeys(service);
        assertFalse(torchOn());

        screen(Intent.ACTION_USER_PRESENT);
        holdBothVolumeKeys(service);
        assertTrue(torchOn());
    }

    @Test
    public void proximityCheckTogglesOnAFarReadingAndWarnsOnANearOne() throws Exception {
        addCameraWithFlash();
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // Registers a proximity sensor for the check to listen to.
        shadowOf(sensors).addSensor(proximity);
        TorchieQuick service = start("pref_proximity", "true");

        holdBothVolumeKeys(service);
        // With pref_proximity on, the keys only start a check, and the torch waits for a reading.
        assertFalse(torchOn());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5f}).build());
        // A far reading of 5 toggles the torch once the clock moves one second.
        passSeconds(1);
        assertTrue(torchOn());

        holdBothVolumeKeys(service);
        // A near reading of 0 leaves the lit torch on and shows proximity_error.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0f}).build());
        passSeconds(1);
        assertTrue(torchOn());
        assertEquals(app().getString(R.string.proximity_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCameraIsReportedToTheUser() throws Exception {
        // No camera was added, so the first toggle fails with torch_unsupported.
        holdBothVolumeKeys(start());
        assertEquals(app().getString(R.string.torch_unsupported), ShadowToast.getTextOfLatestToast());
    }

    @Implements(CameraManager.class)
    public static class BusyCameraManager extends ShadowCameraManager {
        @Implementation
        protected void setTorchMode(String cameraId, boolean enabled) {
            // Every setTorchMode throws CameraAccessException with CAMERA_IN_USE, the checked type
            // the real method declares.
            BusyCameraManager.<RuntimeException>raise(new CameraAccessException(CameraAccessException.CAMERA_IN_USE));
        }

        @SuppressWarnings("unchecked")
        private static <E extends Throwable> void raise(Throwable e) throws E {
            throw (E) e;
        }
    }

    @Test
    @Config(shadows = BusyCameraManager.class)
    public void busyCameraIsReportedToTheUser() throws Exception {
        // The camera is added through the shadow directly because addCameraWithFlash calls
        // setTorchMode, which throws under this shadow.
        shadowOf((CameraManager) app().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", flashCharacteristics());
        holdBothVolumeKeys(start());
        assertEquals(app().getString(R.string.camera_busy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenFlashOpensWhiteAtFullBrightnessAndReportsOffWhenClosed() throws Exception {
        // Source "14" selects the screen flash.
        TorchieQuick service = start("pref_torch_source", "14");

        holdBothVolumeKeys(service);
        // The shadow only records the start intent, so the test builds the activity from it.
        Intent intent = shadowOf((Application) app()).getNextStartedActivity();
        assertEquals(ScreenflashActivity.class.getName(), intent.getComponent().getClassName());
        Activity flash = Robolectric.buildActivity(ScreenflashActivity.class, intent).setup().get();
        // Brightness 1 is full brightness, and the content's first child must be opaque white.
        assertEquals(1f, flash.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) ((ViewGroup) flash.findViewById(android.R.id.content))
                .getChildAt(0).getBackground()).getColor());

        // A second hold closes the screen flash and reports off.
        holdBothVolumeKeys(service);
        assertTrue(flash.isFinishing());
        assertEquals(Arrays.asList(true, false), states);
        assertFalse(service.isTorchOn());
    }

    @Test
    public void torchSourceAndAutoOffSettingsApplyToTheNextStart() throws Exception {
        addCameraWithFlash();
        TorchieQuick service = start();
        // The timeout is saved after the service started, yet it applies when the torch is next
        // lit.
        settings("pref_torch_timeout", "5");

        holdBothVolumeKeys(service);
        assertTrue(torchOn());
        passSeconds(5);
        assertFalse(torchOn());

        // Lights the camera torch again before the source changes.
        holdBothVolumeKeys(service);
        settings("pref_torch_source", "14");
        // This hold turns the camera torch off; the new source is used only for the next start, as
        // the following hold shows.
        holdBothVolumeKeys(service);
        assertFalse("the camera torch stops first", torchOn());
        holdBothVolumeKeys(service);
        assertEquals(ScreenflashActivity.class.getName(),
                shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName());
    }
}
