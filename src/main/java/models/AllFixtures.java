package models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllFixtures implements Serializable {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;

    /**
     * JSON key "fixtures" fills this list; renaming the field keeps the mapping, but changing the
     * key breaks it.
     */
    @SerializedName("fixtures")
    public ArrayList<FixtureHome> fixtures;
}
