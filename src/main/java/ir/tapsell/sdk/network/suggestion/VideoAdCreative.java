/*
 * Creative for video ads that carries the call-to-action settings, skip settings, vibration
 * patterns and VAST tracking data; hasValidCta decides whether the call-to-action fields are
 * complete for the given ctaType.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VideoAdCreative extends Creative implements Serializable {

    @SerializedName("action")
    private ActionTarget action;
    @SerializedName("ctaType")
    private Integer ctaType;
    /**
     * The JSON key skipStartPercentage holds a whole SkipSettings object, which is exposed through
     * getSkipSettings.
     */
    @SerializedName("skipStartPercentage")
    private SkipSettings skipStartPercentage;
    @SerializedName("ctaUrl")
    private String ctaUrl;
    @SerializedName("vibrationPatterns")
    private List<VibrationPattern> vibrationPatterns;
    @SerializedName("vastTrackingData")
    private VastTracking vastTrackingData;

    public ActionTarget getAction() {
        return action;
    }

    public SkipSettings getSkipSettings() {
        return skipStartPercentage;
    }

    public String getCtaUrl() {
        return ctaUrl;
    }

    public Integer getCtaType() {
        return ctaType;
    }

    /**
     * ctaType 1 and 3 need ctaUrl plus an action of type 1 that has an action URL; ctaType 2 needs
     * only ctaUrl; null or any other value fails. Example: ctaType 3 with ctaUrl set but action
     * type 2 returns false, while ctaType 2 with ctaUrl set returns true even with no action.
     */
    public boolean hasValidCta() {
        // Null is checked first so that the comparisons below can unbox ctaType.
        if (ctaType == null) {
            return false;
        } else if (ctaType == 3 ||
                ctaType == 1) {
            if (action != null && ctaUrl != null) {
                if (action.getType() == null) {
                    return false;
                } else if (action.getType() == 1 && action.getActionUrl() != null) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (ctaType == 2) {
            return ctaUrl != null;
        } else {
            return false;
        }
    }

    public List<VibrationPattern> getVibrationPatterns() {
        return vibrationPatterns;
    }

    public VastTracking getVastTrackingData() {
        return vastTrackingData;
    }

}
