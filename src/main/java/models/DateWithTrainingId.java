package models;

/**
 * A bookable trial date of a training session. No Gson annotations; built from get_training_by.
 */
public class DateWithTrainingId {
    String id, date;

    public DateWithTrainingId(String id, String date) {
        this.id = id;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }
}
