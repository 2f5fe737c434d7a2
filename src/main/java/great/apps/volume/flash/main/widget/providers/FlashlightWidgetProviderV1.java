/*
 * Provider for the first widget variant. It pairs its own broadcast action with
 * FlashlightWidgetReceiverV1 and the v1 off icon, and the base class builds the widget.
 */
package great.apps.volume.flash.main.widget.providers;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.widget.BaseFlashlightWidgetProvider;
import great.apps.volume.flash.main.widget.receivers.FlashlightWidgetReceiverV1;

public class FlashlightWidgetProviderV1 extends BaseFlashlightWidgetProvider {

    @Override
    public String getAction() {

        // Must differ from the other variants' actions so their pending intents stay separate.
        return "GREATAPP_COM_FLASHLIGHT_1";

    }

    @Override
    public Class getReceiverClass() {

        return FlashlightWidgetReceiverV1.class;

    }

    @Override
    public int getOffIconRes() {

        return R.drawable.ic_v1_off;

    }

}
