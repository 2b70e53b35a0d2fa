/*
 * Holds one size of a supplier product: the product and supplier it belongs to, its size
 * definition, the levels its terms come from and lists of its own ordering and price terms. Every
 * method reads or writes one field.
 */
package obvatia.bl.product;

import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/**
 * One size of a supplier product and the level (1 model, 2 product, 3 this size) its ordering and price terms come from.
 */
public class AggSupplierProductSize extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private AggSupplierProduct aggSupplierProduct;
    /**
     * Held apart from aggSupplierProduct's supplier; setting one does not update the other, so
     * both must be kept equal by the caller.
     */
    private Supplier supplier;
    private SizeDefinition size;
    /**
     * 1, 2 or 3 for model, product or this size; the level is stored as given and not derived from
     * the lists.
     */
    private int orderTermsLevel;
    private int priceTermsLevel;
    /**
     * Raw lists, null until set; getters and setters pass the same list object, so changes are
     * shared.
     */
    private ArrayList allSupplierOrderingTerms;
    private ArrayList allSupplierPricingTerms;

    public AggSupplierProductSize() {
    }

    public AggSupplierProductSize(long id) {
        super(id);
    }

    public AggSupplierProduct getAggSupplierProduct() {
        return aggSupplierProduct;
    }

    public void setAggSupplierProduct(AggSupplierProduct aggSupplierProduct) {
        this.aggSupplierProduct = aggSupplierProduct;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public SizeDefinition getSize() {
        return size;
    }

    public void setSize(SizeDefinition size) {
        this.size = size;
    }

    public int getOrderTermsLevel() {
        return orderTermsLevel;
    }

    public void setOrderTermsLevel(int orderTermsLevel) {
        this.orderTermsLevel = orderTermsLevel;
    }

    public int getPriceTermsLevel() {
        return priceTermsLevel;
    }

    public void setPriceTermsLevel(int priceTermsLevel) {
        this.priceTermsLevel = priceTermsLevel;
    }

    public ArrayList getAllSupplierOrderingTerms() {
        return allSupplierOrderingTerms;
    }

    public void setAllSupplierOrderingTerms(ArrayList allSupplierOrderingTerms) {
        this.allSupplierOrderingTerms = allSupplierOrderingTerms;
    }

    public ArrayList getAllSupplierPricingTerms() {
        return allSupplierPricingTerms;
    }

    public void setAllSupplierPricingTerms(ArrayList allSupplierPricingTerms) {
        this.allSupplierPricingTerms = allSupplierPricingTerms;
    }

}
