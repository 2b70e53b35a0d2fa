/*
 * Combo field for one characteristic, filled from a copy of its predefined values. setFlexObject
 * checks that the characteristic is of data type 5 and selects the stored value. getFlexObject
 * wraps the current selection with that data type.
 */
package obvatia.swing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.FlexObject;
import obvatia.bl.garment.Characteristic;
import obvatia.bl.garment.CharacteristicPredefValue;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

import java.util.ArrayList;

/**
 * Combo of the predefined values of a single characteristic of data type 5 (list); the value of
 * the field is the chosen CharacteristicPredefValue.
 */
public class JFlexComboBox extends JABSComboBox implements IFlexField {

    private Characteristic characteristic;

    public JFlexComboBox(Characteristic characteristic, ArrayList<CharacteristicPredefValue> predefValues) {
        super(new PredefValueModel(predefValues));
        this.characteristic = characteristic;
        // Starts with nothing selected, so no value shows until setFlexObject runs or the user
        // picks one.
        setSelectedItem(null);
    }

    public void setFlexObject(FlexObject flexObject) {
        // A missing characteristic or one of another data type throws before anything is selected;
        // a null flexObject clears the selection.
        if (characteristic == null || characteristic.getDatatype() != 5)
            throw new IllegalArgumentException("Invalid data type found!");
        setSelectedItem(flexObject == null ? null : flexObject.getValue());
    }

    /** The chosen value as a FlexObject; null without a characteristic. */
    public FlexObject getFlexObject() {
        if (characteristic == null)
            return null;
        return new FlexObject(characteristic.getDatatype(), getSelectedItem());
    }

    public boolean isForCharacteristic(Characteristic c) {
        // A field without a characteristic never matches, even when c is null.
        return characteristic != null && characteristic.equals(c);
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }

    /** The predefined values: column 0 the value, column 1 its description. */
    private static class PredefValueModel extends ABSCodeDescriptionTableModel {

        PredefValueModel(ArrayList<CharacteristicPredefValue> values) {
            // The list is copied, so later changes to the caller's list leave the model alone;
            // null gives an empty model.
            super(values == null ? new ArrayList() : new ArrayList(values));
        }

        public Object getValueAt(int row, int col) {
            CharacteristicPredefValue cpv = (CharacteristicPredefValue) getObjectAt(row);
            switch (col) {
                case 0:
                    return cpv.getValue();
                case 1:
                    DescriptionObject desc = cpv.getDescription(ABSSettings.getCurrentLanguage());
                    // Null when the value has no description in the current language.
                    return desc == null ? null : desc.getDescription();
            }
            // Any column other than 0 or 1 gives null.
            return null;
        }
    }
}
