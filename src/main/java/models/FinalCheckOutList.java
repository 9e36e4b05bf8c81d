package models;

/**
 * An item picked for payment in the fee screens. No Gson annotations. position is the item's
 * place in the list it was picked from; removing the pick from the final checkout matches its id.
 */
public class FinalCheckOutList {
    String id, description, amount;
    int position;

    public FinalCheckOutList(String id, String description, String amount, int position) {
        this.id = id;
        this.description = description;
        this.amount = amount;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public int getPosition() {
        return position;
    }
}
