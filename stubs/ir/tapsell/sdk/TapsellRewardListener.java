// Stand-in for the Tapsell ad SDK (not served here): end of a rewarded show.
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
