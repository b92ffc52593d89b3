/*
 * Tracker descriptor parsed from JSON; Suggestion posts a TrackerEvent on doing and done only when
 * its type is 1. It has the same keys as ValidationRule, but it also has setters, so its fields
 * can be changed after parsing.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tracker implements Serializable {

    @SerializedName("type")
    private Integer type;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("minVersion")
    private Integer minVersion;

    public String getPackageName() {
        return packageName;
    }

    public void setMinVersion(Integer minVersion) {
        this.minVersion = minVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getMinVersion() {
        return minVersion;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
