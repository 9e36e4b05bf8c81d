/*
 * Gson model of one group: id and name strings plus a list of TrainingSessions read from the key
 * "training_session".
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgeGroups implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("training_session")
    public ArrayList<TrainingSessions>training_session;

    @SerializedName("name")
    public String name;
}
