/*
 * Owns the active torch driver and turns it on and off. toggle builds a driver lazily from the
 * stored type and starts it. When a positive timeout is set, it also arms a timer whose expiry
 * stops the driver. Stopping drops the driver, so the next start builds a new one. Driver state
 * changes go to the state listener, which VolumeKeyManager sets to itself.
 */
package great.apps.volume.flash.main.control;

import android.content.Context;
import android.os.Build;

import great.apps.volume.flash.main.torch.timer.TimeoutListener;
import great.apps.volume.flash.main.torch.timer.TimeoutTimer;
import great.apps.volume.flash.main.triggers.toggle.ToggleListener;
import great.apps.volume.flash.main.triggers.toggle.flash.FlashToggleBase;
import great.apps.volume.flash.main.triggers.toggle.flash.camera.CameraFlashTrigger;
import great.apps.volume.flash.main.triggers.toggle.flash.camera.TorchFlashTrigger;
import great.apps.volume.flash.main.screenflash.ScreenflashMode;

public class TorchSelector implements TimeoutListener {

    /**
     * API 23 and up yields "13", which makes type "11" build TorchFlashTrigger; older versions
     * yield "12" and CameraFlashTrigger.
     */
    private final String sdkType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? "13" : "12";

    private static TorchSelector instance;
    private FlashToggleBase driver;
    private ToggleListener stateListener;
    private boolean persistent;
    private String driverType;
    private TimeoutTimer timer;
    /**
     * -1 until setTimeout; any value of 0 or below arms no auto-off timer.
     */
    private int timeout;

    private TorchSelector(String type, boolean persistent) {
        setDriverType(type);
        this.persistent = persistent;
        this.timer = null;
        this.timeout = -1;
    }

    /**
     * Arguments count only on the first call; later changes go through setDriverType and
     * setTimeout.
     */
    public static TorchSelector getInstance(String type, boolean persistent) {
        if(instance == null) {
            instance = new TorchSelector(type, persistent);
        }
        return instance;
    }

    public void setDriverType(String type) {
        // Only stored; a driver already built keeps its type until stopDriver discards it.
        this.driverType = type;
    }

    private void startDriver(Context context) {
        if(driver == null) {
            if(driverType.equals("11")) {
                if(sdkType.equals("12")) {
                    driver = new CameraFlashTrigger(context);
                } else if(sdkType.equals("13")) {
                    driver = new TorchFlashTrigger(context);
                }
            } else if(driverType.equals("14")) {
                driver = new ScreenflashMode(context);
            }
            if(stateListener != null) {
                driver.setListener(stateListener);
            }
        }
        driver.setEnabled(persistent);
        driver.updateHeld(true);
        // One timer at a time: a start while a timer is pending keeps that countdown rather than
        // restarting it.
        if(timer == null && timeout > 0) {
            timer = new TimeoutTimer("10", timeout, this);
            timer.start();
        }
    }

    private void stopDriver() {
        if(driver != null) {
            driver.updateHeld(false);
            driver = null;
        }
    }

    public void toggle(Context context) {
        if(driver == null) {
            startDriver(context);
        } else {
            // An existing but inactive driver is restarted in place rather than rebuilt.
            if(driver.isActive()) {
                stopDriver();
            } else {
                startDriver(context);
            }
        }
    }
    
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
    
    public boolean isRunning() {
        return driver != null && driver.isActive();
    }

    public void setStateListener(ToggleListener listener) {
        this.stateListener = listener;
        if(driver != null) {
            driver.setListener(listener);
        }
    }

    @Override
    public void onTimeout(String id) {
        if(id.equals("10")) {
            stopDriver();
            timer = null;
        }
    }
}
