// Stand-in for the Tapsell ad SDK (not served here): answer to a native banner request.
package ir.tapsell.sdk;

public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String message);
}
