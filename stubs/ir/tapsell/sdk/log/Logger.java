// Stand-in for the Tapsell ad SDK (not served here): its logger.
package ir.tapsell.sdk.log;

import android.util.Log;

/**
 * Writes to android.util.Log under the tag "Tapsell" or the given one.
 */
public class Logger {

    public static void logError(String tag, Throwable throwable) {
        Log.e(tag, throwable.toString(), throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e("Tapsell", String.valueOf(throwable), throwable);
    }
}
