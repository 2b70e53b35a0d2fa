/*
 * Holds a delivery route as a persistent object: its number and description, the day it is driven,
 * the plant it belongs to, the driver name, the truck and an active flag. Apart from the plain
 * accessors, only toString derives a value.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Day;
import obvatia.bl.plant.Plant;

/**
 * A delivery route of a plant, driven on a day by a driver.
 */
public class Route extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int routeNumber;
    private String description;
    private Day drivingDay;
    private Plant plant;
    private String driverName;
    /**
     * Defaults to false, so a new Route is inactive until setActive(true) is called.
     */
    private boolean active;
    private String truck;

    public Route() {
    }

    public Route(long id) {
        super(id);
    }

    public int getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(int routeNumber) {
        this.routeNumber = routeNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Day getDrivingDay() {
        return drivingDay;
    }

    public void setDrivingDay(Day drivingDay) {
        this.drivingDay = drivingDay;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Joins the number and description with a space and leaves the description off when it is
     * null; route 12 with description "North" gives "12 North", and with no description just "12".
     */
    public String toString() {
        return routeNumber + (description != null ? " " + description : "");
    }

    public String getTruck() {
        return truck;
    }

    public void setTruck(String truck) {
        this.truck = truck;
    }
}
