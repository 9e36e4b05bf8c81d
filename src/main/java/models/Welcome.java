package models;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the get_welcomes array. content is the welcome page as HTML.
 */
public class Welcome {

    @SerializedName("content")
    public String content;
}
