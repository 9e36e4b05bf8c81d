package models;

/**
 * A picked league fee, as shown in the league checkout list.
 */
public class LeagueCheckOutList extends FinalCheckOutList {

    public LeagueCheckOutList(String id, String description, String amount, int position) {
        super(id, description, amount, position);
    }
}
