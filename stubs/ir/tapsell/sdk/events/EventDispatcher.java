// Stand-in for the Tapsell ad SDK (not served here): sends tracked events.
package ir.tapsell.sdk.events;

import android.content.Context;
import android.util.Log;

/**
 * There is no event server here, so dispatching only logs.
 */
public class EventDispatcher {

    public static void dispatch(Context context) {
        Log.i("Tapsell", "no event server, events not dispatched");
    }
}
