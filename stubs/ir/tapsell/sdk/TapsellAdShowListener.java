// Stand-in for the Tapsell ad SDK (not served here): events of TapsellAd.show.
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened(TapsellAd ad);

    void onClosed(TapsellAd ad);
}
