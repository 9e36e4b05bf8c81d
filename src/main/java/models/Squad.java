/*
 * Gson target for a team name and its Mate entries. ResultHome reads this from the squad key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Squad implements Serializable {

    @SerializedName("mate")
    public List<Mate> mate;

    @SerializedName("team")
    public String team;
}
