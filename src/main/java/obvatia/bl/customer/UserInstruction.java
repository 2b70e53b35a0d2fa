package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * An instruction for the users of one screen (form key, e.g. "BatchDeliveryNote") about a
 * customer, shown by the instruction button.
 */
public class UserInstruction extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Customer customer;
    private String form;
    private String instruction;

    public UserInstruction() {
    }

    public UserInstruction(long id) {
        super(id);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
