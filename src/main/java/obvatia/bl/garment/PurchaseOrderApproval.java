/*
 * Records one approval of a purchase order: a back reference to the order header, plus who
 * approved it, in which function, when, and under which system user. The header shown keeps no
 * list of approvals, so this object carries the link.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import java.sql.Date;

/**
 * The approval of a purchase order by an employee under the authorisation rules: who approved it, in which function, when, and the system user.
 */
public class PurchaseOrderApproval extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private PurchaseOrderHeader purchaseOrderHeader;
    /**
     * Typed as java.sql.Date, whose toString prints only the calendar day, but the value passed to
     * the setter is stored as given.
     */
    private Date approvalTimestamp;
    /**
     * The employee, the function and the system user are stored as raw long IDs, not as object
     * links; each is 0 until set.
     */
    private long employeeID;
    private long employeeFunctionID;
    private long approvalUserID;

    public PurchaseOrderApproval() {
    }

    public PurchaseOrderApproval(long id) {
        super(id);
    }

    public PurchaseOrderHeader getPurchaseOrderHeader() {
        return purchaseOrderHeader;
    }

    public void setPurchaseOrderHeader(PurchaseOrderHeader purchaseOrderHeader) {
        this.purchaseOrderHeader = purchaseOrderHeader;
    }

    public Date getApprovalTimestamp() {
        return approvalTimestamp;
    }

    public void setApprovalTimestamp(Date approvalTimestamp) {
        this.approvalTimestamp = approvalTimestamp;
    }

    public long getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(long employeeID) {
        this.employeeID = employeeID;
    }

    public long getEmployeeFunctionID() {
        return employeeFunctionID;
    }

    public void setEmployeeFunctionID(long employeeFunctionID) {
        this.employeeFunctionID = employeeFunctionID;
    }

    public long getApprovalUserID() {
        return approvalUserID;
    }

    public void setApprovalUserID(long approvalUserID) {
        this.approvalUserID = approvalUserID;
    }

}
