/*
 * Renders the first home-screen widget layout from values stored in the preferences that the
 * home_widget base class passes to onUpdate. For every widget id it builds a RemoteViews and wires
 * the container tap to open MainActivity and the unit button to a background broadcast. It then
 * fills in the city, the current, minimum and maximum temperatures and a description. Finally it
 * picks a weather icon and a background from the resource lists by stored index. Missing text keys
 * fall back to placeholders, and missing index keys fall back to the first list entry.
 */
package com.weather.forecast.live.thermometer.radar;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import es.antonborri.home_widget.HomeWidgetBackgroundIntent;
import es.antonborri.home_widget.HomeWidgetLaunchIntent;
import es.antonborri.home_widget.HomeWidgetProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class HomeWidgetProvider1 extends HomeWidgetProvider {
    /**
     * Icon resources are looked up by list position, not by weather code; there are 28 entries, so
     * a stored index must be -1 or 0..27.
     */
    private final List<Integer> weatherIcons = CollectionsKt.listOf(
            R.raw.img_weather_00,
            R.raw.img_weather_01,
            R.raw.img_weather_02,
            R.raw.img_weather_03,
            R.raw.img_weather_45,
            R.raw.img_weather_48,
            R.raw.img_weather_51,
            R.raw.img_weather_53,
            R.raw.img_weather_55,
            R.raw.img_weather_56,
            R.raw.img_weather_57,
            R.raw.img_weather_61,
            R.raw.img_weather_63,
            R.raw.img_weather_65,
            R.raw.img_weather_56,
            R.raw.img_weather_57,
            R.raw.img_weather_71,
            R.raw.img_weather_73,
            R.raw.img_weather_75,
            R.raw.img_weather_77,
            R.raw.img_weather_80,
            R.raw.img_weather_81,
            R.raw.img_weather_82,
            R.raw.img_weather_85,
            R.raw.img_weather_86,
            R.raw.img_weather_95,
            R.raw.img_weather_96,
            R.raw.img_weather_99
    );

    /**
     * Night variants of weatherIcons positions 0, 1 and 2, used in their place when is_day is not
     * 1.
     */
    private final List<Integer> nightWeatherIcons = CollectionsKt.listOf(
            R.raw.img_weather_00_n,
            R.raw.img_weather_01_n,
            R.raw.img_weather_02_n
    );

    /**
     * Ten backgrounds addressed by index_background, with a valid range of 0..9.
     */
    private final List<Integer> backgroundIcons = CollectionsKt.listOf(
            R.raw.ngay_troi_quang,
            R.raw.ngay_co_may,
            R.raw.ngay_suong,
            R.raw.ngay_mua,
            R.raw.ngay_tuyet,
            R.raw.dem_troi_quang,
            R.raw.dem_co_may,
            R.raw.dem_suong,
            R.raw.dem_mua,
            R.raw.dem_tuyet
    );

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        // Each id gets its own RemoteViews, but all are filled from the same preferences, so every
        // placed copy of this widget shows identical data.
        for (int id : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_home_widget_1);
            views.setOnClickPendingIntent(R.id.widget_container, HomeWidgetLaunchIntent.INSTANCE.getActivity(context, MainActivity.class, null));

            // The button sends a broadcast carrying this URI instead of opening the app, so
            // whatever handles it must match the string exactly.
            views.setOnClickPendingIntent(R.id.btn_change_unit, HomeWidgetBackgroundIntent.INSTANCE.getBroadcast(context, Uri.parse("thermometer://change_unit_temperature")));

            // getString with a null default lets a missing key be detected and replaced by visible
            // text; the same pattern repeats for each text field below.
            String nameCity = widgetData.getString("name_city", null);
            if (nameCity == null) {
                nameCity = "City not set yet";
            }
            views.setTextViewText(R.id.txt_name_city, nameCity);

            String temperatureNow = widgetData.getString("temperature_now", null);
            if (temperatureNow == null) {
                temperatureNow = "--";
            }
            views.setTextViewText(R.id.txt_temperature, temperatureNow);

            String desWeather = widgetData.getString("des_weather", null);
            if (desWeather == null) {
                desWeather = "--";
            }
            views.setTextViewText(R.id.txt_des_weather, desWeather);

            String minTemperatureNow = widgetData.getString("min_temperature_now", null);
            if (minTemperatureNow == null) {
                minTemperatureNow = "--";
            }
            views.setTextViewText(R.id.txt_min_temperature, minTemperatureNow);

            String maxTemperatureNow = widgetData.getString("max_temperature_now", null);
            if (maxTemperatureNow == null) {
                maxTemperatureNow = "--";
            }
            views.setTextViewText(R.id.txt_max_temperature, maxTemperatureNow);

            // A missing is_day counts as day (1), and any other value counts as night; -1 marks a
            // missing weather index.
            int isDay = widgetData.getInt("is_day", 1);
            int indexWeatherNow = widgetData.getInt("index_weather_now", -1);
            // Night icons exist only for the first three weather indexes
            int imgWeather = (indexWeatherNow != -1) ? (isDay != 1 && indexWeatherNow <= 2) ? nightWeatherIcons.get(indexWeatherNow) : weatherIcons.get(indexWeatherNow): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather, imgWeather);

            int indexBackground = widgetData.getInt("index_background", -1);
            // -1 selects the first background; any other value goes straight to get and must lie
            // in 0..9.
            int imgBackground = (indexBackground != -1) ? backgroundIcons.get(indexBackground) : backgroundIcons.get(0);
            views.setImageViewResource(R.id.background_widget, imgBackground);

            // Update the widget
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
