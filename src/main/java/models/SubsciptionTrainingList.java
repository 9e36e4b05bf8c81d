/*
 * List item for a training subscription option. The id, description, amount, term name and type
 * are fixed at construction, while flag, days, time and venues also have setters.
 */
package models;

public class SubsciptionTrainingList {
    boolean flag = false;
    /**
     * The fields are package-private, so code in the same package can change them without the
     * setters.
     */
    String id,description,famount,term_name,type,days,time,venues;

    /**
     * The argument order differs from the field order: flag comes sixth, followed by venues, days
     * and time. Swapping two String arguments still compiles and silently mixes the values up.
     */
    public SubsciptionTrainingList(String id, String description, String famount,String term_name, String type, boolean flag, String venues, String days, String time) {
        this.id = id;
        this.description = description;
        this.famount = famount;
        this.flag = flag;
        this.term_name = term_name;
        this.type = type;
        this.days = days;
        this.time = time;
        this.venues = venues;
    }

    public String getType() {
        return type;
    }

    public String getTerm_name() {
        return term_name;
    }

    public boolean isFlag() {
        return flag;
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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVenues() {
        return venues;
    }

    public void setVenues(String venues) {
        this.venues = venues;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
