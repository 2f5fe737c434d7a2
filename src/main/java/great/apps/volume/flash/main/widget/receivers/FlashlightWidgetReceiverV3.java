/*
 * Receiver for the third widget variant. It supplies the on and off icons and the provider class
 * whose widgets each redraw updates.
 */
package great.apps.volume.flash.main.widget.receivers;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.widget.BaseFlashlightWidgetReceiver;
import great.apps.volume.flash.main.widget.providers.FlashlightWidgetProviderV3;

public class FlashlightWidgetReceiverV3 extends BaseFlashlightWidgetReceiver {

    @Override
    public int getOnIconRes() {

        return R.drawable.ic_v3_on;

    }

    @Override
    public int getOffIconRes() {

        return R.drawable.ic_v3_off;

    }

    @Override
    public Class getProviderClass() {

        // Must name the provider whose getReceiverClass returns this class, or redraws land on
        // another variant's widgets.
        return FlashlightWidgetProviderV3.class;

    }

}
