/*
 * Plain Serializable holder with no Gson annotations, pairing id, name, totals, flag and
 * membership strings with one Spring, Summer and Winter row.
 */
package models;

import java.io.Serializable;

public class AllCustomAgeGroup  implements Serializable {

    public String id;
    public String ctotal;
    public String ftotal;
    public String name;
    public int flag;
    public String membershipamount;
    public String membershipDesc;
    public AllGroupSession.Spring spring;
    public AllGroupSession.Summer summer;
    public AllGroupSession.Winter winter;




}
