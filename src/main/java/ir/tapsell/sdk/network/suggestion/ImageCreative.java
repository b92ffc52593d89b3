/*
 * Image variant of MediaCreative that carries separate portrait and landscape static image URLs
 * next to the shared call-to-action fields.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageCreative extends MediaCreative implements Serializable {
    @SerializedName("portraitStaticImageUrl")
    private String portraitStaticImageUrl;

    @SerializedName("landscapeStaticImageUrl")
    private String landscapeStaticImageUrl;

    public String getPortraitStaticImageUrl() {
        return portraitStaticImageUrl;
    }

    public String getLandscapeStaticImageUrl() {
        return landscapeStaticImageUrl;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && (portraitStaticImageUrl != null || landscapeStaticImageUrl != null);
    }
}
