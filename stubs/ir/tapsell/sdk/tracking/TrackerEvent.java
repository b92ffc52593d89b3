// Stand-in for the Tapsell ad SDK (not served here): a tracker event for a suggestion.
package ir.tapsell.sdk.tracking;

import java.util.UUID;

import ir.tapsell.sdk.network.suggestion.Suggestion;

/**
 * Built from a suggestion's id, title and tracker package.
 */
public class TrackerEvent {
    private final UUID suggestionId;
    private final String title;
    private final String packageName;

    private TrackerEvent(UUID suggestionId, String title, String packageName) {
        this.suggestionId = suggestionId;
        this.title = title;
        this.packageName = packageName;
    }

    public static TrackerEvent fromSuggestion(Suggestion<?> suggestion) {
        return new TrackerEvent(suggestion.getSuggestionId(), suggestion.getTitle(),
                suggestion.getTracker() == null ? null : suggestion.getTracker().getPackageName());
    }

    @Override
    public String toString() {
        return "suggestion " + suggestionId + " \"" + title + "\" package " + packageName;
    }
}
