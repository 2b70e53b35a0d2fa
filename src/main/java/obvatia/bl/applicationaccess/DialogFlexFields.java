/*
 * Links one characteristic to the FlexObject holding its value, stored as a row with its own ID;
 * both references start null and change only through the setters.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Characteristic;

/**
 * The value a record holds for one flex field (characteristic) of its dialog.
 */
public class DialogFlexFields extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Characteristic characteristic;
    private FlexObject flexObject;

    public DialogFlexFields() {
    }

    /**
     * Passes the ID to PersistentObject; the no-argument constructor keeps the default ID of -1
     * instead.
     */
    public DialogFlexFields(long id) {
        super(id);
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(Characteristic characteristic) {
        this.characteristic = characteristic;
    }

    public FlexObject getFlexObject() {
        return flexObject;
    }

    public void setFlexObject(FlexObject flexObject) {
        this.flexObject = flexObject;
    }
}
