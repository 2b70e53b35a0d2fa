package obvatia.forms.customer;

import obvatia.bl.customer.Day;
import obvatia.bl.customer.Department;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.sql.Date;

/**
 * Date field of a delivery calendar: tells whether its date is a delivery day of the customer
 * (department) and proposes the next one. A day counts as a delivery and visit day when it is one
 * of the department's delivery days (setOnlyDepartmentDays) and the customer has a route stop on
 * it (setCheckStops).
 */
public class JABSDateFieldDelivery extends JABSDateField {

    private static final long serialVersionUID = 1L;

    /** The business unit that processes the delivery (-1 none). */
    public long processingBusinessUnitID = -1;

    private boolean onlyDepartmentDays;
    private boolean checkStops;
    private long customerID = -1;
    private long departmentID = -1;
    private long distributionPointID = -1;

    public void setOnlyDepartmentDays(boolean onlyDepartmentDays) {
        this.onlyDepartmentDays = onlyDepartmentDays;
    }

    public void setCheckStops(boolean checkStops) {
        this.checkStops = checkStops;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public void setDepartmentID(long departmentID) {
        this.departmentID = departmentID;
    }

    public void setDistributionPointID(long distributionPointID) {
        this.distributionPointID = distributionPointID;
    }

    /** Whether the date of the field is a delivery day of the department and a visit day of the customer. */
    public boolean isDeliveryAndVisitDay() {
        Date date = getSQLDate();
        if (date == null || customerID <= 0) {
            return true;
        }
        if (onlyDepartmentDays && departmentID > 0 && !isDepartmentDay(date)) {
            return false;
        }
        return !checkStops || visited(date, false);
    }

    /** Whether the customer has a stop on the date, one moved in to it included. */
    public boolean isDayWithMoveIn(Date date) {
        return date != null && customerID > 0 && checkStops && visited(date, true);
    }

    /** The first delivery (or moved-in stop) day of the customer from the date on, within two weeks; null if none. */
    public Date getNextDeliveryOrMovedInDate(Date from) {
        if (customerID <= 0) {
            return null;
        }
        try {
            return ABSUtil.fromLongToDate(ProxyAppServer.getInstance().getContractMgr().getNextDeliveryDate(
                    ABSUtil.fromDateToLong(from), customerID, departmentID, 2, true));
        } catch (Exception e) {
            return null;
        }
    }

    private boolean visited(Date date, boolean withMovedIn) {
        try {
            return ProxyAppServer.getInstance().getContractMgr().isCustomerVisitedOrHasMovedInStop(
                    ABSUtil.fromDateToLong(date), customerID, withMovedIn);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return false;
        }
    }

    private boolean isDepartmentDay(Date date) {
        try {
            Department dept = (Department) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(departmentID, Department.class);
            if (dept == null || dept.getAllDeliveryDays().isEmpty()) {
                return true;
            }
            int day = ABSUtil.getABSDayOfWeek(date);
            for (Day d : dept.getAllDeliveryDays()) {
                if (d.getDayNumber() == day) {
                    return true;
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        return false;
    }
}
