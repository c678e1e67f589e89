// Stand-in for the home_widget plugin's background intent, which is not in this source.
package intents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import es.antonborri.home_widget.HomeWidgetBackgroundReceiver;

public final class UriIntent {
    public static final UriIntent INSTANCE = new UriIntent();

    private UriIntent() {
    }

    /** A broadcast PendingIntent that carries uri to the plugin's background receiver. */
    public PendingIntent create(Context context, Uri uri) {
        Intent intent = new Intent(context, HomeWidgetBackgroundReceiver.class);
        intent.setData(uri);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
