/*
 * Gson target for a league group. It holds the league name, the float camount and famount totals,
 * and the TeamInfo match rows found under the row key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class League implements Serializable {

    @SerializedName("camount")
    public float camount;

    @SerializedName("famount")
    public float famount;

    @SerializedName("name")
    public String name;

    @SerializedName("row")
    public List<TeamInfo> row;
}
