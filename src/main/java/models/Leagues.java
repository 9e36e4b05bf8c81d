/*
 * Gson target pairing a league name with its Child_Fixures rows. It serves as the element type of
 * ResultsFixtures.league.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Leagues implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("row")
    public List<Child_Fixures> row;
}
