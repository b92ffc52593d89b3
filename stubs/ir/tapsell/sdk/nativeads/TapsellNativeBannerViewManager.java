// Stand-in for the Tapsell ad SDK (not served here): an inflated native banner template.
package ir.tapsell.sdk.nativeads;

import android.view.View;

/**
 * The template view inflated into a banner's parent view.
 */
public class TapsellNativeBannerViewManager {
    final View view;

    TapsellNativeBannerViewManager(View view) {
        this.view = view;
    }
}
