package obvatia.models.plant;

import obvatia.bl.plant.Plant;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

/** Model of a plant combo box: code and name of each plant. */
public class PlantComboModel extends ABSCodeDescriptionTableModel {

    private static final long serialVersionUID = 1L;

    public Object getValueAt(int row, int col) {
        Plant plant = (Plant) getObjectAt(row);
        if (plant == null) {
            return null;
        }
        return col == 0 ? plant.getCode() : plant.getName();
    }
}
