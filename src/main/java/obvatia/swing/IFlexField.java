package obvatia.swing;

import obvatia.bl.applicationaccess.FlexObject;
import obvatia.bl.garment.Characteristic;

/**
 * An input control for one flex field (characteristic): it shows and gives back the value as a
 * FlexObject of the characteristic's data type.
 */
public interface IFlexField {

    void setFlexObject(FlexObject flexObject);

    FlexObject getFlexObject();

    /** True when this control is the one of the given characteristic. */
    boolean isForCharacteristic(Characteristic characteristic);

    Characteristic getCharacteristic();
}
