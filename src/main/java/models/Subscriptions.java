/*
 * Gson target for one child's subscription record. It holds personal and team fields as text,
 * priced groups for league, training sessions and other fees, and a typed membership.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subscriptions implements Serializable {

    @SerializedName("apiKeyPub")
    public String apiKeyPub;

    @SerializedName("apiKeySec")
    public String apiKeySec;

    /**
     * The child fields such as age, bdate, names and school data mirror keys of Children. This
     * class does not extend Children, so values are never shared between the two.
     */
    @SerializedName("age")
    public String age;

    @SerializedName("age_group_id")
    public String age_group_id;

    @SerializedName("bdate")
    public String bdate;

    @SerializedName("fname")
    public String fname;

    @SerializedName("give_details")
    public String give_details;

    @SerializedName("id")
    public String id;

    @SerializedName("image_path")
    public String image_path;

    @SerializedName("image_title")
    public String image_title;

    @SerializedName("last_login")
    public String last_login;

    @SerializedName("lname")
    public String lname;

    @SerializedName("name")
    public String name;

    @SerializedName("parent_id")
    public String parent_id;

    @SerializedName("payment_type_id")
    public String payment_type_id;

    @SerializedName("pos_best")
    public String pos_best;

    @SerializedName("publish")
    public String publish;

    @SerializedName("school_id")
    public String school_id;

    @SerializedName("schoolyear")
    public String schoolyear;

    @SerializedName("sex")
    public String sex;

    @SerializedName("status")
    public String status;

    @SerializedName("team_id")
    public String team_id;

    @SerializedName("timestamp")
    public String timestamp;

    /**
     * coach_id, club_id and teams add team links that Children does not carry.
     */
    @SerializedName("coach_id")
    public String coach_id;

    @SerializedName("club_id")
    public String club_id;

    @SerializedName("teams")
    public String teams;

    /**
     * league uses the Leaguess shape, while other uses Other, which has identical fields but is a
     * distinct type, so the two cannot be assigned to each other.
     */
    @SerializedName("league")
    public Leaguess league;

    /**
     * The JSON key is spelled "tranning_session", and the annotation must keep that spelling or
     * the field stays null. Its shape is that of league, so it shares Leaguess.
     */
    @SerializedName("tranning_session")
    public Leaguess tranning_session;

    @SerializedName("other")
    public Other other;

    /**
     * membership here is typed MemberShipType, whereas SubscriptionTrainingSession keeps its
     * membership as an untyped Object.
     */
    @SerializedName("membership")
    public MemberShipType membership;
}
