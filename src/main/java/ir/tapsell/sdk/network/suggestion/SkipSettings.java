/*
 * Skip settings for a video ad; both fields are boxed, so a missing JSON key reads back as null,
 * which unboxing would reject.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkipSettings implements Serializable {

    @SerializedName("skipStartPercentage")
    private Integer skipStartPercentage;
    @SerializedName("type")
    private Integer type;

    public Integer getSkipStartPercentage() {
        return skipStartPercentage;
    }

    public Integer getType() {
        return type;
    }
}
