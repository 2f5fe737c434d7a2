/*
 * Tests CameraFlashTrigger against the old android.hardware.Camera API under Robolectric. The
 * listener writes each toggle as "<id> on" or "<id> off", and each message as its text, into one
 * list. That lets a test check the whole run of events as one string. Two ShadowCamera subclasses,
 * installed per test with @Config, make Camera.open or setParameters throw.
 */
package great.apps.volume.flash.main.triggers.toggle.flash.camera;

import static great.apps.volume.flash.Device.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.triggers.toggle.ToggleListener;

@RunWith(RobolectricTestRunner.class)
public class CameraFlashTriggerTest {

    private final List<String> events = new ArrayList<>();

    private CameraFlashTrigger trigger() {
        CameraFlashTrigger trigger = new CameraFlashTrigger(app());
        trigger.setEnabled(true);
        trigger.setListener(new ToggleListener() {
            @Override public void onToggled(String triggerId, boolean activated) {
                events.add(triggerId + (activated ? " on" : " off"));
            }

            @Override public void showMessage(String message) {
                events.add(message);
            }
        });
        return trigger;
    }

    @Test
    public void torchModeIsSetThroughTheOldCameraAndStopReleasesIt() throws Exception {
        // Marks torch as a supported flash mode on the shadow camera's parameters, then releases
        // the device so the trigger can open the camera itself.
        Camera device = Camera.open();
        Camera.Parameters parameters = device.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        device.release();

        CameraFlashTrigger trigger = trigger();
        trigger.updateHeld(true);
        // The opened Camera is reachable only through the private field "camera", so renaming that
        // field breaks this test.
        Field field = CameraFlashTrigger.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(trigger);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // A running preview shows the trigger started it after setting torch mode.
        assertTrue(shadowOf(camera).isPreviewing());

        trigger.updateHeld(false);
        assertTrue(shadowOf(camera).isReleased());
        // Exactly one on and one off event, both under the id "12", and no message.
        assertEquals("[12 on, 12 off]", events.toString());
    }

    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Makes every Camera.open fail, as it does when the camera service refuses a
            // connection.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraIsReported() {
        trigger().updateHeld(true);
        // The failure yields one camera_busy message and no toggle event.
        assertEquals("[" + app().getString(R.string.camera_busy) + "]", events.toString());
    }

    @Implements(Camera.class)
    public static class RefusingCamera extends ShadowCamera {
        /**
         * Static because the trigger's camera is otherwise out of reach; it holds the shadow whose
         * setParameters threw, so the test can check that this camera was released.
         */
        static ShadowCamera refused;

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            refused = this;
            throw new RuntimeException("setParameters failed");
        }
    }

    @Test
    @Config(shadows = RefusingCamera.class)
    public void refusedFlashModeIsReportedAndReleasesTheCamera() {
        Camera device = Camera.open();
        // Only setParameters is replaced, so open still works; listing torch as supported makes
        // the failure come from setParameters rather than from a missing mode.
        shadowOf(device.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH);
        device.release();

        trigger().updateHeld(true);
        assertEquals("[" + app().getString(R.string.torch_unsupported) + "]", events.toString());
        assertTrue(RefusingCamera.refused.isReleased());
    }
}
