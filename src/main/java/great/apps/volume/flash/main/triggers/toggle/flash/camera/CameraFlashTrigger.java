package great.apps.volume.flash.main.triggers.toggle.flash.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import great.apps.volume.flash.R;

import java.io.IOException;
import java.util.List;

/**
 * Représente la classe d'un déclencheur pour l'utilisation du flash de la caméra
 * avec l'ancienne API {@link Camera}.
 */
public class CameraFlashTrigger extends CameraFlashBase {

    private Camera camera;              // Object de la camera.
    private boolean torchAvailable;     // État de disponibilité du flash.

    /**
     * Constructeur de la classe CameraFlashTrigger.
     *
     * @param context Context global de l'application
     */
    public CameraFlashTrigger(final Context context) {
        super(context);
        this.torchAvailable = false;
        this.triggerId = "12";
    }

    @Override
    protected void onStart() {
        // openCamera runs first, even while active, and reapplies the flash parameters each time.
        if (openCamera() && !isActive()) {
            try {
                // startPreview needs a target; a throwaway SurfaceTexture supplies one without
                // showing anything.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();

                // Set only after the preview starts, so a failed start leaves the trigger
                // inactive.
                setActive(true);
            } catch (final IOException ex) {
                sendMessage(context.getResources().getString(R.string.camera_error));

                // Releasing lets the next start open the camera afresh instead of reusing this
                // instance.
                if (camera != null) {
                    try {
                        camera.release();
                        camera = null;
                    } catch (final Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (isActive() && camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulled so that the next start reopens the camera.
            camera = null;

            setActive(false);
        }
    }

    /**
     * Prépare l'instance caméra que son torch soit utilisée.
     *
     * @return {@code true} si l'opération réussit
     */
    private boolean openCamera() {

        boolean result = true;

        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera is held elsewhere.
                camera = Camera.open();
            } catch (final RuntimeException ex) {
                sendMessage(context.getResources().getString(R.string.camera_busy));
                return false;
            }
        }

        final Camera.Parameters parameters = camera.getParameters();
        final List<String> values = parameters.getSupportedFlashModes();

        if (values != null) {
            // TORCH is preferred; ON is the fallback.
            if (values.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                torchAvailable = true;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else if (values.contains(Camera.Parameters.FLASH_MODE_ON)) {
                torchAvailable = true;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            }
        }

        // With neither mode, the parameters are not applied and the method still returns true.
        if (torchAvailable) {
            try {
                camera.setParameters(parameters);
            } catch (final RuntimeException ex) {
                sendMessage(context.getResources().getString(R.string.torch_unsupported));
                // The trigger stays inactive, so onStop would never release this camera.
                camera.release();
                camera = null;
                result = false;
            }
        }

        return result;
    }
}
