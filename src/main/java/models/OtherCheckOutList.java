package models;

/**
 * A picked other fee, as shown in the other-fees checkout list.
 */
public class OtherCheckOutList extends FinalCheckOutList {

    public OtherCheckOutList(String id, String description, String amount, int position) {
        super(id, description, amount, position);
    }
}
