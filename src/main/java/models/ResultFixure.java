/*
 * Response envelope whose fixtures key maps to ResultsFixtures groups, each one a month with its
 * leagues, alongside the status and message.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultFixure implements Serializable {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;

    @SerializedName("fixtures")
    public List<ResultsFixtures> results;
}
