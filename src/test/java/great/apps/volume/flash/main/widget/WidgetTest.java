/*
 * Tests the three flashlight widget providers by creating widgets through Robolectric's
 * ShadowAppWidgetManager and tapping their icon. tap() clicks the image view, runs the main looper
 * and returns the drawable resource the icon was built from. Each step can therefore check both
 * the icon and, through Device, the torch on camera "0".
 */
package great.apps.volume.flash.main.widget;

import static great.apps.volume.flash.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import great.apps.volume.flash.R;
import great.apps.volume.flash.main.widget.providers.FlashlightWidgetProviderV1;
import great.apps.volume.flash.main.widget.providers.FlashlightWidgetProviderV2;
import great.apps.volume.flash.main.widget.providers.FlashlightWidgetProviderV3;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {

    /** The launcher's part: an update sent to a provider redraws each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Forwards an update sent by component name to the id-array form, which applies the
            // views to each widget created for that provider, so getViewFor shows the new icon.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        reset();
        // Extract yields the Launcher subclass only because @Config installs it as the shadow.
        launcher = Shadow.extract(AppWidgetManager.getInstance(app()));
    }

    private ImageView icon(int widgetId) {
        return launcher.getViewFor(widgetId).findViewById(R.id.flashlight_widget_imageview);
    }

    private int iconRes(int widgetId) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, for comparison
        // with the R.drawable ids.
        return shadowOf(icon(widgetId).getDrawable()).getCreatedFromResId();
    }

    private int tap(int widgetId) {
        icon(widgetId).performClick();
        // Runs the work started by the click before the icon is read.
        idle();
        return iconRes(widgetId);
    }

    private int add(Class<? extends AppWidgetProvider> provider) {
        // Returns the new widget's id.
        return launcher.createWidget(provider, R.layout.widget_layout);
    }

    @Test
    public void tapTogglesTheTorchDirectlyWithoutTheService() {
        // No service is connected here, so the provider has to switch the camera torch itself.
        addCameraWithFlash();
        int widget = add(FlashlightWidgetProviderV1.class);
        assertEquals(R.drawable.ic_v1_off, iconRes(widget));

        assertEquals(R.drawable.ic_v1_on, tap(widget));
        assertTrue(torchOn());
        assertEquals(R.drawable.ic_v1_off, tap(widget));
    }

    @Test
    public void tapTogglesTheTorchThroughTheRunningService() throws Exception {
        addCameraWithFlash();
        connectService();
        int widget = add(FlashlightWidgetProviderV3.class);
        assertEquals(R.drawable.ic_v3_off, iconRes(widget));

        assertEquals(R.drawable.ic_v3_on, tap(widget));
        assertTrue(torchOn());
        assertEquals(R.drawable.ic_v3_off, tap(widget));
    }

    @Test
    public void cameraErrorOnTapIsShownByTheWidget() {
        // No camera is added, so the tap must fail: the icon stays off and a toast shows
        // torch_unsupported.
        int widget = add(FlashlightWidgetProviderV2.class);
        assertEquals(R.drawable.ic_v2_off, tap(widget));
        assertEquals(app().getString(R.string.torch_unsupported), ShadowToast.getTextOfLatestToast());
    }
}
