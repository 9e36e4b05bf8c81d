/*
 * Response envelope whose subscription key holds a list of Subscription envelopes.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscriptionTrainingSession implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;

    /**
     * Because this field is typed Object, Gson fills it with a map, list, number, string or
     * boolean to match the JSON. Readers must check its runtime type before using it.
     */
    @SerializedName("membership")
    public Object membership;

    @SerializedName("subscription")
    public ArrayList<Subscription> subscription;
}
