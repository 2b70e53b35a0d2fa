/*
 * Holds a currency code and description plus two decimal counts, one for prices and one for
 * invoice amounts. The counts start at 2 and are stored as given.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A currency with the number of decimals used for prices and for invoice amounts.
 */
public class Currency extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * Both counts start at 2, so a currency loaded or built without setting them rounds to two
     * places. Negative or large values are not rejected here.
     */
    private int decimals = 2;
    private int invoiceAmountDecimals = 2;

    public Currency() {
    }

    public Currency(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public int getInvoiceAmountDecimals() {
        return invoiceAmountDecimals;
    }

    public void setInvoiceAmountDecimals(int invoiceAmountDecimals) {
        this.invoiceAmountDecimals = invoiceAmountDecimals;
    }

    public String toString() {
        // Shows only the code, so a currency without a code prints as null.
        return code;
    }
}
