package obvatia.bl.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * One garment or article with its own ID code (primary ID).
 */
public class UniqueItem extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String primaryID;
    private Product product;
    private SizeDefinition size;
    private RagReason ragReason;
    private ReasonCode ragReasonCode;
    private obvatia.bl.billing.RouteControl routeControl;
    private java.sql.Timestamp outscanDate;
    private long loadedOnCartID;
    private obvatia.bl.customer.Department department;
    private obvatia.bl.delivery.Status status;
    private obvatia.bl.customer.Customer relatedCustomer;
    private Integer leaseWeeks;
    private obvatia.bl.garment.StockRoom stockRoom;
    private obvatia.bl.garment.StockRoomLocation stockRoomLocation;
    private obvatia.bl.garment.QualityGrade qualityGrade;
    private obvatia.bl.garment.PurchaseOrderLine purchaseOrderLine;

    public UniqueItem() {
    }

    public UniqueItem(long id) {
        super(id);
    }

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSize() {
        return size;
    }

    public void setSize(SizeDefinition size) {
        this.size = size;
    }

    /** Why the item was ragged (written off); null while it is in use. */
    public RagReason getRagReason() {
        return ragReason;
    }

    public void setRagReason(RagReason ragReason) {
        this.ragReason = ragReason;
    }

    public ReasonCode getRagReasonCode() {
        return ragReasonCode;
    }

    public void setRagReasonCode(ReasonCode ragReasonCode) {
        this.ragReasonCode = ragReasonCode;
    }

    /** The route control (route and driving date) the item is put up for, null when none. */
    public obvatia.bl.billing.RouteControl getRouteControl() {
        return routeControl;
    }

    public void setRouteControl(obvatia.bl.billing.RouteControl routeControl) {
        this.routeControl = routeControl;
    }

    /** When the item was outscanned, null while it is not. */
    public java.sql.Timestamp getOutscanDate() {
        return outscanDate;
    }

    public void setOutscanDate(java.sql.Timestamp outscanDate) {
        this.outscanDate = outscanDate;
    }

    /** The cart a pack is loaded on, 0 when none. */
    public long getLoadedOnCartID() {
        return loadedOnCartID;
    }

    public void setLoadedOnCartID(long loadedOnCartID) {
        this.loadedOnCartID = loadedOnCartID;
    }

    /** The item's status: "10" on stock. */
    public obvatia.bl.delivery.Status getStatus() {
        return status;
    }

    public void setStatus(obvatia.bl.delivery.Status status) {
        this.status = status;
    }

    /** The customer the item was issued to. */
    public obvatia.bl.customer.Customer getRelatedCustomer() {
        return relatedCustomer;
    }

    public void setRelatedCustomer(obvatia.bl.customer.Customer relatedCustomer) {
        this.relatedCustomer = relatedCustomer;
    }

    /** The stockroom the item is in stock in (null when it is not in stock). */
    public obvatia.bl.garment.StockRoom getStockRoom() {
        return stockRoom;
    }

    public void setStockRoom(obvatia.bl.garment.StockRoom stockRoom) {
        this.stockRoom = stockRoom;
    }

    public obvatia.bl.garment.StockRoomLocation getStockRoomLocation() {
        return stockRoomLocation;
    }

    public void setStockRoomLocation(obvatia.bl.garment.StockRoomLocation stockRoomLocation) {
        this.stockRoomLocation = stockRoomLocation;
    }

    public obvatia.bl.garment.QualityGrade getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(obvatia.bl.garment.QualityGrade qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    /** The purchase-order line the item was received on. */
    public obvatia.bl.garment.PurchaseOrderLine getPurchaseOrderLine() {
        return purchaseOrderLine;
    }

    public void setPurchaseOrderLine(obvatia.bl.garment.PurchaseOrderLine purchaseOrderLine) {
        this.purchaseOrderLine = purchaseOrderLine;
    }

    /** The weeks the item is leased for, null when it is not a lease item. */
    public Integer getLeaseWeeks() {
        return leaseWeeks;
    }

    public void setLeaseWeeks(Integer leaseWeeks) {
        this.leaseWeeks = leaseWeeks;
    }

    /** The customer department the item belongs to. */
    public obvatia.bl.customer.Department getDepartment() {
        return department;
    }

    public void setDepartment(obvatia.bl.customer.Department department) {
        this.department = department;
    }
}
