// Stand-in for the Tapsell ad SDK (not served here): sends suggestion state reports.
package ir.tapsell.sdk.network.remote;

import android.content.Context;
import android.util.Log;

import ir.tapsell.sdk.network.requestmodels.SuggestionStateRequest;

/**
 * There is no ad server here, so every report fails at once through callback.onFailure.
 */
public class ReportSender {

    public interface Callback<T> {
        void onSuccess(T response);

        void onFailure();

        void onError(int statusCode, Throwable e);
    }

    public static <T> void sendReport(Context context, SuggestionStateRequest request, Callback<T> callback) {
        Log.w("Tapsell", "no ad server, report not sent: " + request);
        callback.onFailure();
    }
}
