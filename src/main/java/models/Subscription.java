/*
 * Response envelope holding a status, a message, a term name and the list of Subscriptions under
 * the subscription key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Subscription implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("term_name")
    public String term_name;

    @SerializedName("subscription")
    public List<Subscriptions> subscriptions;
}
