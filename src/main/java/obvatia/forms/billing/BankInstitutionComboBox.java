/*
 * Lists bank institutions in a combo backed by a code-and-description model. createComboBox starts
 * it with no data, and refresh loads the institutions, optionally only the active ones, through
 * the billing manager. The selection is kept across each reload.
 */
package obvatia.forms.billing;

import java.util.ArrayList;

import obvatia.bl.billing.BankInstitution;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo of the bank institutions; refresh fills it.
 */
public class BankInstitutionComboBox extends JABSComboBox {

    private BankInstitutionComboModel model;

    private BankInstitutionComboBox(BankInstitutionComboModel model) {
        super(model);
        this.model = model;
    }

    public static BankInstitutionComboBox createComboBox() {
        return new BankInstitutionComboBox(new BankInstitutionComboModel(null));
    }

    /** Lists the bank institutions, only the active ones when asked; the selection is kept. */
    public void refresh(boolean onlyActive) {
        ArrayList data = null;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            if (onlyActive) {
                // Only rows whose active flag is true are asked for.
                sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
            }
            data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, BankInstitution.class);
        } catch (Exception ex) {
            // A failed lookup is reported and data stays null, which is passed to the model.
            ExceptionHandler.handle(ex);
        }
        // The selection is read before the data is replaced and set again afterwards, so a chosen
        // institution stays chosen after a reload.
        Object selected = getSelectedItem();
        model.setDataArray(data);
        setSelectedItem(selected);
    }

    public static class BankInstitutionComboModel extends ABSCodeDescriptionTableModel {

        public BankInstitutionComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            BankInstitution bank = (BankInstitution) getObjectAt(row);
            // Column 0 gives the code; any other column gives the description.
            return col == 0 ? bank.getCode() : bank.getDescription();
        }
    }
}
