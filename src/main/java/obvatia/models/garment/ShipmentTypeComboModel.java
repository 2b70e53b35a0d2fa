/*
 * Feeds a combo box with shipment types, whose rows are handed to the parent model at
 * construction. Column 0 holds the code, and any other column holds the description in the current
 * language, or null when that language has none.
 */
package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.delivery.ShipmentType;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

import java.util.ArrayList;

/**
 * Combo model of shipment types: code and description in the session's language.
 */
public class ShipmentTypeComboModel extends ABSCodeDescriptionTableModel {

    public ShipmentTypeComboModel(ArrayList data) {
        super(data);
    }

    public Object getValueAt(int row, int col) {
        ShipmentType type = (ShipmentType) getObjectAt(row);
        if (col == 0) {
            return type.getCode();
        }
        DescriptionObject desc = type.getDescription(ABSSettings.getCurrentLanguage());
        return desc == null ? null : desc.getDescription();
    }
}
