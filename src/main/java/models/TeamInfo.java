/*
 * Gson target for one match row inside League.row: the two team names, their scores and the match
 * date.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamInfo implements Serializable {

    /**
     * Scores are text here, as they are in Results.
     */
    @SerializedName("ascore")
    public String ascore;

    @SerializedName("home_team")
    public String home_team;

    @SerializedName("hscore")
    public String hscore;

    @SerializedName("match_date")
    public String match_date;

    @SerializedName("opposition_team_name")
    public String opposition_team_name;
}
