/*
 * Holder pairing a month and league name with a Results or FixtureHome entry and an int flag.
 */
package models;

import java.io.Serializable;

public class ResultCustom implements Serializable {

    public int flag;

    public String month_name;
    public String league_name;

    public Results results;

    public FixtureHome fixtureHome;
}
