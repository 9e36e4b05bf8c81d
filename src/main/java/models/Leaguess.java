/*
 * Gson target for a priced group of Row items: the float camount and famount totals plus the rows
 * themselves. Subscriptions uses it for both league and tranning_session.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Leaguess implements Serializable {

    @SerializedName("camount")
    public float camount;

    @SerializedName("famount")
    public float famount;

    @SerializedName("row")
    public List<Row> row;
}
