// Stand-in for the home_widget plugin's launch intent, which is not in this source.
package intents;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LaunchIntent {
    public static final LaunchIntent INSTANCE = new LaunchIntent();

    private LaunchIntent() {
    }

    /**
     * Kotlin's default-arguments form of "a PendingIntent that opens activityClass with uri": bit 4
     * of defaults gives uri its default, null.
     */
    public static PendingIntent createWithDefaults(LaunchIntent self, Context context, Class<?> activityClass, Uri uri, int defaults, Object unused) {
        Intent intent = new Intent(context, activityClass);
        intent.setData((defaults & 4) != 0 ? null : uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
