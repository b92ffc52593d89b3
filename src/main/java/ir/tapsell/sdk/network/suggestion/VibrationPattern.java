package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A vibration pattern and the moment in playback, in seconds, when it starts.
 */
public class VibrationPattern implements Serializable {

    @SerializedName("vibrationStartMomentInSeconds")
    private double vibrationStartMomentInSeconds;
    /**
     * Gson keeps this list in JSON order, so the sequence of values is preserved.
     */
    @SerializedName("pattern")
    private List<Long> pattern;

    public double getVibrationStartMomentInSeconds() {
        return vibrationStartMomentInSeconds;
    }

    public List<Long> getPattern() {
        return pattern;
    }
}
