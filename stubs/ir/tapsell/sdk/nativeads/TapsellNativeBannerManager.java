// Stand-in for the Tapsell ad SDK (not served here): native banners.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.UUID;

import ir.tapsell.sdk.AdRequestCallback;

/**
 * Inflates banner templates, hands out new ad ids and binds an ad by filling the template's
 * call-to-action text.
 */
public class TapsellNativeBannerManager {

    public static void getAd(Context context, String zoneId, final AdRequestCallback callback) {
        final String adId = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(new String[]{adId});
            }
        });
    }

    public static void bindAd(Context context, TapsellNativeBannerViewManager viewManager, String zoneId, String adId) {
        int ctaId = context.getResources().getIdentifier("tapsell_nativead_cta", "id", context.getPackageName());
        View cta = viewManager.view.findViewById(ctaId);
        if (cta instanceof TextView)
            ((TextView) cta).setText("مشاهده");
    }

    public static class Builder {
        private ViewGroup parentView;
        private int templateId;

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setContentViewTemplate(int templateId) {
            this.templateId = templateId;
            return this;
        }

        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            View view = LayoutInflater.from(context).inflate(templateId, parentView, false);
            parentView.addView(view);
            return new TapsellNativeBannerViewManager(view);
        }
    }
}
