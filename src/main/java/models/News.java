/*
 * Gson target for one news item. It holds the id, title, description, image and the created, start
 * and end dates, all as text.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * NewsDetail carries these same keys plus content. The two types are unrelated, so values must be
 * copied field by field to move between them.
 */
public class News implements Serializable {

    /**
     * The dates stay as unparsed strings, so ordering or comparing items by date needs parsing
     * first.
     */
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
