/*
 * Holder pairing one Row with an int flag.
 */
package models;

import java.io.Serializable;

public class Subscriptionss implements Serializable {

    public int flag;

    public Row row;
}
