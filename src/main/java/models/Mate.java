/*
 * Gson target for one squad member: an image string and a name. Squad holds a list of these.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mate implements Serializable {

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;
}
