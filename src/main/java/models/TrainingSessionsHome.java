package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Upcoming training session of the child's team page. start_time is "yyyy-MM-dd HH:mm:ss", and
 * attendance is the child's reply: "a" accepted, "r" declined, "n" none yet.
 */
public class TrainingSessionsHome implements Serializable {

    @SerializedName("attendance")
    public String attendance;

    /**
     * The map as HTML.
     */
    @SerializedName("map_mode")
    public String map_mode;

    @SerializedName("start_time")
    public String start_time;

    @SerializedName("training_id")
    public String training_id;

    @SerializedName("venue")
    public String venue;
}
