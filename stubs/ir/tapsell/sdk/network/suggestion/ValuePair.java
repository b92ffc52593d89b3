// Stand-in for the Tapsell ad SDK (not served here): a Gson-mapped pair, as in VastTracking.
package ir.tapsell.sdk.network.suggestion;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A key and its value.
 */
public class ValuePair<K, V> implements Serializable {
    @SerializedName("key")
    private K key;
    @SerializedName("value")
    private V value;
}
