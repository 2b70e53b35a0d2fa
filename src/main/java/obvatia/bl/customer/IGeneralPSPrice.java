package obvatia.bl.customer;

import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/** A price line of a general price list for a product and size. */
public interface IGeneralPSPrice {

    Product getProduct();

    void setProduct(Product product);

    SizeDefinition getSizeDefinition();

    void setSizeDefinition(SizeDefinition sizeDefinition);
}
