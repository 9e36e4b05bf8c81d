/*
 * Gson target for a team: its id, the age group, club and coach ids, image path and title, and
 * publish state, all as text.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Team implements Serializable {

    @SerializedName("age_group_id")
    public String age_group_id;

    @SerializedName("club_id")
    public String club_id;

    @SerializedName("coach_id")
    public String coach_id;

    /**
     * The id and the linked ids are Strings, so any comparison with numeric ids needs parsing or
     * string matching.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("image_path")
    public String image_path;

    @SerializedName("image_title")
    public String image_title;

    /**
     * publish is a String, so any yes/no meaning has to be read from its text.
     */
    @SerializedName("publish")
    public String publish;
}
