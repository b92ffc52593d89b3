// Stand-in for the Tapsell ad SDK (not served here): outcome of Tapsell.requestAd.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onError(String message);

    void onAdAvailable(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();

    void onExpiring(TapsellAd ad);
}
