/*
 * Holds one checkout entry: ids for the item, session, team, coach and term, a title, an amount
 * string and a position. Values are set once through the constructor, and only Name has a setter.
 * It is not Serializable and has no Gson annotations.
 */
package models;

public class CheckOutItems {
    String id, trainig_title,Name, training_famount,coach_id,session_id,team_id,termId;
    int position;

    /**
     * The argument order differs from the field order: termId comes second, and name, stored as Name,
     * comes last. position is the only int.
     */
    public CheckOutItems(String id,String termId, int position, String trainig_title, String training_famount, String session_id, String team_id, String coach_id,String name) {
        this.id = id;
        this.position = position;
        this.trainig_title = trainig_title;
        this.training_famount = training_famount;
        this.session_id = session_id;
        this.team_id = team_id;
        this.coach_id = coach_id;
        this.termId = termId;
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCoach_id() {
        return coach_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    /**
     * Returns whatever position the caller passed; nothing here bounds it or checks it against any
     * list.
     */
    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getTrainig_title() {
        return trainig_title;
    }

    public String getTraining_famount() {
        return training_famount;
    }

    public String getTermId() {
        return termId;
    }
}
