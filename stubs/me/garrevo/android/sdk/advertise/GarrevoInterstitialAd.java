// Stand-in for the Garrevo ad SDK (not served here): interstitial ads.
package me.garrevo.android.sdk.advertise;

import android.app.Activity;

/**
 * There is no Garrevo ad network here, so no ad is ever loaded and show does nothing.
 */
public class GarrevoInterstitialAd {

    public GarrevoInterstitialAd(Activity activity) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
