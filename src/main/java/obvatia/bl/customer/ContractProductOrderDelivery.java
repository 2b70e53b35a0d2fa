/*
 * Holds the ordering and logistics settings of one contract product: the exchange scheme, web
 * ordering, coding and counting options, automatic sales and replacement, return to stock, and the
 * action for ragged items. It also keeps its own product and size definition and can carry a
 * DTOContractForContractProduct for the delivery form. All fields are independent, and no setter
 * checks another field, so combinations such as delayed and straight even exchange together can be
 * stored.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.dto.customer.DTOContractForContractProduct;

/**
 * The ordering and logistics settings of a contract product (same ID as the contract product).
 */
public class ContractProductOrderDelivery extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int delayedEvenExchange;
    /**
     * Stored whatever delayedEvenExchange holds. It is not cleared when delayedEvenExchange is set
     * to 0.
     */
    private int deeDeliveryFrequency;
    /**
     * Independent of delayedEvenExchange. The class does not stop both from being set at once.
     */
    private boolean straightEvenExchange;
    /**
     * An int, so web ordering can take more than two values. It starts at 0.
     */
    private int orderViaWeb;
    private boolean codeUniquely;
    private boolean cleanCount;
    /**
     * A coded int with no range check, next to the cleanCount flag. Neither field is checked
     * against the other.
     */
    private int soilCountMethod;
    private boolean automaticSales;
    private boolean onsiteInventoryCount;
    /**
     * A boolean here, while ContractComponentMisc holds a customerRelated int with six coded
     * values. The two are separate fields and neither is converted into the other.
     */
    private boolean customerRelated;
    private boolean autoReplAfterLifeTime;
    /**
     * An int here, separate from the returnStockAllowed boolean in ContractProductBilling. Neither
     * is derived from the other.
     */
    private int allowReturnToStock;
    /**
     * A coded int that starts at 0 and is stored without a range check.
     */
    private int raggedItemAction;
    /**
     * Held here as well as in ContractProduct, and set separately. Nothing keeps the two copies
     * equal.
     */
    private Product product;
    private SizeDefinition sizeDefinition;
    /**
     * Set separately from the product fields. Callers must fill it before it is read, because a
     * new instance holds null.
     */
    private DTOContractForContractProduct dtoContractForContractProduct;

    public ContractProductOrderDelivery() {
    }

    /**
     * Pass the contract product's id, because this record shares that id.
     */
    public ContractProductOrderDelivery(long id) {
        super(id);
    }

    /** 0 fixed delivery scheme, > 0 delayed even exchange with this return merchandise option. */
    public int getDelayedEvenExchange() {
        return delayedEvenExchange;
    }

    public void setDelayedEvenExchange(int delayedEvenExchange) {
        this.delayedEvenExchange = delayedEvenExchange;
    }

    public int getDeeDeliveryFrequency() {
        return deeDeliveryFrequency;
    }

    public void setDeeDeliveryFrequency(int deeDeliveryFrequency) {
        this.deeDeliveryFrequency = deeDeliveryFrequency;
    }

    public boolean isStraightEvenExchange() {
        return straightEvenExchange;
    }

    public void setStraightEvenExchange(boolean straightEvenExchange) {
        this.straightEvenExchange = straightEvenExchange;
    }

    public int getOrderViaWeb() {
        return orderViaWeb;
    }

    public void setOrderViaWeb(int orderViaWeb) {
        this.orderViaWeb = orderViaWeb;
    }

    public boolean isCodeUniquely() {
        return codeUniquely;
    }

    public void setCodeUniquely(boolean codeUniquely) {
        this.codeUniquely = codeUniquely;
    }

    public boolean isCleanCount() {
        return cleanCount;
    }

    public void setCleanCount(boolean cleanCount) {
        this.cleanCount = cleanCount;
    }

    public int getSoilCountMethod() {
        return soilCountMethod;
    }

    public void setSoilCountMethod(int soilCountMethod) {
        this.soilCountMethod = soilCountMethod;
    }

    public boolean isAutomaticSales() {
        return automaticSales;
    }

    public void setAutomaticSales(boolean automaticSales) {
        this.automaticSales = automaticSales;
    }

    public boolean isOnsiteInventoryCount() {
        return onsiteInventoryCount;
    }

    public void setOnsiteInventoryCount(boolean onsiteInventoryCount) {
        this.onsiteInventoryCount = onsiteInventoryCount;
    }

    public boolean isCustomerRelated() {
        return customerRelated;
    }

    public void setCustomerRelated(boolean customerRelated) {
        this.customerRelated = customerRelated;
    }

    public boolean isAutoReplAfterLifeTime() {
        return autoReplAfterLifeTime;
    }

    public void setAutoReplAfterLifeTime(boolean autoReplAfterLifeTime) {
        this.autoReplAfterLifeTime = autoReplAfterLifeTime;
    }

    public int getAllowReturnToStock() {
        return allowReturnToStock;
    }

    public void setAllowReturnToStock(int allowReturnToStock) {
        this.allowReturnToStock = allowReturnToStock;
    }

    public int getRaggedItemAction() {
        return raggedItemAction;
    }

    public void setRaggedItemAction(int raggedItemAction) {
        this.raggedItemAction = raggedItemAction;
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

    public DTOContractForContractProduct getDtoContractForContractProduct() {
        return dtoContractForContractProduct;
    }

    public void setDtoContractForContractProduct(DTOContractForContractProduct dtoContractForContractProduct) {
        this.dtoContractForContractProduct = dtoContractForContractProduct;
    }
}
