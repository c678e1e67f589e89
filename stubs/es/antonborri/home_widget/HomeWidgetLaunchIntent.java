// Stand-in for the home_widget plugin's launch intent, which is not in this source.
package es.antonborri.home_widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class HomeWidgetLaunchIntent {
    public static final HomeWidgetLaunchIntent INSTANCE = new HomeWidgetLaunchIntent();

    private HomeWidgetLaunchIntent() {
    }

    /** A PendingIntent that opens activityClass with uri as its data (none when uri is null). */
    public PendingIntent getActivity(Context context, Class<?> activityClass, Uri uri) {
        Intent intent = new Intent(context, activityClass);
        intent.setData(uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
