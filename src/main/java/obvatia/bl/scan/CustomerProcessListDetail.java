/*
 * Links one process list to one batch job content entry, which carries the department, its planned
 * delivery date and scanned quantity, and adds two markers per line: the name of another
 * workstation and a user instruction flag.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * One customer department on the process list of a sort batch: its content, whether another workstation handles it and whether it has a user instruction.
 */
public class CustomerProcessListDetail extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private CustomerProcessList customerProcessList;
    private BatchJobContent batchJobContent;
    /**
     * The other workstation as a String; it stays null when none is set, since nothing here fills
     * it in.
     */
    private String otherWS;
    /**
     * Only says whether a user instruction exists; the instruction text is not kept in this
     * object.
     */
    private boolean userInstruction;

    public CustomerProcessListDetail() {
    }

    public CustomerProcessListDetail(long id) {
        super(id);
    }

    public CustomerProcessList getCustomerProcessList() {
        return customerProcessList;
    }

    public void setCustomerProcessList(CustomerProcessList customerProcessList) {
        this.customerProcessList = customerProcessList;
    }

    public BatchJobContent getBatchJobContent() {
        return batchJobContent;
    }

    public void setBatchJobContent(BatchJobContent batchJobContent) {
        this.batchJobContent = batchJobContent;
    }

    public String getOtherWS() {
        return otherWS;
    }

    public void setOtherWS(String otherWS) {
        this.otherWS = otherWS;
    }

    public boolean isUserInstruction() {
        return userInstruction;
    }

    public void setUserInstruction(boolean userInstruction) {
        this.userInstruction = userInstruction;
    }
}
