/*
 * Renders the second widget layout, which pairs the current city, temperature and weather icon
 * with four rows of title, value and unit text over a background chosen by index. onUpdate reads
 * every value from the preferences supplied by the home_widget base class and substitutes
 * placeholders for missing keys. It then pushes one RemoteViews per widget id. Icons and
 * backgrounds are picked by stored integer positions in the resource lists, and a day or night
 * flag selects alternate art for the first three icons.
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

public final class HomeWidgetProvider2 extends HomeWidgetProvider {
    /**
     * 28 icon resources are looked up by position, so index_weather_now must be -1 or 0..27.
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
     * These replace weatherIcons positions 0..2 whenever is_day is not 1.
     */
    private final List<Integer> nightWeatherIcons = CollectionsKt.listOf(
            R.raw.img_weather_00_n,
            R.raw.img_weather_01_n,
            R.raw.img_weather_02_n
    );

    /**
     * Ten backgrounds; index_background must be -1 or 0..9.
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
        for (int id : appWidgetIds) {
            // A new RemoteViews is built per id, all from the same preference values, so every
            // placed copy of this widget shows the same content.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_home_widget_2);
            views.setOnClickPendingIntent(R.id.widget_container, HomeWidgetLaunchIntent.INSTANCE.getActivity(context, MainActivity.class, null));

            // Tapping the unit button sends a background broadcast with this URI rather than
            // opening MainActivity; the receiver must match the string exactly.
            views.setOnClickPendingIntent(R.id.btn_change_unit, HomeWidgetBackgroundIntent.INSTANCE.getBroadcast(context, Uri.parse("thermometer://change_unit_temperature")));

            // A missing city shows a readable prompt, while every other missing text field in this
            // method shows "--".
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

            // A missing is_day means day, and a missing index_weather_now (-1) falls back to the
            // first icon. Example: is_day 0 with index 2 picks nightWeatherIcons.get(2); is_day 0
            // with index 3 picks weatherIcons.get(3).
            int isDay = widgetData.getInt("is_day", 1);
            int indexWeatherNow = widgetData.getInt("index_weather_now", -1);
            // Night icons exist only for the first three weather indexes
            int imgWeather = (indexWeatherNow != -1) ? (isDay != 1 && indexWeatherNow <= 2) ? nightWeatherIcons.get(indexWeatherNow) : weatherIcons.get(indexWeatherNow): weatherIcons.get(0);
            views.setImageViewResource(R.id.img_weather, imgWeather);

            // Rows 1 to 4 each take a title, a value and a unit from separate keys. Any missing
            // key shows "--", so a partly written row still renders.
            String title_line_1 = widgetData.getString("title_line_1", null);
            if (title_line_1 == null) {
                title_line_1 = "--";
            }
            views.setTextViewText(R.id.title_line1, title_line_1);

            String title_line_2 = widgetData.getString("title_line_2", null);
            if (title_line_2 == null) {
                title_line_2 = "--";
            }
            views.setTextViewText(R.id.title_line2, title_line_2);

            String title_line_3 = widgetData.getString("title_line_3", null);
            if (title_line_3 == null) {
                title_line_3 = "--";
            }
            views.setTextViewText(R.id.title_line3, title_line_3);

            String title_line_4 = widgetData.getString("title_line_4", null);
            if (title_line_4 == null) {
                title_line_4 = "--";
            }
            views.setTextViewText(R.id.title_line4, title_line_4);

            // Value and unit keys have no underscore before the digit (value_line1), while title
            // keys do (title_line_1). Whatever writes the preferences must use these exact
            // spellings, or the row shows "--".
            String value_line1 = widgetData.getString("value_line1", null);
            if (value_line1 == null) {
                value_line1 = "--";
            }
            views.setTextViewText(R.id.value_line1, value_line1);

            String value_line2 = widgetData.getString("value_line2", null);
            if (value_line2 == null) {
                value_line2 = "--";
            }
            views.setTextViewText(R.id.value_line2, value_line2);

            String value_line3 = widgetData.getString("value_line3", null);
            if (value_line3 == null) {
                value_line3 = "--";
            }
            views.setTextViewText(R.id.value_line3, value_line3);

            String value_line4 = widgetData.getString("value_line4", null);
            if (value_line4 == null) {
                value_line4 = "--";
            }
            views.setTextViewText(R.id.value_line4, value_line4);

            // The view ids for units are unit_line_N, while their preference keys are unit_lineN;
            // the two spellings must not be swapped.
            String unit_line1 = widgetData.getString("unit_line1", null);
            if (unit_line1 == null) {
                unit_line1 = "--";
            }
            views.setTextViewText(R.id.unit_line_1, unit_line1);

            String unit_line2 = widgetData.getString("unit_line2", null);
            if (unit_line2 == null) {
                unit_line2 = "--";
            }
            views.setTextViewText(R.id.unit_line_2, unit_line2);

            String unit_line3 = widgetData.getString("unit_line3", null);
            if (unit_line3 == null) {
                unit_line3 = "--";
            }
            views.setTextViewText(R.id.unit_line_3, unit_line3);

            String unit_line4 = widgetData.getString("unit_line4", null);
            if (unit_line4 == null) {
                unit_line4 = "--";
            }
            views.setTextViewText(R.id.unit_line_4, unit_line4);

            int indexBackground = widgetData.getInt("index_background", -1);
            // -1 selects the first background; any other value goes straight to get, so values
            // outside 0..9 throw and stop the loop before updateAppWidget.
            int imgBackground = (indexBackground != -1) ? backgroundIcons.get(indexBackground) : backgroundIcons.get(0);
            views.setImageViewResource(R.id.background_widget, imgBackground);

            // Update the widget
            appWidgetManager.updateAppWidget(id, views);
        }
    }
}
