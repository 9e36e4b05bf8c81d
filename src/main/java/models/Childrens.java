/*
 * Response envelope holding an int status, a message and the Children records found under the
 * children key.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Childrens implements Serializable {

    @SerializedName("children")
    public List<Children> listChildern;

    @SerializedName("msg")
    public String message;

    @SerializedName("status")
    public int status;

}
