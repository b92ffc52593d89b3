// Stand-in for the Tapsell ad SDK (not served here): options of an ad request.
package ir.tapsell.sdk;

/**
 * Holds the cache type given by the caller.
 */
public class TapsellAdRequestOptions {
    private final int cacheType;

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
