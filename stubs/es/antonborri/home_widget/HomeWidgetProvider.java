// Stand-in for the home_widget Flutter plugin's HomeWidgetProvider, which is not in this source.
package es.antonborri.home_widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Hands the system's update on to the providers with the SharedPreferences in which the app's
 * Flutter side saves widget data.
 */
public abstract class HomeWidgetProvider extends AppWidgetProvider {
    public static final String PREFERENCES = "HomeWidgetPreferences";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        onUpdate(context, appWidgetManager, appWidgetIds, context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE));
    }

    public abstract void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData);
}
