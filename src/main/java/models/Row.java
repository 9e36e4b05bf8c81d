/*
 * Gson target for one payable item. It carries ids for the child, invoice, types, statuses, term,
 * season and user, text amounts famount and camount, and two local booleans.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Row implements Serializable {

    /**
     * Amounts are Strings here, unlike the float totals on Leaguess and Other, so summing them
     * needs parsing first.
     */
    @SerializedName("camount")
    public String camount;

    @SerializedName("children_id")
    public String children_id;

    @SerializedName("date_created")
    public String date_created;

    @SerializedName("date_modified")
    public String date_modified;

    @SerializedName("description")
    public String description;

    @SerializedName("famount")
    public String famount;

    @SerializedName("id")
    public String id;

    @SerializedName("invoice_id")
    public String invoice_id;

    @SerializedName("invoice_type_id")
    public String invoice_type_id;

    @SerializedName("item_status_id")
    public String item_status_id;

    @SerializedName("last_login")
    public String last_login;

    @SerializedName("notes")
    public String notes;

    @SerializedName("payment_status_id")
    public String payment_status_id;

    @SerializedName("payment_type_id")
    public String payment_type_id;

    @SerializedName("season_id")
    public String season_id;

    @SerializedName("term_id")
    public String term_id;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("user_id")
    public String user_id;

    /**
     * full and concession have no annotation. They start false and bind only to JSON keys of the
     * same names, so they can hold a selection made after parsing.
     */
    public boolean full = false;

    public boolean concession = false;
}
