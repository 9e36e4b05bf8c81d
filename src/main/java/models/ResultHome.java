/*
 * Response envelope that gathers fixtures, results, training sessions, the team and the squad into
 * one payload, together with status and message.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResultHome implements Serializable {

    @SerializedName("msg")
    public String msg;

    @SerializedName("status")
    public int status;

    /**
     * Each list or object stays null when its key is absent, so readers must check it before
     * iterating or dereferencing.
     */
    @SerializedName("fixtures")
    public List<FixtureHome> fixtures;

    @SerializedName("results")
    public List<Results> results;

    @SerializedName("training_sessions")
    public List<TrainingSessionsHome> training_sessions;

    @SerializedName("team")
    public Team team;

    @SerializedName("squad")
    public Squad squad;
}
