/*
 * Pairs a product with a size definition. It takes its code and per-language description from that
 * size instead of storing its own.
 */
package obvatia.bl.product;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

/**
 * A size (size definition) a laundry product is made in; its code and descriptions are the size's.
 */
public class ProductSize extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Product product;
    private SizeDefinition size;

    public ProductSize() {
    }

    public ProductSize(long id) {
        super(id);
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

    /**
     * Delegates to the size, so a ProductSize without a size has a null code.
     */
    public String getCode() {
        return size == null ? null : size.getCode();
    }

    /**
     * Looks the description up on the size for the given language. It returns null when there is
     * no size, and otherwise whatever the size returns for that language.
     */
    public DescriptionObject getDescription(Language language) {
        return size == null ? null : size.getDescription(language);
    }

}
