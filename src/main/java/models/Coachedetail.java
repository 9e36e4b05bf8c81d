/*
 * Gson target for the coach_detail object inside Children. It holds a flat set of text fields
 * covering names, contacts, addresses, checks, qualifications and experience. Every value is a
 * String, including dates such as bdate and cdate and numbers such as age. Any parsing into dates
 * or numbers is therefore left to whoever reads the object.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Coachedetail implements Serializable {

    @SerializedName("address")
    public String address;

    @SerializedName("address2")
    public String address2;

    /**
     * age and bdate are both kept as given, and nothing here keeps them consistent with each
     * other.
     */
    @SerializedName("age")
    public String age;

    @SerializedName("age_group_id")
    public String age_group_id;

    /**
     * The a-prefixed keys amobile and arelationship form their own small contact block beside the
     * main mobile and relationship keys.
     */
    @SerializedName("amobile")
    public String amobile;

    /**
     * arange, arange2 and arange3 are three separate flat fields, not a list. A fourth entry would
     * need a new field with its own annotation.
     */
    @SerializedName("arange")
    public String arange;

    @SerializedName("arange2")
    public String arange2;

    @SerializedName("arange3")
    public String arange3;

    @SerializedName("arelationship")
    public String arelationship;

    @SerializedName("availability")
    public String availability;

    @SerializedName("bdate")
    public String bdate;

    @SerializedName("cancel_profile")
    public String cancel_profile;

    @SerializedName("cdate")
    public String cdate;

    @SerializedName("city")
    public String city;

    @SerializedName("crb")
    public String crb;

    @SerializedName("crbnumber")
    public String crbnumber;

    /**
     * The employer_club, experience, gbody, qualification and year keys each repeat with suffixes
     * 2 and 3, giving three parallel slots. Slot n of one key belongs with slot n of the others
     * only by naming, since nothing groups them in code.
     */
    @SerializedName("employer_club")
    public String employer_club;

    @SerializedName("employer_club2")
    public String employer_club2;

    @SerializedName("employer_club3")
    public String employer_club3;

    @SerializedName("experience")
    public String experience;

    @SerializedName("experience2")
    public String experience2;

    @SerializedName("experience3")
    public String experience3;

    @SerializedName("fname")
    public String fname;

    @SerializedName("gbody")
    public String gbody;

    @SerializedName("gbody2")
    public String gbody2;

    @SerializedName("gbody3")
    public String gbody3;

    @SerializedName("hnumber")
    public String hnumber;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("inamber")
    public String inamber;

    @SerializedName("last_login")
    public String last_login;

    @SerializedName("lname")
    public String lname;

    @SerializedName("mext")
    public String mext;

    @SerializedName("mnumber")
    public String mnumber;

    /**
     * The p-prefixed keys mirror the address, city, zip, name, mobile and relationship keys as a
     * second block. Gson fills each one independently, so either block can be partly null.
     */
    @SerializedName("paddress")
    public String paddress;

    @SerializedName("paddress2")
    public String paddress2;

    @SerializedName("pcity")
    public String pcity;

    @SerializedName("pfname")
    public String pfname;

    @SerializedName("pmobile")
    public String pmobile;

    @SerializedName("preferred_age")
    public String preferred_age;

    @SerializedName("prelationship")
    public String prelationship;

    @SerializedName("psurname")
    public String psurname;

    @SerializedName("pzip")
    public String pzip;

    @SerializedName("qualification")
    public String qualification;

    @SerializedName("qualification2")
    public String qualification2;

    @SerializedName("qualification3")
    public String qualification3;

    @SerializedName("reason")
    public String reason;

    @SerializedName("relationship")
    public String relationship;

    @SerializedName("scert")
    public String scert;

    @SerializedName("sex")
    public String sex;

    @SerializedName("status")
    public String status;

    @SerializedName("team_id")
    public String team_id;

    @SerializedName("team_image")
    public String team_image;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("year")
    public String year;

    @SerializedName("year2")
    public String year2;

    @SerializedName("year3")
    public String year3;

    @SerializedName("zip")
    public String zip;
}
