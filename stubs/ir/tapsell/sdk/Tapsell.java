// Stand-in for the Tapsell ad SDK (not served here): entry point for rewarded video ads.
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the reward listener, logs each ad request and answers it, on the main thread, with a
 * video ad.
 */
public class Tapsell {
    private static TapsellRewardListener rewardListener;

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }

    static TapsellRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        Log.i("Tapsell", "requestAd " + zoneId);
        final TapsellAd ad = new TapsellAd(true);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdAvailable(ad);
            }
        });
    }
}
