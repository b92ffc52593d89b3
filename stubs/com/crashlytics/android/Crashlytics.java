// Stand-in for Crashlytics (not served here): crash reporting.
package com.crashlytics.android;

import android.util.Log;

/**
 * There is no crash report service here, so exceptions are logged.
 */
public class Crashlytics {

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", String.valueOf(throwable), throwable);
    }
}
