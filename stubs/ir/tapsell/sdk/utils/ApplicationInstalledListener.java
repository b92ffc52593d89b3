// Stand-in for the Tapsell ad SDK (not served here): hears the outcome of a "done" report.
package ir.tapsell.sdk.utils;

import android.content.Context;

public interface ApplicationInstalledListener {
    void onSuccess(Context context);

    void onFailure(Context context);

    void onError(Context context);
}
