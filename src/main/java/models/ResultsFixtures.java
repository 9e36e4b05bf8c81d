/*
 * Gson target for one month of fixtures: the month name plus the Leagues groups found under the
 * league key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultsFixtures implements Serializable {

    @SerializedName("month_name")
    public String month_name;

    @SerializedName("league")
    public List<Leagues> league;
}
