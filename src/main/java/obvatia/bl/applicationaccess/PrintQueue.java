/*
 * Holds one queued label job: the label type, the garment with its customer, wearer, product and
 * size codes, the layout and printer to use, the copy count and a processed flag. It is a plain
 * value holder; nothing here prints a label or sets processed by itself.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.LabelLayout;

/**
 * A label job waiting in the print queue: which label (type, layout, printer, copies) for which
 * garment; processed once the label was printed.
 */
public class PrintQueue extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a bare int; this class defines no constants for its values.
     */
    private int labelType;
    /**
     * These codes and names are held as strings rather than references to business objects, so the
     * job keeps the values it was given when queued.
     */
    private String garmentCode;
    private String customerName;
    private String wearerName;
    private String productCode;
    private String sizeCode;
    private LabelLayout labelLayout;
    private LabelPrinter labelPrinter;
    /**
     * Defaults to 1 so a job built without setCopies asks for one label; setCopies does not reject
     * zero or negative counts.
     */
    private int copies = 1;
    /**
     * False on creation; only setProcessed changes it.
     */
    private boolean processed;

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getGarmentCode() {
        return garmentCode;
    }

    public void setGarmentCode(String garmentCode) {
        this.garmentCode = garmentCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getWearerName() {
        return wearerName;
    }

    public void setWearerName(String wearerName) {
        this.wearerName = wearerName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public LabelLayout getLabelLayout() {
        return labelLayout;
    }

    public void setLabelLayout(LabelLayout labelLayout) {
        this.labelLayout = labelLayout;
    }

    public LabelPrinter getLabelPrinter() {
        return labelPrinter;
    }

    public void setLabelPrinter(LabelPrinter labelPrinter) {
        this.labelPrinter = labelPrinter;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }
}
