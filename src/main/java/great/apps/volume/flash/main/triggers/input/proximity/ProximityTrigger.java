package great.apps.volume.flash.main.triggers.input.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.InputEvent;

import great.apps.volume.flash.main.torch.timer.TimeoutListener;
import great.apps.volume.flash.main.torch.timer.TimeoutTimer;
import great.apps.volume.flash.main.triggers.input.InputTrigger;

public class ProximityTrigger extends InputTrigger implements SensorEventListener, TimeoutListener {

    private static ProximityTrigger instance;   // Instance singleton de ce déclencheur.
    private TimeoutTimer delayTimer;        // Temporisateur de timeout qui fixe le délai de détection.
    private int proximity;                  // État de la détection de proximité.

    /**
     * Constructeur privé à cette classe.
     *
     * @param context Context global de l'application
     */
    private ProximityTrigger(final Context context) {
        super(context);
        this.triggerId = "23";
    }

    /**
     * Récupère l'instance singleton de ceci {@link ProximityTrigger}.
     *
     * @param context Context global de l'application
     * @return instance singleton
     */
    public static ProximityTrigger getInstance(final Context context) {
        if (instance == null) {
            // Only the first context passed in is kept; later ones are ignored.
            instance = new ProximityTrigger(context);
        }

        return instance;
    }

    @Override
    protected boolean matches(final InputEvent inputEvent) {
        // Input events never fire this trigger; it reacts only to the sensor.
        return false;
    }

    /**
     * Commence à écouter le capteur de proximité.
     */
    public void startListening() {

        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        final Sensor proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Each call registers again. The listener is removed after the first near reading or after
        // the timeout.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onSensorChanged(final SensorEvent event) {
        // A reading of exactly 0 counts as near (1); any other distance counts as far (0).
        this.proximity = event.values[0] == 0 ? 1 : 0;

        // S'il y a des objets près de l'écran.
        if (proximity == 1) {
            // Arrête le temporisateur s'il n'est pas encore arrêté.
            if (delayTimer != null) {
                // Cancelling drops the pending far report, so only the near result is sent.
                delayTimer.cancel();
            }

            final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Unregistering before notifying makes this a one-shot detection until startListening
            // runs again.
            sensorManager.unregisterListener(this);
            notifyListener(proximity);

        } else {
            // A far reading waits 0.3 on a timer, so a near reading within that delay takes
            // precedence. A later far reading replaces the pending timer, so one result is sent.
            if (delayTimer != null) {
                delayTimer.cancel();
            }
            delayTimer = new TimeoutTimer("ProximitySensorResponse", 0.3f, this);
            delayTimer.start();
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, int accuracy) {
    }

    @Override
    public void onTimeout(final String tag) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        // Reports the latest reading, normally 0 because a near reading cancels the timer.
        notifyListener(proximity);
    }
}
