// Stand-in for the home_widget plugin's background receiver. The real one hands the Uri to the
// app's Flutter background callback, which is not in this source; this one only logs it.
package es.antonborri.home_widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HomeWidgetBackgroundReceiver extends BroadcastReceiver {
    public static final String TAG = "HomeWidgetBackground";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, String.valueOf(intent.getData()));
    }
}
