package obvatia.swing;

import obvatia.bl.applicationaccess.FlexObject;
import obvatia.bl.garment.Characteristic;

/**
 * Text field bound to a single characteristic of a text data type (any data type other than 1
 * number, 3 date and 5 list).
 */
public class JFlexStringTextField extends JABSStringTextField implements IFlexField {

    private Characteristic characteristic;

    public JFlexStringTextField(Characteristic characteristic, int columns) {
        super(columns);
        this.characteristic = characteristic;
    }

    public void setFlexObject(FlexObject flexObject) {
        if (characteristic == null || characteristic.getDatatype() == 1 || characteristic.getDatatype() == 3
                || characteristic.getDatatype() == 5)
            throw new IllegalArgumentException("Invalid data type found!");
        Object value = flexObject == null ? null : flexObject.getValue();
        setText(value == null ? "" : value.toString());
    }

    /** The text as a FlexObject of the characteristic's data type; null without a characteristic. */
    public FlexObject getFlexObject() {
        if (characteristic == null)
            return null;
        return new FlexObject(characteristic.getDatatype(), getText());
    }

    public boolean isForCharacteristic(Characteristic c) {
        return characteristic != null && characteristic.equals(c);
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }
}
