package obvatia.bl.customer;

import obvatia.bl.garment.IPOPrice;

import java.util.ArrayList;

/** An object with prices per price type (a customer's product): what a price field shows and edits. */
public interface IPriceParent {

    ArrayList getAllPrices(int priceType);

    void setAllPrices(int priceType, ArrayList prices);

    void setCurrentPrice(int priceType, IPOPrice price);

    /** Every sales price (the customer's own and the general ones) of the object. */
    ArrayList getAllSalesPrices();

    void setAllSalesPrices(ArrayList prices);
}
