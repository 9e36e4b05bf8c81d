/*
 * Gson model whose list of TrainingSessionsHome is read from the JSON key "other", while league
 * and tranning_session stay plain strings.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AgeGroup implements Serializable {

    @SerializedName("other")
    public List<TrainingSessionsHome> training_session;

    @SerializedName("league")
    public String league;
    @SerializedName("tranning_session")
    public String tranning_session;
}
