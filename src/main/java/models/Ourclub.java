package models;

import com.google.gson.annotations.SerializedName;

/**
 * One club page of the get_cms_list array. Like News, but the heading is "name", not "title".
 */
public class Ourclub {

    @SerializedName("description")
    public String description;

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String image;

    @SerializedName("name")
    public String name;
}
