// Stand-in for the Tapsell ad SDK (not served here): one ad offered by Tapsell.requestAd.
package ir.tapsell.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing the ad opens and closes it at once, then reports a finished (rewarded) show to the
 * reward listener; every step is posted to the main thread.
 */
public class TapsellAd {
    private final boolean videoAd;

    TapsellAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public void show(Context context, TapsellShowOptions options, final TapsellAdShowListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(TapsellAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClosed(TapsellAd.this);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                TapsellRewardListener rewardListener = Tapsell.getRewardListener();
                if (rewardListener != null)
                    rewardListener.onAdShowFinished(TapsellAd.this, true);
            }
        });
    }
}
