/*
 * Gson target for one upcoming match. It carries team names, scores, the date and times, league,
 * term and season ids, publish state and venue name. Every value is kept as text exactly as the
 * JSON sends it. ResultHome gathers these objects in its fixtures list.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FixtureHome implements Serializable {

    /**
     * ascore and hscore are text, so any arithmetic or comparison on them needs parsing first.
     */
    @SerializedName("ascore")
    public String ascore;

    @SerializedName("child_status")
    public String child_status;

    /**
     * end_time, start_time and match_date stay as unparsed strings.
     */
    @SerializedName("end_time")
    public String end_time;

    @SerializedName("home_team")
    public String home_team;

    @SerializedName("hscore")
    public String hscore;

    @SerializedName("id")
    public String id;

    /**
     * is_invited arrives as text rather than boolean, so any yes/no meaning must be read from the
     * string.
     */
    @SerializedName("is_invited")
    public String is_invited;

    @SerializedName("league_id")
    public String league_id;

    @SerializedName("league_team_id")
    public String league_team_id;

    @SerializedName("map_code")
    public String map_code;

    @SerializedName("match_date")
    public String match_date;

    @SerializedName("name") // Match Name
    public String name;

    @SerializedName("opposition_team_name")
    public String opposition_team_name;

    @SerializedName("publish")
    public String publish;

    @SerializedName("season_id")
    public String season_id;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("term_id")
    public String term_id;

    @SerializedName("venue_name")
    public String venue_name;
}
