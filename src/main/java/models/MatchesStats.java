/*
 * Gson target for a child's match attendance figures. Each figure is kept as text exactly as the
 * JSON sends it.
 */
package models;

import com.google.gson.annotations.SerializedName;

public class MatchesStats {

    /**
     * The keys are spelled attandance and attanded. The annotations must match that spelling, or
     * these fields stay null.
     */
    @SerializedName("attandance_rate")
    public String attandance_rate;

    @SerializedName("matches_this_term")
    public String matches_this_term;

    @SerializedName("total_matches_missed")
    public String total_matches_missed;

    @SerializedName("you_have_attanded")
    public String you_have_attanded;

    @SerializedName("you_have_missed")
    public String you_have_missed;

    @SerializedName("you_were_injured_for")
    public String you_were_injured_for;
}
