/*
 * Base for creatives that share call-to-action text and URL, icon, creative type, rate and
 * third-party tracking URLs, with isValid as the completeness check that subclasses extend.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public abstract class MediaCreative extends Creative implements Serializable {
    @SerializedName("callToActionText")
    private String callToActionText;

    @SerializedName("callToActionUrl")
    private String callToActionUrl;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * A primitive int, so it is 0 when the JSON lacks it, and isValid rejects 0.
     */
    @SerializedName("creativeType")
    private int creativeType;

    @SerializedName("thirdPartyTrackingUrls")
    private List<String> thirdPartyTrackingUrls;

    @SerializedName("rate")
    private Double rate;

    public boolean isValid() {
        // && binds tighter than ||, so creativeType 2 needs no rate, creativeType 1 needs one, and
        // any other type is invalid; all of them also need icon, call-to-action text and URL.
        return iconUrl != null && callToActionText != null && callToActionUrl != null && (creativeType == 2 || creativeType == 1 && rate != null);
    }

    public String getCallToActionUrl() {
        return callToActionUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public List<String> getThirdPartyTrackingUrls() {
        return thirdPartyTrackingUrls;
    }

    public Double getRate() {
        return rate;
    }
}
