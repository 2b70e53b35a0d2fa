/*
 * Lists the counted clean deliveries of one delivery, read through the delivery manager by
 * customer, department, distribution point and a delivery date. setSelection fixes the delivery,
 * and setParentSelections records which kind of table it came from along with that table's
 * criteria; both feed getCollection when populate runs. The date comes from the route control when
 * one is set and can be loaded, otherwise from the day condition of a day table, otherwise it is
 * null. Each row shows product code, description, size, finishing method and quantity.
 */
package obvatia.forms.scan;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.delivery.Route;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The products of one delivery (JDeliveryScan): the quantities counted for the delivery's
 * customer, department or consumption point on its date (the route control's driving date, else
 * the day the parent table shows), per product, size and finishing method.
 */
public class DeliveryScanProductTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /** Parent table types: the deliveries of a day, all open deliveries. */
    public static final int DAY_TABLE = 1;
    public static final int ALL_TABLE = 2;

    /**
     * -1 means no route control; deliveryDate only loads one when the ID is positive.
     */
    private long routeControlID = -1;
    private CustomerLink customer;
    private DepartmentLink department;
    private DistributionPointLink distributionPoint;
    private int parentTableType;
    private SelectionCriteria parentConditions;

    public DeliveryScanProductTable(JDeliveryScan parentForm) {
        // The button mask is 0, so no add, modify or delete buttons are requested.
        super(false, 0);
        setTitle(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("titleProducts"));
    }

    /** The delivery whose products are shown (populate() shows them). */
    public void setSelection(long routeControlID, CustomerLink customer, DepartmentLink department,
            DistributionPointLink distributionPoint, Route route) {
        this.routeControlID = routeControlID;
        this.customer = customer;
        this.department = department;
        this.distributionPoint = distributionPoint;
    }

    /** The type of the table the delivery was chosen in and the selection it shows. */
    public void setParentSelections(int tableType, SelectionCriteria conditions) {
        parentTableType = tableType;
        parentConditions = conditions;
    }

    /** The date of the delivery: the route control's driving date, else the day of a day table. */
    private Date deliveryDate() throws Exception {
        // For example, routeControlID 17 loads that route control and returns its driving date
        // even if that date is null; only a route control that cannot be loaded falls through to
        // the parent's day.
        if (routeControlID > 0) {
            RouteControl rc = (RouteControl) ProxyAppServer.getInstance().getBillingMgr().genericLoad(routeControlID, RouteControl.class);
            if (rc != null) {
                return rc.getDrivingDate();
            }
        }
        // For an ALL_TABLE parent, or a day table whose criteria lack the day condition, no date
        // is found and null is passed to the server.
        if (parentTableType == DAY_TABLE && parentConditions != null
                && parentConditions.getConditionForField(DayDeliveryScanTable.DATE_FIELD) != null) {
            return (Date) parentConditions.getConditionForField(DayDeliveryScanTable.DATE_FIELD).value;
        }
        return null;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // Without a customer nothing is read and the list is empty.
        if (customer == null) {
            return new ArrayList();
        }
        // A missing department or distribution point is passed as -1.
        return ProxyAppServer.getInstance().getDeliveryMgr().getCleanCountDeliveriesForDelivery(customer.getID(),
                department == null ? -1 : department.getID(), distributionPoint == null ? -1 : distributionPoint.getID(),
                deliveryDate());
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final String[] keys = {"colProductCode", "colProductDescription", "colSize", "colFinishingMethod", "lblPieces"};

            public int getColumnCount() {
                return keys.length;
            }

            public String getColumnName(int col) {
                return ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString(keys[col]);
            }

            public Class getColumnClass(int col) {
                // Only the quantity column (index 4) is numeric; the other columns hold codes and
                // text.
                return col == 4 ? Integer.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                CleanCountDelivery ccd = (CleanCountDelivery) getObjectAt(row);
                switch (col) {
                case 0:
                    return ccd.getProduct() == null ? null : ccd.getProduct().getCode();
                case 1:
                    // The description is taken in the current language; a product without one
                    // shows an empty cell.
                    return ccd.getProduct() == null || ccd.getProduct().getDescription(obvatia.swing.ABSSettings.getCurrentLanguage()) == null
                            ? null : ccd.getProduct().getDescription(obvatia.swing.ABSSettings.getCurrentLanguage()).getDescription();
                case 2:
                    return ccd.getSizeDefinition() == null ? null : ccd.getSizeDefinition().getCode();
                case 3:
                    return ccd.getFinishingMethod() == null ? null : ccd.getFinishingMethod().getCode();
                default:
                    return Integer.valueOf(ccd.getQuantity());
                }
            }
        };
    }
}
