package obvatia.forms.plant;

import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;

/**
 * Combo of the business units (code and description).
 */
public class BusinessUnitComboBox extends JABSComboBox {

    private BusinessUnitComboModel model;

    private BusinessUnitComboBox(BusinessUnitComboModel model) {
        super(model);
        this.model = model;
    }

    /** A combo of every business unit. */
    public static BusinessUnitComboBox createComboBox() {
        BusinessUnitComboBox combo = new BusinessUnitComboBox(new BusinessUnitComboModel(null));
        ArrayList data = null;
        try {
            data = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, BusinessUnit.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        combo.model.populate(data == null ? new ArrayList() : data);
        combo.setSelectedItem(null);
        return combo;
    }

    /** Selects the business unit, adding it to the list first when it is not in it; null clears the selection. */
    public void refreshExtraObjectAndSelect(BusinessUnit bu) {
        if (bu != null && model.getIndexOf(bu.getID()) < 0) {
            model.addObject(bu);
        }
        setSelectedItem(bu);
    }

    public static class BusinessUnitComboModel extends ABSCodeDescriptionTableModel {

        public BusinessUnitComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            BusinessUnit bu = (BusinessUnit) getObjectAt(row);
            return col == 0 ? bu.getCode() : bu.getDescription();
        }
    }
}
