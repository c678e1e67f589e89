package com.weather.forecast.live.thermometer.radar;

import android.app.Activity;

/**
 * The launcher screen that a tap on any widget opens. The app's Flutter screens are not in this
 * source, so it is a plain Activity.
 */
public class MainActivity extends Activity {
}
