package obvatia.dto.customer;

import java.io.Serializable;

/**
 * A customer (or debtor) as carried in lists: number and legal name.
 */
public class DTOCustomer implements Serializable {

    private static final long serialVersionUID = 1L;

    private long number;
    private String legalName;

    public long getNumber() { return number; }
    public void setNumber(long number) { this.number = number; }
    public String getLegalName() { return legalName; }
    public void setLegalName(String legalName) { this.legalName = legalName; }
}
