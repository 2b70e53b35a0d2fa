package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;

/**
 * A conversion of a customer's product (and size) into another from a date on. The customer link
 * is the ID of a customer, a debtor or a master account as the customer selection says (0
 * customer, 1 debtor, 2 master account). Status 0 new, 1 test-converted, 2 converted; the product
 * category 0 garment, 1 OR pack, 2 linen.
 */
public class ProductConversion extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long customerLink;
    private int customerSelection;
    private int status;
    private int productCategory;
    private Product fromProduct;
    private SizeDefinition fromSize;
    private Product toProduct;
    private SizeDefinition toSize;
    private Date conversionDate;

    public long getCustomerLink() {
        return customerLink;
    }

    public void setCustomerLink(long customerLink) {
        this.customerLink = customerLink;
    }

    public int getCustomerSelection() {
        return customerSelection;
    }

    public void setCustomerSelection(int customerSelection) {
        this.customerSelection = customerSelection;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(int productCategory) {
        this.productCategory = productCategory;
    }

    public Product getFromProduct() {
        return fromProduct;
    }

    public void setFromProduct(Product fromProduct) {
        this.fromProduct = fromProduct;
    }

    public SizeDefinition getFromSize() {
        return fromSize;
    }

    public void setFromSize(SizeDefinition fromSize) {
        this.fromSize = fromSize;
    }

    public Product getToProduct() {
        return toProduct;
    }

    public void setToProduct(Product toProduct) {
        this.toProduct = toProduct;
    }

    public SizeDefinition getToSize() {
        return toSize;
    }

    public void setToSize(SizeDefinition toSize) {
        this.toSize = toSize;
    }

    public Date getConversionDate() {
        return conversionDate;
    }

    public void setConversionDate(Date conversionDate) {
        this.conversionDate = conversionDate;
    }
}
