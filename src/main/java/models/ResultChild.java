/*
 * Response envelope with an int status, a message and the list of Results found under the singular
 * result key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultChild implements Serializable {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;

    @SerializedName("result")
    public List<Results> results;
}
