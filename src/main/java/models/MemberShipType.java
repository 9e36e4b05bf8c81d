/*
 * Gson target for membership details: a float amount, a description, a term name and a list of
 * image strings.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberShipType implements Serializable {

    @SerializedName("amount")
    public float amount;

    @SerializedName("desc")
    public String desc;

    @SerializedName("term_name")
    public String term_name;

    /**
     * images stays null, not an empty list, when the key is missing.
     */
    @SerializedName("images")
    public ArrayList<String> images;
}
