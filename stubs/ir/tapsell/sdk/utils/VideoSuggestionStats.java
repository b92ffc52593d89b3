// Stand-in for the Tapsell ad SDK (not served here): counts video suggestion reports.
package ir.tapsell.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts "doing" and "done" reports in SharedPreferences "tapsell_video_suggestion_stats".
 */
public class VideoSuggestionStats {

    public static void recordDoing(Context context) {
        increment(context, "doing");
    }

    public static void recordDone(Context context) {
        increment(context, "done");
    }

    private static void increment(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("tapsell_video_suggestion_stats", Context.MODE_PRIVATE);
        preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).apply();
    }
}
