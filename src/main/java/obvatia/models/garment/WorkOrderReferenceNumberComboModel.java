package obvatia.models.garment;

import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

/**
 * Combo model of work-order reference numbers: the reference number and its description.
 */
public class WorkOrderReferenceNumberComboModel extends ABSCodeDescriptionTableModel {

    public Object getValueAt(int row, int col) {
        WorkOrderReferenceNumber ref = (WorkOrderReferenceNumber) getObjectAt(row);
        return col == 0 ? ref.getReferenceNumber() : ref.getDescription();
    }
}
