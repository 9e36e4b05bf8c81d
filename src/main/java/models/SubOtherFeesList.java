/*
 * List item for an extra fee. The id, description and famount text are fixed at construction, and
 * flag is the only value with a setter.
 */
package models;

public class SubOtherFeesList {
    /**
     * The fields are package-private, so classes in models can write them directly and bypass the
     * getters.
     */
    boolean flag = false;
    String id,description,famount;

    public SubOtherFeesList(String id, String description, String famount,boolean flag) {
        this.id = id;
        this.description = description;
        this.famount = famount;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getFamount() {
        return famount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
