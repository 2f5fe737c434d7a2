/*
 * Turns the flash of the first camera in the camera service's list on while the key is held and
 * off when it is released, using torch mode. ToggleTrigger.updateHeld calls onStart and onStop
 * only while the trigger is enabled. onStart reads the camera list and flash availability again on
 * every start, and onStop reuses those values. Any failure is reported as a text message and
 * leaves the trigger inactive.
 */
package great.apps.volume.flash.main.triggers.toggle.flash.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import great.apps.volume.flash.R;

/**
 * Représente la classe d'un déclencheur pour l'utilisation du mode torche via
 * {@link CameraManager} (API 23).
 */
@TargetApi(Build.VERSION_CODES.M)
public class TorchFlashTrigger extends CameraFlashBase {

    private String[] cameraIds;         // Identifiants des caméras ; la première sert au flash.
    private boolean hasFlash = false;   // État de disponibilité du flash.

    /**
     * Constructeur de la classe TorchFlashTrigger.
     *
     * @param context Context global de l'application
     */
    public TorchFlashTrigger(final Context context) {
        super(context);
        this.triggerId = "13";
    }

    @Override
    protected void onStart() {
        if (!isActive()) {
            final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            try {
                cameraIds = manager.getCameraIdList();

            } catch (final CameraAccessException ex) {
                sendMessage(context.getResources().getString(R.string.camera_error));
                return;
            }

            try {
                // The first camera is read here. An empty camera list throws, and so does a
                // missing flash entry when it is unboxed; both are caught below and reported as an
                // unsupported torch.
                hasFlash = manager.getCameraCharacteristics(cameraIds[0]).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

            } catch (final Exception ex) {
                sendMessage(context.getResources().getString(R.string.torch_unsupported));
                return;
            }

            // A camera without a flash sends no message and leaves the trigger inactive.
            if (hasFlash) {
                try {
                    manager.setTorchMode(cameraIds[0], true);

                    setActive(true);
                } catch (final CameraAccessException ex) {
                    sendMessage(context.getResources().getString(R.string.camera_busy));
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (isActive()) {
            if (cameraIds != null && hasFlash) {
                final CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

                try {
                    manager.setTorchMode(cameraIds[0], false);
                } catch (final CameraAccessException ex) {
                    sendMessage(context.getResources().getString(R.string.torch_unsupported));
                    // Returning before setActive(false) keeps the trigger active, so the next
                    // release calls onStop and tries again.
                    return;
                }

                setActive(false);
            }
        }
    }
}
