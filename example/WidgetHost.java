/*
 * Runs as a Robolectric test that loads a JSON object from a file into the widget
 * SharedPreferences and then, for each of the four providers, places one widget, prints its
 * labelled views, renders it to a PNG and taps two of its views. The preferences are committed
 * before any widget is placed, because placing a widget runs its provider's update, which reads
 * them. PROVIDERS and INFOS are walked together by index, and print and save work on the view that
 * placement returns.
 */
package com.weather.forecast.live.thermometer.radar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;
import es.antonborri.home_widget.HomeWidgetProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

/**
 * The start: does the home screen's part on Robolectric. It saves the JSON file named by
 * -Dwidget.data as the app's widget data, places one widget of each provider, prints what each
 * shows, saves each drawn as a PNG in the folder named by -Dwidget.out, then taps each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetHost {
    /**
     * PROVIDERS and INFOS are parallel: entry i of one must belong to entry i of the other, or a
     * provider is placed with another widget's layout and size.
     */
    private static final List<Class<? extends AppWidgetProvider>> PROVIDERS = List.of(
            HomeWidgetProvider1.class, HomeWidgetProvider2.class, HomeWidgetProvider3.class, HomeWidgetProvider4.class);
    private static final int[] INFOS = {
            R.xml.home_widget_1_info, R.xml.home_widget_2_info, R.xml.home_widget_3_info, R.xml.home_widget_4_info};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The path comes from the widget.data system property, relative to the working directory
        // when it is not absolute; new String(bytes) decodes with the platform default charset.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("widget.data", "example/widget-data.json")))));
        SharedPreferences.Editor data = app.getSharedPreferences(HomeWidgetProvider.PREFERENCES, Context.MODE_PRIVATE).edit();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // JSON integers are stored as ints and everything else as its text, so 1 goes in as an
            // int, while 2.5, true, a number too large for int, or a nested object goes in as
            // "2.5", "true", its digits or its JSON text.
            if (value instanceof Integer) {
                data.putInt(key, (Integer) value);
            } else {
                data.putString(key, value.toString());
            }
        }
        // commit writes synchronously, so the values are in place before createWidgets below runs
        // the providers' updates.
        data.commit();

        File out = new File(System.getProperty("widget.out", "target/widgets"));
        // The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream in
        // save throws.
        out.mkdirs();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        for (int i = 0; i < PROVIDERS.size(); i++) {
            // Placed with the layout, and drawn at the size, that its provider info gives.
            XmlResourceParser info = app.getResources().getXml(INFOS[i]);
            // Skips parser events up to the first start tag, the root element, because
            // obtainAttributes reads the attributes of the element the parser is currently on.
            while (info.next() != XmlResourceParser.START_TAG) {
            }
            // Positions in this array set the indexes read below: 0 is minWidth, 1 is minHeight
            // and 2 is initialLayout.
            TypedArray attrs = app.getResources().obtainAttributes(info, new int[] {android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.initialLayout});
            String name = PROVIDERS.get(i).getSimpleName();
            // Creates one widget with the provider's initial layout, which runs the provider's
            // update, and takes the view of the first and only id returned.
            View widget = widgets.getViewFor(widgets.createWidgets(PROVIDERS.get(i), attrs.getResourceId(2, 0), 1)[0]);
            System.out.println("== " + name);
            print(widget);

            File png = new File(out, name + ".png");
            // Sizes are converted to pixels at the emulated density; a missing attribute gives 0,
            // and createBitmap rejects a zero width or height.
            save(widget, attrs.getDimensionPixelSize(0, 0), attrs.getDimensionPixelSize(1, 0), png);
            // Recycled only after the last read of minWidth and minHeight.
            attrs.recycle();
            System.out.println("saved " + png);

            widget.findViewById(R.id.widget_container).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own tap's activity.
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println("tap widget_container: started " + started.getComponent().getClassName());
            // Builds MainActivity from the started intent and takes it through setup, which proves
            // the intent resolves to a launchable activity.
            System.out.println("opened " + Robolectric.buildActivity(MainActivity.class, started).setup().get());

            // Clearing first means the loop below prints only what this widget's tap logged, not
            // entries left by earlier widgets.
            ShadowLog.clear();
            widget.findViewById(R.id.btn_change_unit).performClick();
            // The tap's broadcast is queued on the main looper; idling delivers it so the receiver
            // has logged before the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(HomeWidgetBackgroundReceiver.TAG)) {
                System.out.println("tap btn_change_unit: background receiver logged " + item.msg);
            }
        }
    }

    /** Prints each view that has an id, with its text or its image's resource name. */
    private void print(View view) {
        // Views without an id print nothing but are still descended into below; a Button is a
        // TextView, so a button with an id prints its text.
        if (view.getId() != View.NO_ID) {
            String id = app.getResources().getResourceEntryName(view.getId());
            if (view instanceof TextView) {
                System.out.println(id + ": " + ((TextView) view).getText());
            } else if (view instanceof ImageView) {
                int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                System.out.println(id + ": " + app.getResources().getResourceEntryName(image));
            }
        }
        // Depth-first, children in index order, so the printed order follows the layout tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin so the view takes the given pixel
     * size; without both steps it keeps a zero size and draws nothing. ARGB_8888 keeps
     * transparency, and PNG is lossless, so the quality of 100 has no effect.
     */
    private static void save(View widget, int width, int height, File png) throws Exception {
        widget.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
