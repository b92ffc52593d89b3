/*
 * Suggestion whose creative is a VideoAdCreative; its type code follows the creative's ctaType.
 */
package ir.tapsell.sdk.network.suggestion;

import java.io.Serializable;

public class VideoSuggestion extends Suggestion<VideoAdCreative> implements Serializable {

    @Override
    int getSuggestionType() {
        // ctaType 1, 2 and 3 map to themselves; any other value gives -1.
        switch (getCreative().getCtaType()) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }
}
