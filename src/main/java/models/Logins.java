/*
 * Wrapper whose only field binds the capitalised JSON key LogIn to a list of LogIn entries.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Logins implements Serializable {

    @SerializedName("LogIn")
    public ArrayList<LogIn> listlogin;
}
