/*
 * Carries one row of a bulk put-up overview as a Serializable value with no persistent id of its
 * own; it refers to its route control only by the long routeControlID. Each field is set and read
 * through plain accessors with no checks, and toString gives a short label for lists.
 */
package obvatia.bl.scan;

import java.io.Serializable;
import java.sql.Date;

/**
 * One route control of the bulk put-up: the route, its depot and colour, the driving date, and
 * how many items were put up for it (requested) and outscanned (delivered).
 */
public class BulkPutUpRouteView implements Serializable {

    private static final long serialVersionUID = 1L;

    private long routeControlID;
    private int routeNumber;
    private String routeDescription;
    private String routeColor;
    private String depotCode;
    private String depotDescription;
    private Date drivingDate;
    /**
     * Counts kept as longs: requested is the number put up for the route, delivered the number
     * outscanned; nothing here keeps delivered at or below requested.
     */
    private long requested;
    private long delivered;

    public long getRouteControlID() {
        return routeControlID;
    }

    public void setRouteControlID(long routeControlID) {
        this.routeControlID = routeControlID;
    }

    public int getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(int routeNumber) {
        this.routeNumber = routeNumber;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public void setRouteDescription(String routeDescription) {
        this.routeDescription = routeDescription;
    }

    public String getRouteColor() {
        return routeColor;
    }

    public void setRouteColor(String routeColor) {
        this.routeColor = routeColor;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDepotDescription() {
        return depotDescription;
    }

    public void setDepotDescription(String depotDescription) {
        this.depotDescription = depotDescription;
    }

    public Date getDrivingDate() {
        return drivingDate;
    }

    public void setDrivingDate(Date drivingDate) {
        this.drivingDate = drivingDate;
    }

    public long getRequested() {
        return requested;
    }

    public void setRequested(long requested) {
        this.requested = requested;
    }

    public long getDelivered() {
        return delivered;
    }

    public void setDelivered(long delivered) {
        this.delivered = delivered;
    }

    /**
     * Joins route number, description and driving date with single spaces, so route 12 described
     * as North prints as "12 North " followed by the date in java.sql.Date's yyyy-mm-dd form; a
     * null description or date prints as the word null.
     */
    public String toString() {
        return routeNumber + " " + routeDescription + " " + drivingDate;
    }
}
