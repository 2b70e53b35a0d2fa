/*
 * Offers turnover groups as a code/description pair for a combo box, either empty or built on a
 * given list.
 */
package obvatia.models.billing;

import java.util.ArrayList;

import obvatia.bl.billing.TurnoverGroup;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

/**
 * Combo model of turnover groups: code and description.
 */
public class TurnoverGroupComboModel extends ABSCodeDescriptionTableModel {

    private static final long serialVersionUID = 1L;

    public TurnoverGroupComboModel() {
    }

    public TurnoverGroupComboModel(ArrayList data) {
        super(data);
    }

    public Object getValueAt(int row, int col) {
        TurnoverGroup tg = (TurnoverGroup) getObjectAt(row);
        // Column 0 gives the code and any other column the description.
        return col == 0 ? tg.getCode() : tg.getDescription();
    }
}
