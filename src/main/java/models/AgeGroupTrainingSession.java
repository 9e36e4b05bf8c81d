/*
 * Gson model of a reply with an int status, a message and an AgeGroups list; membership is typed
 * Object, so Gson fills it with generic values.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgeGroupTrainingSession implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("membership")
    public Object membership;

    @SerializedName("age_group")
    public ArrayList<AgeGroups>age_group;

    @SerializedName("msg")
    public String msg;


}
