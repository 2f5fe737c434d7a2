/*
 * A shared widget provider. On each update it builds a click broadcast aimed at the subclass's
 * receiver class, with the subclass's action and the updated widget ids. It then pushes one layout
 * showing the off icon to all those widgets. Subclasses supply only the action, the receiver class
 * and the off icon.
 */
package great.apps.volume.flash.main.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import great.apps.volume.flash.R;

public abstract class BaseFlashlightWidgetProvider extends AppWidgetProvider {

    public abstract String getAction();
    public abstract Class getReceiverClass();
    public abstract int getOffIconRes();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Intent intent = new Intent(context, getReceiverClass());
        intent.setAction(getAction());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Request code and flags are both 0. Extras are ignored when pending intents are matched,
        // so the distinct action and receiver class are what keep each variant's pending intent
        // separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        views.setImageViewResource(R.id.flashlight_widget_imageview, getOffIconRes());
        views.setOnClickPendingIntent(R.id.flashlight_widget_imageview, pendingIntent);
        views.setTextColor(R.id.tvTitle, context.getResources().getColor(R.color.colorWhite));

        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
