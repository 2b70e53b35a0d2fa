/*
 * Persistent wearer record holding a numeric wearer number and a name, with getters and setters
 * only.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A wearer of garments of a customer: number and name.
 */
public class Wearer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from the ID inherited from PersistentObject; nothing here checks that it is
     * unique.
     */
    private long number;
    private String name;

    public Wearer() {
    }

    public Wearer(long id) {
        super(id);
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
