// Stand-in for the Tapsell ad SDK (not served here): keeps reports that could not be sent.
package ir.tapsell.sdk.network.remote;

import android.content.Context;

/**
 * Stores each failed report as suggestion id -> state in SharedPreferences "tapsell_failed_reports".
 */
public class FailedReportStore {

    public static void store(Context context, String suggestionId, int state) {
        context.getSharedPreferences("tapsell_failed_reports", Context.MODE_PRIVATE)
                .edit().putInt(suggestionId, state).apply();
    }
}
