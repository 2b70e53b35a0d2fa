package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A line of a work order: a quantity of one product size.
 */
public class WorkOrderLine extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private WorkOrder workOrder;
    private Product product;
    private SizeDefinition sizeDefinition;
    private int quantityOrdered;
    private int quantityFilled;
    private int quantityCancelled;
    private QualityGrade requestedGrade;
    private ReasonCode reasonCode;
    private obvatia.bl.product.FinishingMethod finishingMethod;
    private boolean codeUniquely;

    public WorkOrderLine() {
    }

    public WorkOrderLine(long id) {
        super(id);
    }

    public WorkOrder getWorkOrder() {
        return workOrder;
    }

    public void setWorkOrder(WorkOrder workOrder) {
        this.workOrder = workOrder;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    public void setSizeDefinition(SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

    public int getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(int quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public int getQuantityFilled() {
        return quantityFilled;
    }

    public void setQuantityFilled(int quantityFilled) {
        this.quantityFilled = quantityFilled;
    }

    public int getQuantityCancelled() {
        return quantityCancelled;
    }

    public void setQuantityCancelled(int quantityCancelled) {
        this.quantityCancelled = quantityCancelled;
    }

    /** What is still to be issued: ordered less filled and cancelled. */
    public long getQuantityTODO() {
        return quantityOrdered - quantityFilled - quantityCancelled;
    }

    public QualityGrade getRequestedGrade() {
        return requestedGrade;
    }

    public void setRequestedGrade(QualityGrade requestedGrade) {
        this.requestedGrade = requestedGrade;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public obvatia.bl.product.FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(obvatia.bl.product.FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    /** Whether each garment of the line is issued with its own ID code. */
    public boolean isCodeUniquely() {
        return codeUniquely;
    }

    public void setCodeUniquely(boolean codeUniquely) {
        this.codeUniquely = codeUniquely;
    }
}
