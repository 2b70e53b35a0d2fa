/*
 * Marks a stocked product as out of service, holding a status, the date and a free-text remark in
 * a bean whose accessors store and return each value unchanged.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import java.sql.Date;

/**
 * An out-of-service mark of a product in stock (status 1 = out of service).
 */
public class OutOfServiceProduct extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The setter accepts any int without checking it against the documented 1; the status is 0
     * until set.
     */
    private int status;
    private Date outOfServiceDate;
    private String remark;

    public OutOfServiceProduct() {
    }

    public OutOfServiceProduct(long id) {
        super(id);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getOutOfServiceDate() {
        return outOfServiceDate;
    }

    public void setOutOfServiceDate(Date outOfServiceDate) {
        this.outOfServiceDate = outOfServiceDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
