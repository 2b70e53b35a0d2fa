/*
 * A combo box of all rag reasons loaded from the server, shown through a code-description model
 * with the code and the description in the current language. Instances come only from
 * createComboBox. If loading fails, the error is reported and the combo is empty, and every new
 * combo starts with nothing selected.
 */
package obvatia.forms.scan;

import java.util.ArrayList;

import obvatia.bl.DescriptionObject;
import obvatia.bl.scan.RagReason;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;

/**
 * Combo of the rag reasons; its items are the RagReason objects.
 */
public class RagReasonComboBox extends JABSComboBox {

    private static final long serialVersionUID = 1L;

    private final RagReasonComboModel model;

    private RagReasonComboBox(RagReasonComboModel model) {
        super(model);
        this.model = model;
    }

    /**
     * @param mandatory the combo holds no empty item
     * @param dialogName the dialog the combo is used on
     */
    public static RagReasonComboBox createComboBox(boolean mandatory, String dialogName) {
        // Starting from an empty list means a failed load still builds a working, empty combo.
        ArrayList data = new ArrayList();
        try {
            data = ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, RagReason.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        RagReasonComboBox combo = new RagReasonComboBox(new RagReasonComboModel(data));
        combo.setSelectedItem(null);
        return combo;
    }

    public ArrayList getDataArray() {
        return model.getDataArray();
    }

    static class RagReasonComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        RagReasonComboModel(ArrayList data) {
            super(data);
        }

        /**
         * Column 0 gives the code. Any other column gives the description in the current language,
         * or null when the reason has none in that language.
         */
        public Object getValueAt(int row, int col) {
            RagReason reason = (RagReason) getObjectAt(row);
            if (col == 0) {
                return reason.getCode();
            }
            DescriptionObject desc = reason.getDescription(ABSSettings.getCurrentLanguage());
            return desc == null ? null : desc.getDescription();
        }
    }
}
