// Stand-in for the Garrevo SDK (not served here): sends push payloads.
package me.garrevo.android.sdk.core.push.sender;

import android.util.Log;

/**
 * There is no push server here: each payload is logged.
 */
public class PushSender {

    public static void send(String payload, String jobId) {
        Log.i("Garrevo", "push from job " + jobId + ": " + payload);
    }
}
