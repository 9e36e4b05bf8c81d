package models;

/**
 * A picked training session, as shown in the training checkout list. term_name tells which term
 * list it was picked from.
 */
public class TraningListCheckOut extends FinalCheckOutList {
    String term_name, days, venues, time;

    public TraningListCheckOut(String id, String description, String amount, int position, String term_name, String days, String venues, String time) {
        super(id, description, amount, position);
        this.term_name = term_name;
        this.days = days;
        this.venues = venues;
        this.time = time;
    }

    public String getTerm_name() {
        return term_name;
    }
}
