/*
 * Video variant of MediaCreative that carries a video URL and VAST tracking data.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoCreative extends MediaCreative implements Serializable {

    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("vastTrackingData")
    private VastTracking vastTrackingData;


    public String getVideoUrl() {
        return videoUrl;
    }

    public VastTracking getVastTrackingData() {
        return vastTrackingData;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && videoUrl != null;
    }
}
