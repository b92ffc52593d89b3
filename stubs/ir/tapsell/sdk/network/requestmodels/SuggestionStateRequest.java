// Stand-in for the Tapsell ad SDK (not served here): body of a suggestion state report.
package ir.tapsell.sdk.network.requestmodels;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Suggestion id, reported state and suggestion type.
 */
public class SuggestionStateRequest {
    @SerializedName("suggestionId")
    private final UUID suggestionId;
    @SerializedName("state")
    private final int state;
    @SerializedName("type")
    private final int type;

    public SuggestionStateRequest(UUID suggestionId, int state, int type) {
        this.suggestionId = suggestionId;
        this.state = state;
        this.type = type;
    }

    @Override
    public String toString() {
        return "suggestion " + suggestionId + " state " + state + " type " + type;
    }
}
