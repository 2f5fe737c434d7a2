/*
 * Provider for the third widget variant. It pairs its own broadcast action with
 * FlashlightWidgetReceiverV3 and the v3 off icon, and the base class builds the widget.
 */
package great.apps.volume.flash.main.widget.providers;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.widget.BaseFlashlightWidgetProvider;
import great.apps.volume.flash.main.widget.receivers.FlashlightWidgetReceiverV3;

public class FlashlightWidgetProviderV3 extends BaseFlashlightWidgetProvider {

    @Override
    public String getAction() {

        // Must differ from the other variants' actions so their pending intents stay separate.
        return "GREATAPP_COM_FLASHLIGHT_3";

    }

    @Override
    public Class getReceiverClass() {

        return FlashlightWidgetReceiverV3.class;

    }

    @Override
    public int getOffIconRes() {

        return R.drawable.ic_v3_off;

    }

}
