/*
 * Holder for one row that may carry a Results, FixtureHome or TrainingSessionsHome, with title,
 * description, month and league text and an int flag.
 */
package models;

public class HomeCustom {

    public int flag;

    public String Title;
    public String month_name;
    public String league_name;

    public Results results;

    public String Desc;

    public FixtureHome fixture_home;

    public TrainingSessionsHome trainingSessions_home;
}
