/*
 * Holds the tracking URL lists for one video ad's playback events, parsed from JSON, together with
 * flags that record which events were already reported. Start, first quartile, midpoint, third
 * quartile, complete and skip each pair a URL list with a flag. Mute, unmute and replay have URL
 * lists but no flag, and progress URLs come as a list of value pairs. The class does no reporting
 * itself; it only stores the lists and flags and exposes them through getters and setters.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VastTracking implements Serializable {


    /**
     * The flags are part of the serialized form, so a copy restored from JSON or Java
     * serialization keeps them; they are false when the JSON lacks them.
     */
    @SerializedName("isStartTrackerReported")
    private boolean isStartTrackerReported;
    @SerializedName("isFirstQuartileTrackerReported")
    private boolean isFirstQuartileTrackerReported;
    @SerializedName("isMidpointTrackerReported")
    private boolean isMidpointTrackerReported;
    @SerializedName("isThirdQuartileTrackerReported")
    private boolean isThirdQuartileTrackerReported;
    @SerializedName("isCompleteTrackerReported")
    private boolean isCompleteTrackerReported;
    /**
     * Getters return these lists as held, not copied, and a list is null when its JSON key is
     * absent.
     */
    @SerializedName("startTrackerUrls")
    private List<String> startTrackerUrls;

    /**
     * Skip has a flag like the playback milestones; mute, unmute and replay below have none, so
     * repeat firing of those is not tracked here.
     */
    @SerializedName("isSkipTrackerReported")
    private boolean isSkipTrackerReported;
    @SerializedName("muteTrackerUrls")
    private List<String> muteTrackerUrls;

    @SerializedName("unmuteTrackerUrls")
    private List<String> unmuteTrackerUrls;

    @SerializedName("skipTrackerUrls")
    private List<String> skipTrackerUrls;

    @SerializedName("replayTrackerUrls")
    private List<String> replayTrackerUrls;

    @SerializedName("firstQuartileTrackerUrls")
    private List<String> firstQuartileTrackerUrls;

    @SerializedName("completeTrackerUrls")
    private List<String> completeTrackerUrls;

    @SerializedName("midpointTrackerUrls")
    private List<String> midpointTrackerUrls;

    @SerializedName("thirdQuartileTrackerUrls")
    private List<String> thirdQuartileTrackerUrls;

    /**
     * Each entry is a ValuePair of two strings; this class gives the two strings no meaning of its
     * own.
     */
    @SerializedName("progressTrackingUrls")
    private List<ValuePair<String, String>> progressTrackingUrls;

    public List<String> getStartTrackerUrls() {
        return startTrackerUrls;
    }

    /**
     * Each setter takes a plain boolean, so passing false clears a flag again.
     */
    public void setStartTrackerReported(boolean isStartTrackerReported) {
        this.isStartTrackerReported = isStartTrackerReported;
    }

    public List<String> getFirstQuartileTrackerUrls() {
        return firstQuartileTrackerUrls;
    }

    public void setFirstQuartileTrackerReported(boolean isFirstQuartileTrackerReported) {
        this.isFirstQuartileTrackerReported = isFirstQuartileTrackerReported;
    }

    public List<String> getMidpointTrackerUrls() {
        return midpointTrackerUrls;
    }

    public void setMidpointTrackerReported(boolean isMidpointTrackerReported) {
        this.isMidpointTrackerReported = isMidpointTrackerReported;
    }

    public List<String> getThirdQuartileTrackerUrls() {
        return thirdQuartileTrackerUrls;
    }

    public void setThirdQuartileTrackerReported(boolean isThirdQuartileTrackerReported) {
        this.isThirdQuartileTrackerReported = isThirdQuartileTrackerReported;
    }

    public List<String> getCompleteTrackerUrls() {
        return completeTrackerUrls;
    }

    public void setCompleteTrackerReported(boolean isCompleteTrackerReported) {
        this.isCompleteTrackerReported = isCompleteTrackerReported;
    }

    public List<String> getMuteTrackerUrls() {
        return muteTrackerUrls;
    }

    public void setSkipTrackerReported(boolean isSkipTrackerReported) {
        this.isSkipTrackerReported = isSkipTrackerReported;
    }

    public List<String> getUnmuteTrackerUrls() {
        return unmuteTrackerUrls;
    }

    public List<String> getSkipTrackerUrls() {
        return skipTrackerUrls;
    }

    public List<ValuePair<String, String>> getProgressTrackingUrls() {
        return progressTrackingUrls;
    }

    public boolean isStartTrackerReported() {
        return isStartTrackerReported;
    }

    public boolean isFirstQuartileTrackerReported() {
        return isFirstQuartileTrackerReported;
    }

    public boolean isMidpointTrackerReported() {
        return isMidpointTrackerReported;
    }

    public boolean isThirdQuartileTrackerReported() {
        return isThirdQuartileTrackerReported;
    }

    public boolean isCompleteTrackerReported() {
        return isCompleteTrackerReported;
    }

    public boolean isSkipTrackerReported() {
        return isSkipTrackerReported;
    }

    public List<String> getReplayTrackerUrls() {
        return replayTrackerUrls;
    }
}
