/*
 * Gson target holding the single data string from the response.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialMedia implements Serializable {

    @SerializedName("data")
    public String data;
}
