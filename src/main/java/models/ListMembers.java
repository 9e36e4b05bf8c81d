package models;

import com.google.gson.annotations.SerializedName;

/**
 * A family member or a pending invite of list_members. is_active is "0" while the invite is
 * unanswered, and is_hide is true for a pending invite.
 */
public class ListMembers {

    @SerializedName("email")
    String email;

    @SerializedName("id")
    String id;

    @SerializedName("is_active")
    String is_active;

    @SerializedName("is_hide")
    boolean is_hide;

    @SerializedName("name")
    String name;

    @SerializedName("user_image")
    String user_image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getUser_image() {
        return user_image;
    }

    public String getIs_active() {
        return is_active;
    }

    public boolean Is_hide() {
        return is_hide;
    }
}
