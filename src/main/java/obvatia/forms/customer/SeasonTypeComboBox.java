package obvatia.forms.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.SeasonType;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/**
 * Combo of the season types.
 */
public class SeasonTypeComboBox extends JABSComboBox {

    private SeasonTypeComboModel model;

    private SeasonTypeComboBox(SeasonTypeComboModel model) {
        super(model);
        this.model = model;
    }

    /**
     * @param onlyActive true lists the active season types only
     */
    public static SeasonTypeComboBox createComboBox(boolean onlyActive) {
        ArrayList data = null;
        SelectionCriteria sc = new SelectionCriteria();
        if (onlyActive) {
            sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        try {
            data = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, SeasonType.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return new SeasonTypeComboBox(new SeasonTypeComboModel(data));
    }

    /** Clears the selection. */
    public void setSelectedNullItem() {
        setSelectedItem(null);
    }

    /**
     * Selects the season type; one that is not in the list (e.g. an inactive one a stored
     * object still refers to) is added to it first. Null clears the selection.
     */
    public void refreshExtraObjectAndSelect(SeasonType seasonType) {
        if (seasonType != null && model.getIndexOf(seasonType.getID()) < 0) {
            model.addObject(seasonType);
        }
        setSelectedItem(seasonType);
    }

    public static class SeasonTypeComboModel extends ABSCodeDescriptionTableModel {

        public SeasonTypeComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            SeasonType st = (SeasonType) getObjectAt(row);
            switch (col) {
                case 0:
                    return st.getCode();
                case 1:
                    DescriptionObject desc = st.getDescription(ABSSettings.getCurrentLanguage());
                    return desc == null ? null : desc.getDescription();
            }
            return null;
        }
    }
}
