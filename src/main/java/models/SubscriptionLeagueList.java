/*
 * List item for a league option, shaped like SubOtherFeesList: a fixed id, description and
 * famount, plus a mutable flag.
 */
package models;

public class SubscriptionLeagueList {
    boolean flag = false;
    String id,description,famount;

    /**
     * This is the only constructor, so the field's false initializer is always overwritten by the
     * flag argument.
     */
    public SubscriptionLeagueList(String id, String description, String famount,boolean flag) {
        this.id = id;
        this.description = description;
        this.famount = famount;
        this.flag = flag;
    }


    public String getId() {
        return id;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getDescription() {
        return description;
    }

    public String getFamount() {
        return famount;
    }


}
