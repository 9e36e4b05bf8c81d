/*
 * Gson target with every key of Results except map_code, declared in a different order. Gson
 * matches fields by key rather than by order, so the order has no effect on parsing.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultsHome implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("season_id")
    public String season_id;

    @SerializedName("term_id")
    public String term_id;

    @SerializedName("league_team_id")
    public String league_team_id;

    @SerializedName("league_id")
    public String league_id;

    /**
     * Gson ignores JSON keys that have no matching field, so a map_code, is_invited or venue_name
     * in the response is simply dropped.
     */
    @SerializedName("name") // matchName
    public String name;

    @SerializedName("match_date")
    public String match_date;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("end_time")
    public String end_time;

    @SerializedName("home_team")
    public String home_team;

    @SerializedName("opposition_team_name")
    public String opposition_team_name;

    /**
     * ascore and hscore are text here as well, so score arithmetic needs parsing first.
     */
    @SerializedName("ascore")
    public String ascore;

    @SerializedName("hscore")
    public String hscore;

    @SerializedName("publish")
    public String publish;

    @SerializedName("club_name")
    public String club_name;

    @SerializedName("child_status")
    public String child_status;
}
