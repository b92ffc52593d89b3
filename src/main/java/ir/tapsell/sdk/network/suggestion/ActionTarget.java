/*
 * Action target parsed from JSON; VideoAdCreative accepts it for ctaType 1 or 3 only when type is
 * 1 and actionUrl is set.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionTarget implements Serializable {

    @SerializedName("actionUrl")
    private String actionUrl;

    @SerializedName("type")
    private Integer type;

    public String getActionUrl() {
        return actionUrl;
    }

    public Integer getType() {
        return type;
    }
}
