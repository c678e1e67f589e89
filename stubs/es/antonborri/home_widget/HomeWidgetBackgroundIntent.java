// Stand-in for the home_widget plugin's background intent, which is not in this source.
package es.antonborri.home_widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class HomeWidgetBackgroundIntent {
    public static final HomeWidgetBackgroundIntent INSTANCE = new HomeWidgetBackgroundIntent();

    private HomeWidgetBackgroundIntent() {
    }

    /** A broadcast PendingIntent that carries uri to the plugin's background receiver. */
    public PendingIntent getBroadcast(Context context, Uri uri) {
        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
        intent.setData(uri);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
