// Stand-in for the Tapsell ad SDK (not served here): tracker events of suggestions.
package ir.tapsell.sdk;

import android.content.Context;
import android.util.Log;

import ir.tapsell.sdk.tracking.TrackerEvent;

/**
 * Logs each tracked event; there is no tracking service here.
 */
public class EventTracker {
    private static final EventTracker instance = new EventTracker();

    public static EventTracker getInstance() {
        return instance;
    }

    public void trackEvent(Context context, TrackerEvent event) {
        Log.i("Tapsell", "tracked " + event);
    }
}
