/*
 * Handles a widget tap by toggling the torch and redrawing the widget icon. If the accessibility
 * service instance exists, it sets itself as that service's listener and asks the service to
 * toggle. The resulting onTorchStateChanged redraws and detaches it. Otherwise it toggles through
 * TorchSelector directly, with a state listener that posts the redraw to the app handler.
 * onReceive must set context and views before any redraw.
 */
package great.apps.volume.flash.main.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import great.apps.volume.flash.App;
import great.apps.volume.flash.R;
import great.apps.volume.flash.main.TorchView;
import great.apps.volume.flash.main.control.TorchSelector;
import great.apps.volume.flash.main.triggers.toggle.ToggleListener;
import great.apps.volume.flash.service.TorchieQuick;
import great.apps.volume.flash.utils.AppSettings;

public abstract class BaseFlashlightWidgetReceiver extends BroadcastReceiver implements TorchView {

    /**
     * Set on each onReceive. The callbacks below rely on this field, not on a parameter.
     */
    private Context context;
    private RemoteViews views;
    private boolean on;

    public abstract int getOnIconRes();
    public abstract int getOffIconRes();
    public abstract Class getProviderClass();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Built before toggleTorch so that updateWidget has views to fill.
        views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        this.context = context;
        toggleTorch();

    }

    private boolean isServiceAvailable() {

        return TorchieQuick.getInstance() != null;

    }

    public void toggleTorch() {

        if (isServiceAvailable()) {

            TorchieQuick.getInstance().setListener(this);
            TorchieQuick.getInstance().toggleTorch();

        } else {

            // The listener is installed before the toggle call below so the resulting state change
            // reaches it.
            TorchSelector.getInstance(AppSettings.getTorchSource(context), true).setStateListener(new ToggleListener() {
                @Override
                public void onToggled(String name, final boolean on) {
                    // Redraws through the app handler rather than on whatever thread calls
                    // onToggled.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateWidget(on);
                        }
                    });
                }

                @Override
                public void showMessage(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
            TorchSelector.getInstance(AppSettings.getTorchSource(context), true).toggle(context);

        }

    }

    private void updateWidget(boolean on) {

        this.on = on;

        if (this.on) {

            views.setImageViewResource(R.id.flashlight_widget_imageview, getOnIconRes());

        } else {

            views.setImageViewResource(R.id.flashlight_widget_imageview, getOffIconRes());

        }

        // Targets every widget of the matching provider class, not just the tapped id.
        ComponentName me = new ComponentName(context, getProviderClass());
        AppWidgetManager.getInstance(context).updateAppWidget(me, views);

    }

    @Override
    public void showMessage(String message) {

        // A message ends this round, so the listener is detached without a redraw.
        if (isServiceAvailable()) {

            TorchieQuick.getInstance().clearListener();

        }

    }

    @Override
    public void onTorchStateChanged(boolean isOn) {

        updateWidget(isOn);

        // Detaches after one state change so the service stops calling a receiver whose broadcast
        // has been handled.
        if (isServiceAvailable()) {

            TorchieQuick.getInstance().clearListener();

        }

    }

}
