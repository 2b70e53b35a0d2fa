/*
 * Records, for one route on one driving date, two status codes and the delivered and returned
 * counts. All values are plain fields stored as given, so any status change or quantity rule lives
 * outside this class.
 */
package obvatia.bl.billing;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;

/**
 * The control of one route on one driving date: the straight even return (status 2 done), the soil count
 * (status 3 done) and the quantities delivered and returned.
 */
public class RouteControl extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A java.sql.Date, so only the day matters. Together with route it identifies the control, but
     * uniqueness is not enforced here.
     */
    private Date drivingDate;
    private Route route;
    /**
     * Starts at 0. Nothing here limits it to the done value the class comment gives or orders the
     * two statuses.
     */
    private int straightEvenReturnStatus;
    private int soilcountstatus;
    /**
     * Both counts are ints that start at 0. They are stored as given, with no relation checked
     * between them and no lower bound.
     */
    private int deliveredQuantity;
    private int returnedQuantity;

    public RouteControl() {
    }

    /**
     * Hands the key to PersistentObject, with all other fields left at their defaults.
     */
    public RouteControl(long id) {
        super(id);
    }

    public Date getDrivingDate() {
        return drivingDate;
    }

    public void setDrivingDate(Date drivingDate) {
        this.drivingDate = drivingDate;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public int getStraightEvenReturnStatus() {
        return straightEvenReturnStatus;
    }

    public void setStraightEvenReturnStatus(int straightEvenReturnStatus) {
        this.straightEvenReturnStatus = straightEvenReturnStatus;
    }

    public int getSoilcountstatus() {
        return soilcountstatus;
    }

    public void setSoilcountstatus(int soilcountstatus) {
        this.soilcountstatus = soilcountstatus;
    }

    public int getDeliveredQuantity() {
        return deliveredQuantity;
    }

    public void setDeliveredQuantity(int deliveredQuantity) {
        this.deliveredQuantity = deliveredQuantity;
    }

    public int getReturnedQuantity() {
        return returnedQuantity;
    }

    public void setReturnedQuantity(int returnedQuantity) {
        this.returnedQuantity = returnedQuantity;
    }
}
