/*
 * Read-only rule parsed from JSON that Suggestion.isEligible applies: type picks the check (2 or
 * 3), packageName names the app to look up, and minVersion is compared with that app's
 * versionCode.
 */
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidationRule implements Serializable {

    @SerializedName("type")
    private Integer type;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("minVersion")
    private Integer minVersion;

    public Integer getType() {
        return type;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getMinVersion() {
        return minVersion;
    }
}
