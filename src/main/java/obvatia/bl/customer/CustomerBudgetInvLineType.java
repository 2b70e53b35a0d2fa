package obvatia.bl.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceLineType;

/** An invoice line type whose amounts count towards a customer budget (a row of the budget definition). */
public class CustomerBudgetInvLineType extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private InvoiceLineType invoiceLineType;

    public InvoiceLineType getInvoiceLineType() {
        return invoiceLineType;
    }

    public void setInvoiceLineType(InvoiceLineType invoiceLineType) {
        this.invoiceLineType = invoiceLineType;
    }
}
