/*
 * Holder with no JSON key annotations that joins an age group's name and id with membership text,
 * amounts, an int flag and training sessions.
 */
package models;

import java.io.Serializable;

public class CustomAgeGroup implements Serializable {

    public String name;
    public String id;
    public String membershipDesc;
    public String membershipamount;
    public String ftotal;
    public String ctotal;

    public int flag;

    public TrainingSessions trainingSessions;
}
