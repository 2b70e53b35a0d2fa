/*
 * Records the delivery scan totals for one route control and one customer, with links down to
 * department, distribution point and delivery point. It holds counts of pieces and of pieces not
 * delivered, the transport article used, a delivery note adjustment, and a planned delivery date
 * worked out for the scan with a flag for when more than one such date came out. All values are
 * set from outside through plain setters; none is computed here.
 */
package obvatia.bl.scan;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DeliveryPointLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;

/**
 * What was scanned for delivery to one customer (department, consumption point) on a route: pieces, not delivered, transport article and planned delivery date.
 */
public class DeliveryScan extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private RouteControl routeControl;
    /**
     * A primitive int, so it reads 0 when never set, unlike the two Integer totals below.
     */
    private int delNoteAdjustment;
    /**
     * Four separate links with no rule tying them together here; any of them may be left null.
     */
    private CustomerLink customerLink;
    private DepartmentLink departmentLink;
    private DistributionPointLink distributionPointLink;
    private DeliveryPointLink deliveryPointLink;
    /**
     * Integer rather than int, so null can mean a total not given, apart from 0; unboxing either
     * getter's value without a null check throws NullPointerException.
     */
    private Integer totalNumberOfPieces;
    private Integer totalNotDelivered;
    /**
     * Code and description of the transport article are plain strings rather than a reference to
     * an article object, so they keep whatever text was set.
     */
    private String transportArticleCode;
    private String transportArticleDesc;
    private Date calculatedPlannedDeliveryDate;
    /**
     * Set apart from calculatedPlannedDeliveryDate and not kept in step with it here, so a reader
     * should check this flag before taking that date as the only one.
     */
    private boolean multipleCalculatedPlannedDeliveryDate;

    public DeliveryScan() {
    }

    public DeliveryScan(long id) {
        super(id);
    }

    public RouteControl getRouteControl() {
        return routeControl;
    }

    public void setRouteControl(RouteControl routeControl) {
        this.routeControl = routeControl;
    }

    public int getDelNoteAdjustment() {
        return delNoteAdjustment;
    }

    public void setDelNoteAdjustment(int delNoteAdjustment) {
        this.delNoteAdjustment = delNoteAdjustment;
    }

    public CustomerLink getCustomerLink() {
        return customerLink;
    }

    public void setCustomerLink(CustomerLink customerLink) {
        this.customerLink = customerLink;
    }

    public DepartmentLink getDepartmentLink() {
        return departmentLink;
    }

    public void setDepartmentLink(DepartmentLink departmentLink) {
        this.departmentLink = departmentLink;
    }

    public DistributionPointLink getDistributionPointLink() {
        return distributionPointLink;
    }

    public void setDistributionPointLink(DistributionPointLink distributionPointLink) {
        this.distributionPointLink = distributionPointLink;
    }

    public DeliveryPointLink getDeliveryPointLink() {
        return deliveryPointLink;
    }

    public void setDeliveryPointLink(DeliveryPointLink deliveryPointLink) {
        this.deliveryPointLink = deliveryPointLink;
    }

    public Integer getTotalNumberOfPieces() {
        return totalNumberOfPieces;
    }

    public void setTotalNumberOfPieces(Integer totalNumberOfPieces) {
        this.totalNumberOfPieces = totalNumberOfPieces;
    }

    public Integer getTotalNotDelivered() {
        return totalNotDelivered;
    }

    public void setTotalNotDelivered(Integer totalNotDelivered) {
        this.totalNotDelivered = totalNotDelivered;
    }

    public String getTransportArticleCode() {
        return transportArticleCode;
    }

    public void setTransportArticleCode(String transportArticleCode) {
        this.transportArticleCode = transportArticleCode;
    }

    public String getTransportArticleDesc() {
        return transportArticleDesc;
    }

    public void setTransportArticleDesc(String transportArticleDesc) {
        this.transportArticleDesc = transportArticleDesc;
    }

    public Date getCalculatedPlannedDeliveryDate() {
        return calculatedPlannedDeliveryDate;
    }

    public void setCalculatedPlannedDeliveryDate(Date calculatedPlannedDeliveryDate) {
        this.calculatedPlannedDeliveryDate = calculatedPlannedDeliveryDate;
    }

    public boolean isMultipleCalculatedPlannedDeliveryDate() {
        return multipleCalculatedPlannedDeliveryDate;
    }

    public void setMultipleCalculatedPlannedDeliveryDate(boolean multipleCalculatedPlannedDeliveryDate) {
        this.multipleCalculatedPlannedDeliveryDate = multipleCalculatedPlannedDeliveryDate;
    }
}
