/*
 * Records one counted quantity of a product, size and finishing method for a batch customer. The
 * batch itself is reached through the customer row
 * (getCleanroomBatchCustomer().getCleanroomBatch()), since no direct batch link is held here.
 */
package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A counted (not scanned) quantity of a product in a cleanroom batch for a batch customer.
 */
public class CleanroomBatchCountContent extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private CleanroomBatchCustomer cleanroomBatchCustomer;
    /**
     * A second copy of the container code that CleanroomBatchCustomer also holds; nothing here
     * keeps the two equal, so code that changes one must change the other.
     */
    private String customerContainer;
    private Product productLink;
    /**
     * An int with no check, so zero or a negative count is stored as given.
     */
    private int quantity;
    private SizeDefinition sizeDefinitionLink;
    private FinishingMethod finishingMethod;

    public CleanroomBatchCountContent() {
    }

    public CleanroomBatchCountContent(long id) {
        super(id);
    }

    public CleanroomBatchCustomer getCleanroomBatchCustomer() {
        return cleanroomBatchCustomer;
    }

    public void setCleanroomBatchCustomer(CleanroomBatchCustomer cleanroomBatchCustomer) {
        this.cleanroomBatchCustomer = cleanroomBatchCustomer;
    }

    public String getCustomerContainer() {
        return customerContainer;
    }

    public void setCustomerContainer(String customerContainer) {
        this.customerContainer = customerContainer;
    }

    public Product getProductLink() {
        return productLink;
    }

    public void setProductLink(Product productLink) {
        this.productLink = productLink;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public SizeDefinition getSizeDefinitionLink() {
        return sizeDefinitionLink;
    }

    /**
     * The size is not checked against the product, so a caller can pair a size with a product it
     * does not belong to.
     */
    public void setSizeDefinitionLink(SizeDefinition sizeDefinitionLink) {
        this.sizeDefinitionLink = sizeDefinitionLink;
    }

    public FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }
}
