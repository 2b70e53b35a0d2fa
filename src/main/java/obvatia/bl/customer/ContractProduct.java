/*
 * Ties a product, with its size definition and finishing method, to a contract for a period. It
 * can also carry a DTOContractForContractProduct holding contract data for the product forms. It
 * only holds values: the dates are not checked against the contract's own dates, and no reference
 * is required.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.dto.customer.DTOContractForContractProduct;

import java.sql.Date;

/**
 * A product (with size and finishing method) agreed in a contract for a period.
 */
public class ContractProduct extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Contract contract;
    private Product product;
    private SizeDefinition sizeDefinition;
    private FinishingMethod finishingMethod;
    private Date startDate;
    private Date endDate;
    /**
     * Set apart from the contract field. Nothing here keeps the two in step, so update both when
     * the contract of this row changes.
     */
    private DTOContractForContractProduct dtoContractForContractProduct;

    public ContractProduct() {
    }

    /**
     * This id is also the id of the matching ContractProductBilling, ContractProductOrderDelivery
     * and ContractProductAddBilling records, as their class comments state.
     */
    public ContractProduct(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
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

    public FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /** The contract's settings the product forms depend on. */
    public DTOContractForContractProduct getDtoContractForContractProduct() {
        return dtoContractForContractProduct;
    }

    public void setDtoContractForContractProduct(DTOContractForContractProduct dtoContractForContractProduct) {
        this.dtoContractForContractProduct = dtoContractForContractProduct;
    }
}
