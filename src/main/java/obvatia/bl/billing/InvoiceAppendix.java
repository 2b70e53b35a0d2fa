/*
 * Stores an invoice appendix's code, description, appendix type, report name and report type as
 * plain values with no checks. The two ints are independent codes, and nothing ties the report
 * name to the report type.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * An appendix printed with invoices: its type and report (0 predefined, 1 user-defined, 2 CSV).
 */
public class InvoiceAppendix extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * A plain int that defaults to 0. No values are defined or checked in this class.
     */
    private int invoiceAppendixType;
    /**
     * Used together with reportType. Nothing here checks that a name exists for the chosen type.
     */
    private String reportName;
    /**
     * Starts at 0, which the class comment lists as the predefined report, so an appendix whose
     * type was never set counts as predefined.
     */
    private int reportType;

    public InvoiceAppendix() {
    }

    public InvoiceAppendix(long id) {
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

    public int getInvoiceAppendixType() {
        return invoiceAppendixType;
    }

    public void setInvoiceAppendixType(int invoiceAppendixType) {
        this.invoiceAppendixType = invoiceAppendixType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
