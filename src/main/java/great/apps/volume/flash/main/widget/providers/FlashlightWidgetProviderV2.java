/*
 * Provider for the second widget variant. It pairs its own broadcast action with
 * FlashlightWidgetReceiverV2 and the v2 off icon, and the base class builds the widget.
 */
package great.apps.volume.flash.main.widget.providers;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.widget.BaseFlashlightWidgetProvider;
import great.apps.volume.flash.main.widget.receivers.FlashlightWidgetReceiverV2;

public class FlashlightWidgetProviderV2 extends BaseFlashlightWidgetProvider {

    @Override
    public String getAction() {

        // Must differ from the other variants' actions so their pending intents stay separate.
        return "GREATAPP_COM_FLASHLIGHT_2";

    }

    @Override
    public Class getReceiverClass() {

        return FlashlightWidgetReceiverV2.class;

    }

    @Override
    public int getOffIconRes() {

        return R.drawable.ic_v2_off;

    }

}
