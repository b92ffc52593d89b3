// Stand-in for the Garrevo SDK (not served here): sends push payloads.
package me.garrevo.android.sdk.core.push.sender;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no push server here: each payload is logged and kept in the list of sent payloads.
 */
public class PushSender {
    private static final List<String> sent = new ArrayList<>();

    public static synchronized void send(String payload, String jobId) {
        Log.i("Garrevo", "push from job " + jobId + ": " + payload);
        sent.add(payload);
    }

    public static synchronized List<String> getSent() {
        return new ArrayList<>(sent);
    }
}
