/*
 * Holds a supplier's master data as a mutable bean: number, name, currency, type, a defined flag,
 * the purchase order channel and an inactive date. Accessors pass values through without checks.
 * toString builds the number-and-name text shown when the supplier is printed.
 */
package obvatia.bl.product;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Currency;

/**
 * A supplier of garments and products: number, name, currency, type (1 internal) and the date it stops.
 */
public class Supplier extends PersistentObject {

    private static final long serialVersionUID = 1L;
    /** How purchase orders are sent: 1 fax, 2 mail, 3 EDI, 4 file. */
    private int sendPurchaseOrder;

    /**
     * The supplier's own number, separate from the persistent ID, and 0 until set.
     */
    private long supplierNumber;
    private String name;
    /**
     * A java.sql.Date with no time part, null until set. Nothing here compares it with today.
     */
    private Date dateinactive;
    private Currency currency;
    /**
     * An int that starts at 0 until set, which is not the internal value 1.
     */
    private int supplierType;
    /**
     * A plain flag, false until set. This class attaches no further rule to it.
     */
    private boolean supplierDefined;

    public Supplier() {
    }

    public Supplier(long id) {
        super(id);
    }

    public long getSupplierNumber() {
        return supplierNumber;
    }

    public void setSupplierNumber(long supplierNumber) {
        this.supplierNumber = supplierNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDateinactive() {
        return dateinactive;
    }

    public void setDateinactive(Date dateinactive) {
        this.dateinactive = dateinactive;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(int supplierType) {
        this.supplierType = supplierType;
    }

    public boolean isSupplierDefined() {
        return supplierDefined;
    }

    public void setSupplierDefined(boolean supplierDefined) {
        this.supplierDefined = supplierDefined;
    }

    /**
     * Joins number and name with one space, e.g. number 42 and name "Textile" give "42 Textile".
     * Because string concatenation prints a missing name as "null", 42 with no name gives "42
     * null".
     */
    public String toString() {
        return supplierNumber + " " + name;
    }


    /**
     * Returns 0 until set, which matches none of the listed channel codes.
     */
    public int getSendPurchaseOrder() {
        return sendPurchaseOrder;
    }

    public void setSendPurchaseOrder(int sendPurchaseOrder) {
        this.sendPurchaseOrder = sendPurchaseOrder;
    }
}
