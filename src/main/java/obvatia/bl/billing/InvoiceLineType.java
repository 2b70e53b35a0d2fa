package obvatia.bl.billing;

import obvatia.bl.PersistentObjectCodeDesc;

/** A type of invoice line (rent, wash, sales ...): its type number, code and descriptions. */
public class InvoiceLineType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String toString() {
        return type + " - " + getCode();
    }
}
