/*
 * Renders the fourth widget layout, a four-slot strip in which each slot shows a title, a weather
 * icon and a minimum and maximum temperature over a background picked by index. onUpdate reads all
 * values from the preferences supplied by the home_widget base class. It replaces missing text
 * with "--" and missing indexes with the first list entry, then pushes one RemoteViews per widget
 * id. Slot icons come from weatherIcons with no is_day check, so the slots here use day artwork
 * for every index.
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

public final class HomeWidgetProvider4 extends HomeWidgetProvider {
    /**
     * 28 icons are looked up by position, so each index_weather_N must be -1 or 0..27.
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

    private final List<Integer> nightWeatherIcons = CollectionsKt.listOf(
            R.raw.img_weather_00_n,
            R.raw.img_weather_01_n,
            R.raw.img_weather_02_n
    );

    /**
     * Ten _14 backgrounds, indexed 0..9.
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

    /**
     * Runs once per refresh request for the given ids; an empty array updates nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, SharedPreferences widgetData) {
        for (int id : appWidgetIds) {
            // Each id gets a fresh RemoteViews built from the same preferences, so all copies of
            // this widget show the same slots.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_home_widget_4);
            views.setOnClickPendingIntent(R.id.widget_container, HomeWidgetLaunchIntent.INSTANCE.getActivity(context, MainActivity.class, null));

            // Sends the unit broadcast in the background rather than launching MainActivity; the
            // URI string must match what the receiver checks.
            views.setOnClickPendingIntent(R.id.btn_change_unit, HomeWidgetBackgroundIntent.INSTANCE.getBroadcast(context, Uri.parse("thermometer://change_unit_temperature")));

            // Slot titles come from keys title_weather_1 to title_weather_4, and a missing one
            // shows "--".
            String titleWeather1 = widgetData.getString("title_weather_1", null);
            if (titleWeather1 == null) {
                titleWeather1 = "--";
            }
            views.setTextViewText(R.id.txt_title_weather_1, titleWeather1);

            String titleWeather2 = widgetData.getString("title_weather_2", null);
            if (titleWeather2 == null) {
                titleWeather2 = "--";
            }
            views.setTextViewText(R.id.txt_title_weather_2, titleWeather2);

            String titleWeather3 = widgetData.getString("title_weather_3", null);
            if (titleWeather3 == null) {
                titleWeather3 = "--";
            }
            views.setTextViewText(R.id.txt_title_weather_3, titleWeather3);

            String titleWeather4 = widgetData.getString("title_weather_4", null);
            if (titleWeather4 == null) {
                titleWeather4 = "--";
            }
            views.setTextViewText(R.id.txt_title_weather_4, titleWeather4);

            // Each slot uses -1 as its missing marker, which maps to the first icon. Example:
            // index_weather_3 = 21 shows weatherIcons.get(21), and an absent key shows
            // weatherIcons.get(0). Any other value outside 0..27 throws from get, which ends
            // onUpdate before this and the remaining ids are pushed.
            int indexWeather1 = widgetData.getInt("index_weather_1", -1);
            int imgWeather1 = (indexWeather1 != -1) ? weatherIcons.get(indexWeather1): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather_1, imgWeather1);
            int indexWeather2 = widgetData.getInt("index_weather_2", -1);
            int imgWeather2 = (indexWeather2 != -1) ? weatherIcons.get(indexWeather2): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather_2, imgWeather2);
            int indexWeather3 = widgetData.getInt("index_weather_3", -1);
            int imgWeather3 = (indexWeather3 != -1) ? weatherIcons.get(indexWeather3): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather_3, imgWeather3);
            int indexWeather4 = widgetData.getInt("index_weather_4", -1);
            int imgWeather4 = (indexWeather4 != -1) ? weatherIcons.get(indexWeather4): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather_4, imgWeather4);

            // Temperatures are shown as the stored strings, so any units and formatting come from
            // whatever writes them. Minimum and maximum keys are paired per slot, 1 to 4.
            String minTemperature1 = widgetData.getString("min_temperature_1", null);
            if (minTemperature1 == null) {
                minTemperature1 = "--";
            }
            views.setTextViewText(R.id.txt_min_temperature_1, minTemperature1);

            String maxTemperature1 = widgetData.getString("max_temperature_1", null);
            if (maxTemperature1 == null) {
                maxTemperature1 = "--";
            }
            views.setTextViewText(R.id.txt_max_temperature_1, maxTemperature1);

            String minTemperature2 = widgetData.getString("min_temperature_2", null);
            if (minTemperature2 == null) {
                minTemperature2 = "--";
            }
            views.setTextViewText(R.id.txt_min_temperature_2, minTemperature2);

            String maxTemperature2 = widgetData.getString("max_temperature_2", null);
            if (maxTemperature2 == null) {
                maxTemperature2 = "--";
            }
            views.setTextViewText(R.id.txt_max_temperature_2, maxTemperature2);

            String minTemperature3 = widgetData.getString("min_temperature_3", null);
            if (minTemperature3 == null) {
                minTemperature3 = "--";
            }
            views.setTextViewText(R.id.txt_min_temperature_3, minTemperature3);

            String maxTemperature3 = widgetData.getString("max_temperature_3", null);
            if (maxTemperature3 == null) {
                maxTemperature3 = "--";
            }
            views.setTextViewText(R.id.txt_max_temperature_3, maxTemperature3);

            String minTemperature4 = widgetData.getString("min_temperature_4", null);
            if (minTemperature4 == null) {
                minTemperature4 = "--";
            }
            views.setTextViewText(R.id.txt_min_temperature_4, minTemperature4);

            String maxTemperature4 = widgetData.getString("max_temperature_4", null);
            if (maxTemperature4 == null) {
                maxTemperature4 = "--";
            }
            views.setTextViewText(R.id.txt_max_temperature_4, maxTemperature4);

            // -1 selects the first background; other values must lie in 0..9, or get throws before
            // updateAppWidget runs for this id.
            int indexBackground = widgetData.getInt("index_background", -1);
            int imgBackground = (indexBackground != -1) ? backgroundIcons.get(indexBackground) : backgroundIcons.get(0);
            views.setImageViewResource(R.id.background_widget, imgBackground);

            // Update the widget
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
