/*
 * Holder pairing a month and league name with one Child_Fixures entry and an int flag.
 */
package models;

public class FixturesCustom {

    public int flag;

    public String month_name;
    public String league_name;

    public Child_Fixures child_fixures;
}
