/*
 * Maps one fixture row through Gson, keeping every value, ids, date and times included, as a
 * String exactly as received, with no parsing or validation.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Child_Fixures implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("season_id")
    public String season_id;

    @SerializedName("term_id")
    public String term_id;

    @SerializedName("league_id")
    public String league_id;

    @SerializedName("league_team_id")
    public String league_team_id;

    @SerializedName("match_id")
    public String match_id;

    @SerializedName("home_team")
    public String home_team;

    @SerializedName("match_date")
    public String match_date;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("end_time")
    public String end_time;

    @SerializedName("venue_name")
    public String venue_name;

    /**
     * Raw text: no enum or constant here limits its values, so any string in the JSON is accepted.
     */
    @SerializedName("child_status")
    public String child_status;
}
