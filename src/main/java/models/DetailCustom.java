/*
 * Holder pairing a title, description and Row with Float full and concession totals and an int
 * flag.
 */
package models;

public class DetailCustom {

    public int flag;

    public String Title;
    public String Desc;

    public Row row;

    public Float FullTotal;
    public Float concessionTotal;
}
