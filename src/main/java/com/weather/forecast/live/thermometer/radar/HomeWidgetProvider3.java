/*
 * Renders the third widget layout: the city name, current temperature, a day or night weather
 * icon, a description and a background. All of these are read from the preferences that the
 * home_widget base class passes to onUpdate. One RemoteViews is built and pushed per widget id;
 * tapping the container opens MainActivity and the unit button sends a background broadcast. Its
 * background set uses the _14 resources, and it shows no minimum or maximum temperature.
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

public final class HomeWidgetProvider3 extends HomeWidgetProvider {
    /**
     * 28 icons are looked up by position, so the stored index must be -1 or 0..27.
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
     * Used instead of weatherIcons positions 0..2 when is_day is not 1.
     */
    private final List<Integer> nightWeatherIcons = CollectionsKt.listOf(
            R.raw.img_weather_00_n,
            R.raw.img_weather_01_n,
            R.raw.img_weather_02_n
    );

    /**
     * Ten _14 backgrounds, indexed 0..9 by index_background.
     */
    private final List<Integer> backgroundIcons = CollectionsKt.listOf(
            R.raw.ngay_troi_quang_14,
            R.raw.ngay_co_may_14,
            R.raw.ngay_suong_14,
            R.raw.ngay_mua_14,
            R.raw.ngay_tuyet_14,
            R.raw.dem_troi_quang_14,
            R.raw.dem_co_may_14,
            R.raw.dem_suong_14,
            R.raw.dem_mua_14,
            R.raw.dem_tuyet_14
    );

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        for (int id : appWidgetIds) {
            // Every id is filled from the same preference values, so all instances of this widget
            // look alike.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_home_widget_3);
            views.setOnClickPendingIntent(R.id.widget_container, HomeWidgetLaunchIntent.INSTANCE.getActivity(context, MainActivity.class, null));

            views.setOnClickPendingIntent(R.id.btn_change_unit, HomeWidgetBackgroundIntent.INSTANCE.getBroadcast(context, Uri.parse("thermometer://change_unit_temperature")));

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

            int isDay = widgetData.getInt("is_day", 1);
            // Example: is_day 0 with index 0 gives nightWeatherIcons.get(0); is_day 1 with index 0
            // gives weatherIcons.get(0); a missing index (-1) gives weatherIcons.get(0) whatever
            // is_day holds.
            int indexWeatherNow = widgetData.getInt("index_weather_now", -1);
            // Night icons exist only for the first three weather indexes
            int imgWeather = (indexWeatherNow != -1) ? (isDay != 1 && indexWeatherNow <= 2) ? nightWeatherIcons.get(indexWeatherNow) : weatherIcons.get(indexWeatherNow): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather, imgWeather);

            // A missing description shows "--" rather than leaving the layout's default text.
            String desWeather = widgetData.getString("des_weather", null);
            if (desWeather == null) {
                desWeather = "--";
            }
            views.setTextViewText(R.id.txt_des_weather, desWeather);

            int indexBackground = widgetData.getInt("index_background", -1);
            // -1 falls back to the first background; other values must be in 0..9, or get throws
            // before this id is updated.
            int imgBackground = (indexBackground != -1) ? backgroundIcons.get(indexBackground) : backgroundIcons.get(0);
            views.setImageViewResource(R.id.background_widget, imgBackground);

            // Update the widget
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
