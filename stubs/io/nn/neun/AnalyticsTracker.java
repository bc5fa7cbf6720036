// Stand-in for the analytics service the app reports to: it only logs the events it is given.
package io.nn.neun;

import android.content.Context;
import android.util.Log;

public final class AnalyticsTracker {
    public static final String TAG = "AnalyticsTracker";
    public static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public static void logEvent(String event, Context context) {
        Log.i(TAG, "event " + event + " from " + context.getClass().getSimpleName());
    }

    public void trackEvent(String category, String action) {
        Log.i(TAG, "event " + category + ": " + action);
    }

    public void trackScreen(Object screen, String name) {
        Log.i(TAG, "screen " + name + " (" + screen.getClass().getSimpleName() + ")");
    }
}
