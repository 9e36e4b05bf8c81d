/*
 * Gson target for one child record from the children list of Childrens. Each annotated field takes
 * the value of the JSON key it names. The nested objects map onto Coachedetail, MatchesStats,
 * MemberShipType and TrainingSessions.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Children implements Serializable {

    @SerializedName("account_type")
    public String account_type;

    /**
     * flag has no annotation, so Gson binds it only to a JSON key literally named flag. Otherwise
     * it keeps the initializer's false, because Gson builds the object through the implicit
     * no-argument constructor.
     */
    public boolean flag = false;

    @SerializedName("age")
    public String age;

    @SerializedName("age_group_id")
    public String age_group_id;

    @SerializedName("age_group_name")
    public String age_group_name;

    @SerializedName("bdate")
    public String bdate;

    /**
     * This nested object stays null when the response has no coach_detail key, so readers must
     * check it before use.
     */
    @SerializedName("coach_detail")
    public Coachedetail coachedetail;

    @SerializedName("fname")
    public String fname;

    @SerializedName("give_details")
    public String give_details;

    @SerializedName("id")
    public String id;

    @SerializedName("image_path")
    public String image_path;

    @SerializedName("is_payment_remaining")
    public String is_payment_remaining;

    @SerializedName("last_login")
    public String last_login;

    @SerializedName("leagues")
    public String leagues;

    @SerializedName("lname")
    public String lname;

    /**
     * matches_stats, membership and training_sessions are parsed as nested objects, not strings,
     * so their JSON values must be objects.
     */
    @SerializedName("matches_stats")
    public MatchesStats matchesStats;

    @SerializedName("membership")
    public MemberShipType membership;

    @SerializedName("other")
    public String other;

    @SerializedName("parent_id")
    public String parent_id;

    @SerializedName("payment_type_id")
    public String payment_type_id;

    @SerializedName("pos_best")
    public String pos_best;

    @SerializedName("school_id")
    public String school_id;

    @SerializedName("schoolyear")
    public String schoolyear;

    @SerializedName("sex")
    public String sex;

    /**
     * status here is text, unlike the int status of the Childrens envelope that wraps these
     * records.
     */
    @SerializedName("status")
    public String status;

    @SerializedName("team_id")
    public String team_id;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("training_sessions")
    public TrainingSessions trainingSessions;

    @SerializedName("trainings")
    public String trainings;
}
