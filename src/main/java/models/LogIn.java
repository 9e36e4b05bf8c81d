/*
 * Gson-mapped email and password pair. Logins wraps a list of these under the LogIn key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LogIn implements Serializable {

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;
}
