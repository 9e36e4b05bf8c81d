package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Read from two shapes: a priced session of an age group (title, famount, camount, ...) and the
 * attendance figures of a child (the keys spelled as MatchesStats spells them). Keys of the other
 * shape stay null. Amounts are Strings.
 */
public class TrainingSessions implements Serializable {

    @SerializedName("age_group_id")
    public String age_group_id;

    @SerializedName("attandance_rate")
    public String attandance_rate;

    @SerializedName("camount")
    public String camount;

    @SerializedName("coach_id")
    public String coach_id;

    @SerializedName("famount")
    public String famount;

    @SerializedName("id")
    public String id;

    @SerializedName("team_id")
    public String team_id;

    @SerializedName("term_id")
    public String term_id;

    @SerializedName("title")
    public String title;

    @SerializedName("total_sessions_missed")
    public String total_sessions_missed;

    @SerializedName("training_sessions_this_term")
    public String training_sessions_this_term;

    @SerializedName("you_have_attanded")
    public String you_have_attanded;

    @SerializedName("you_have_missed")
    public String you_have_missed;

    /**
     * Not in the JSON. Set by the adapters when the session is picked at the full or the
     * concession price.
     */
    public boolean full, concession;
}
