package obvatia.bl.customer;

import obvatia.bl.garment.ReasonCode;

/**
 * A preparation charge of a customer's product, with the reason it is charged for.
 */
public class CustomerPrepCharge extends GenericPrice {

    private static final long serialVersionUID = 1L;

    private ReasonCode reasonCode;

    public CustomerPrepCharge() {
    }

    public CustomerPrepCharge(long id) {
        super(id);
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }
}
