/*
 * Carries a contract's invoicing and statement settings as plain fields: the invoice frequency and
 * minimum amount, whether and how often statements are sent, and how they are delivered. No setter
 * looks at another field. For example, statementFrequency stays stored after sendStatement changes
 * away from 1.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceFrequency;

/**
 * The invoicing and statement settings of a contract (one per contract, same ID as the contract).
 */
public class ContractComponentBilling extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private InvoiceFrequency invoiceFrequency;
    /**
     * Held as a double, so amounts carry binary floating-point rounding. A new instance holds 0.
     */
    private double minInvoiceAmount;
    private int sendStatement;
    /**
     * Null on a new instance. Nothing here clears it when sendStatement is changed.
     */
    private InvoiceFrequency statementFrequency;
    /**
     * These four flags default to false, so each delivery option is off until it is set.
     */
    private boolean attachInvoiceCopies;
    private boolean statementPerCustomer;
    private boolean sendStatementByEmail;
    private boolean sendStatementByFax;

    public ContractComponentBilling() {
    }

    /**
     * Because the record shares its ID with its contract, build it with the contract's id when it
     * belongs to an existing contract.
     */
    public ContractComponentBilling(long id) {
        super(id);
    }

    public InvoiceFrequency getInvoiceFrequency() {
        return invoiceFrequency;
    }

    public void setInvoiceFrequency(InvoiceFrequency invoiceFrequency) {
        this.invoiceFrequency = invoiceFrequency;
    }

    public double getMinInvoiceAmount() {
        return minInvoiceAmount;
    }

    public void setMinInvoiceAmount(double minInvoiceAmount) {
        this.minInvoiceAmount = minInvoiceAmount;
    }

    /** 1 send statements (with a frequency), 2 and 3 the other options. */
    public int getSendStatement() {
        return sendStatement;
    }

    public void setSendStatement(int sendStatement) {
        this.sendStatement = sendStatement;
    }

    public InvoiceFrequency getStatementFrequency() {
        return statementFrequency;
    }

    public void setStatementFrequency(InvoiceFrequency statementFrequency) {
        this.statementFrequency = statementFrequency;
    }

    public boolean isAttachInvoiceCopies() {
        return attachInvoiceCopies;
    }

    public void setAttachInvoiceCopies(boolean attachInvoiceCopies) {
        this.attachInvoiceCopies = attachInvoiceCopies;
    }

    public boolean isStatementPerCustomer() {
        return statementPerCustomer;
    }

    public void setStatementPerCustomer(boolean statementPerCustomer) {
        this.statementPerCustomer = statementPerCustomer;
    }

    public boolean isSendStatementByEmail() {
        return sendStatementByEmail;
    }

    public void setSendStatementByEmail(boolean sendStatementByEmail) {
        this.sendStatementByEmail = sendStatementByEmail;
    }

    public boolean isSendStatementByFax() {
        return sendStatementByFax;
    }

    public void setSendStatementByFax(boolean sendStatementByFax) {
        this.sendStatementByFax = sendStatementByFax;
    }
}
