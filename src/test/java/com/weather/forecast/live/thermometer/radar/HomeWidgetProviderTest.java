/*
 * Tests that store values in the widget SharedPreferences, place widgets through Robolectric's
 * AppWidgetManager shadow, and check the texts, image resource ids, tap targets and background
 * broadcasts each widget ends up with. All tests share one pattern: put values on the data editor,
 * then call place, which commits them and creates the widget so that its provider's update reads
 * them. Puts pile up on the same editor within a test, so a later place sees every key committed
 * earlier in that test. Images are compared by the resource id their drawable was created from,
 * not by pixels.
 */
package com.weather.forecast.live.thermometer.radar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import es.antonborri.home_widget.HomeWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Robolectric gives each test a fresh Application, so the preferences start empty in every test,
 * which the placeholder test depends on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetProviderTest {
    private static final List<Class<? extends AppWidgetProvider>> PROVIDERS = List.of(
            HomeWidgetProvider1.class, HomeWidgetProvider2.class, HomeWidgetProvider3.class, HomeWidgetProvider4.class);
    /**
     * Parallel to PROVIDERS by index; here widgets are placed with these layouts directly rather
     * than with the layout read from the provider info.
     */
    private static final int[] LAYOUTS = {
            R.layout.layout_home_widget_1, R.layout.layout_home_widget_2, R.layout.layout_home_widget_3, R.layout.layout_home_widget_4};

    private final Application app = RuntimeEnvironment.getApplication();
    // Where the app's Flutter side saves widget data.
    private final SharedPreferences.Editor data = app.getSharedPreferences(HomeWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /** Places widget n (1 to 4) on the home screen, which runs its provider's update. */
    private View place(int n) {
        // Committing here is what makes every put made before this call visible to the provider; a
        // commit with nothing pending leaves the saved keys as they are.
        data.commit();
        // n runs from 1 to 4; any other value throws on the index.
        return widgets.getViewFor(widgets.createWidgets(PROVIDERS.get(n - 1), LAYOUTS[n - 1], 1)[0]);
    }

    /**
     * Throws if the id is missing from the widget or is not a TextView, which fails the test.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the image's drawable was created from, so it can be compared with
     * R.raw ids.
     */
    private static int image(View widget, int id) {
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void widget1ShowsStoredWeather() {
        // is_day and the two index keys are stored as ints and the rest as strings, the same split
        // WidgetHost makes for JSON integers.
        data.putString("name_city", "Hanoi").putString("temperature_now", "31°").putString("des_weather", "Rain")
                .putString("min_temperature_now", "25°").putString("max_temperature_now", "33°")
                .putInt("is_day", 1).putInt("index_weather_now", 12).putInt("index_background", 3);
        View widget = place(1);
        assertEquals("Hanoi", text(widget, R.id.txt_name_city));
        assertEquals("31°", text(widget, R.id.txt_temperature));
        assertEquals("Rain", text(widget, R.id.txt_des_weather));
        assertEquals("25°", text(widget, R.id.txt_min_temperature));
        assertEquals("33°", text(widget, R.id.txt_max_temperature));
        // These two ids pin the provider's mapping for index 12 and for background 3 with is_day
        // 1; changing either mapping in the provider changes what must be expected here.
        assertEquals(R.raw.img_weather_63, image(widget, R.id.img_weather));
        assertEquals(R.raw.ngay_mua, image(widget, R.id.background_widget));
    }

    @Test
    public void widget2ShowsStoredRows() {
        // No is_day is stored here, so the icon check runs with that key absent.
        data.putString("name_city", "Hue").putString("temperature_now", "28°").putInt("index_weather_now", 27).putInt("index_background", 9);
        for (int line = 1; line <= 4; line++) {
            // The keys are spelled differently: title_line_N has an underscore before the number,
            // while value_lineN and unitN do not, and each must match the provider's key exactly.
            data.putString("title_line_" + line, "title " + line).putString("value_line" + line, "value " + line).putString("unit_line" + line, "unit " + line);
        }
        View widget = place(2);
        assertEquals("Hue", text(widget, R.id.txt_name_city));
        assertEquals("28°", text(widget, R.id.txt_temperature));
        assertEquals(R.raw.img_weather_99, image(widget, R.id.img_weather));
        assertEquals(R.raw.dem_tuyet, image(widget, R.id.background_widget));
        // Each row holds the title, value and unit view ids for that line; the unit ids carry an
        // underscore that the title and value ids lack.
        int[][] rows = {
                {R.id.title_line1, R.id.value_line1, R.id.unit_line_1}, {R.id.title_line2, R.id.value_line2, R.id.unit_line_2},
                {R.id.title_line3, R.id.value_line3, R.id.unit_line_3}, {R.id.title_line4, R.id.value_line4, R.id.unit_line_4}};
        for (int line = 1; line <= 4; line++) {
            assertEquals("title " + line, text(widget, rows[line - 1][0]));
            assertEquals("value " + line, text(widget, rows[line - 1][1]));
            assertEquals("unit " + line, text(widget, rows[line - 1][2]));
        }
    }

    @Test
    public void widget3ShowsStoredWeather() {
        // Index 14 reuses the icon at 9.
        data.putString("name_city", "Da Nang").putString("temperature_now", "5°").putString("des_weather", "Freezing rain")
                .putInt("index_weather_now", 14).putInt("index_background", 5);
        View widget = place(3);
        assertEquals("Da Nang", text(widget, R.id.txt_name_city));
        assertEquals("5°", text(widget, R.id.txt_temperature));
        assertEquals("Freezing rain", text(widget, R.id.txt_des_weather));
        assertEquals(R.raw.img_weather_56, image(widget, R.id.img_weather));
        // Widget 3's backgrounds come from the _14 set of images, as the placeholder test also
        // shows for widgets 3 and 4.
        assertEquals(R.raw.dem_troi_quang_14, image(widget, R.id.background_widget));
    }

    @Test
    public void widget4ShowsStoredSlots() {
        // Columns are title id, image id, min id, max id and the expected icon.
        int[][] slots = {
                {R.id.txt_title_weather_1, R.id.img_weather_1, R.id.txt_min_temperature_1, R.id.txt_max_temperature_1, R.raw.img_weather_48},
                {R.id.txt_title_weather_2, R.id.img_weather_2, R.id.txt_min_temperature_2, R.id.txt_max_temperature_2, R.raw.img_weather_57},
                {R.id.txt_title_weather_3, R.id.img_weather_3, R.id.txt_min_temperature_3, R.id.txt_max_temperature_3, R.raw.img_weather_57},
                {R.id.txt_title_weather_4, R.id.img_weather_4, R.id.txt_min_temperature_4, R.id.txt_max_temperature_4, R.raw.img_weather_80}};
        data.putInt("index_background", 8);
        for (int n = 1; n <= 4; n++) {
            // Slot n gets index n * 5, that is 5, 10, 15 and 20, and slots 2 and 3 expect the same
            // icon for indexes 10 and 15.
            data.putString("title_weather_" + n, "day " + n).putInt("index_weather_" + n, n * 5)
                    .putString("min_temperature_" + n, "min " + n).putString("max_temperature_" + n, "max " + n);
        }
        View widget = place(4);
        for (int n = 1; n <= 4; n++) {
            int[] slot = slots[n - 1];
            assertEquals("day " + n, text(widget, slot[0]));
            assertEquals(slot[4], image(widget, slot[1]));
            assertEquals("min " + n, text(widget, slot[2]));
            assertEquals("max " + n, text(widget, slot[3]));
        }
        assertEquals(R.raw.dem_mua_14, image(widget, R.id.background_widget));
    }

    @Test
    public void tapOnWidgetOpensMainActivity() {
        for (int n = 1; n <= 4; n++) {
            // Each call places a new widget, and getNextStartedActivity consumes one intent, so
            // each assertion checks only the tap just made.
            place(n).findViewById(R.id.widget_container).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tapOnUnitButtonReachesBackgroundReceiver() {
        for (int n = 1; n <= 4; n++) {
            place(n).findViewById(R.id.btn_change_unit).performClick();
        }
        // The four taps queue four broadcasts; a single idle delivers them all before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag(HomeWidgetBackgroundReceiver.TAG);
        // Exactly four entries, one per tap, holds because the log starts empty for this test.
        assertEquals(4, received.size());
        for (ShadowLog.LogItem item : received) {
            assertEquals("thermometer://change_unit_temperature", item.msg);
        }
    }

    @Test
    public void nothingStoredShowsPlaceholders() {
        // Nothing was put, so this place commits an empty editor and the provider finds no keys.
        View one = place(1);
        assertEquals("City not set yet", text(one, R.id.txt_name_city));
        for (int id : new int[] {R.id.txt_temperature, R.id.txt_des_weather, R.id.txt_min_temperature, R.id.txt_max_temperature}) {
            assertEquals("--", text(one, id));
        }
        assertEquals(R.raw.img_weather_00, image(one, R.id.img_weather));
        assertEquals(R.raw.ngay_troi_quang, image(one, R.id.background_widget));

        View two = place(2);
        assertEquals("City not set yet", text(two, R.id.txt_name_city));
        // Only rows 1 and 4 are sampled; rows 2 and 3 are not checked.
        for (int id : new int[] {R.id.txt_temperature, R.id.title_line1, R.id.title_line4, R.id.value_line1, R.id.value_line4, R.id.unit_line_1, R.id.unit_line_4}) {
            assertEquals("--", text(two, id));
        }
        assertEquals(R.raw.img_weather_00, image(two, R.id.img_weather));
        assertEquals(R.raw.ngay_troi_quang, image(two, R.id.background_widget));

        View three = place(3);
        assertEquals("City not set yet", text(three, R.id.txt_name_city));
        assertEquals("--", text(three, R.id.txt_temperature));
        assertEquals("--", text(three, R.id.txt_des_weather));
        assertEquals(R.raw.img_weather_00, image(three, R.id.img_weather));
        assertEquals(R.raw.ngay_troi_quang_14, image(three, R.id.background_widget));

        View four = place(4);
        for (int id : new int[] {R.id.txt_title_weather_1, R.id.txt_title_weather_4, R.id.txt_min_temperature_1, R.id.txt_max_temperature_4}) {
            assertEquals("--", text(four, id));
        }
        assertEquals(R.raw.img_weather_00, image(four, R.id.img_weather_1));
        assertEquals(R.raw.img_weather_00, image(four, R.id.img_weather_4));
        assertEquals(R.raw.ngay_troi_quang_14, image(four, R.id.background_widget));
    }

    @Test
    public void nightIconOnlyForIndexesUpToTwoWhenNotDay() {
        // {is_day, index_weather_now, expected icon}
        int[][] cases = {
                {0, 0, R.raw.img_weather_00_n}, {2, 2, R.raw.img_weather_02_n}, {0, 3, R.raw.img_weather_03},
                {1, 1, R.raw.img_weather_01}, {0, -1, R.raw.img_weather_00}};
        // Widgets 1 to 3 are checked; each case overwrites the same two keys before place commits
        // them. is_day 2 gets a night icon just as 0 does, index 3 gets a day icon even at night,
        // and index -1 falls back to img_weather_00.
        for (int n = 1; n <= 3; n++) {
            for (int[] c : cases) {
                data.putInt("is_day", c[0]).putInt("index_weather_now", c[1]);
                assertEquals("widget " + n + " is_day " + c[0] + " index " + c[1], c[2], image(place(n), R.id.img_weather));
            }
        }
        // The slots of widget 4 take day icons whatever is_day says.
        data.putInt("is_day", 0).putInt("index_weather_1", 1);
        // With is_day 0 still committed, index 1 in slot 1 gives img_weather_01, not the night
        // icon that widgets 1 to 3 show for it.
        assertEquals(R.raw.img_weather_01, image(place(4), R.id.img_weather_1));
    }
}
