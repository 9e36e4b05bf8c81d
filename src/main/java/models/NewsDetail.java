/*
 * Gson target for a single news item in full, with the same keys as News plus content.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsDetail implements Serializable {

    /**
     * content is the only key that News lacks. It arrives as one String, with JSON escapes already
     * decoded by Gson.
     */
    @SerializedName("content")
    public String content;

    @SerializedName("created_date")
    public String created_date;

    @SerializedName("description")
    public String description;

    @SerializedName("end_date")
    public String end_date;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("start_date")
    public String start_date;

    @SerializedName("title")
    public String title;
}
