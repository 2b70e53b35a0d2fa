package obvatia.forms.garment;

import java.util.ArrayList;

import obvatia.bl.DescriptionObject;
import obvatia.bl.garment.ReasonCode;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo of reason codes. Made by createComboBox, its items are the ReasonCode objects; in a table
 * cell editor its items are ReasonCodeForCombo objects.
 */
public class ReasonCodeComboBox extends JABSComboBox {

    private ReasonCodeComboModel model;

    private ReasonCodeComboBox(ReasonCodeComboModel model) {
        super(model);
        this.model = model;
    }

    /**
     * @param onlyActive true lists the active reason codes only
     * @param dialogName the dialog the combo is used on
     */
    public static ReasonCodeComboBox createComboBox(boolean onlyActive, String dialogName) {
        ReasonCodeComboBox combo = new ReasonCodeComboBox(new ReasonCodeComboModel());
        combo.onlyActive = onlyActive;
        return combo;
    }

    private boolean onlyActive;

    /** Lists the reason codes that fulfil the criteria (and are active when so made). */
    public void refresh(SelectionCriteria sc) {
        SelectionCriteria all = sc == null ? new SelectionCriteria() : sc;
        if (onlyActive) {
            all.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        refreshing = true;
        try {
            model.populate(ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(all, ReasonCode.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        } finally {
            refreshing = false;
        }
    }

    private boolean refreshing;

    /** Reloading the list is no choice of the user: it tells no action listener. */
    protected void fireActionEvent() {
        if (!refreshing) {
            super.fireActionEvent();
        }
    }

    public ArrayList getDataArray() {
        return model.getDataArray();
    }

    static class ReasonCodeComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        public Object getValueAt(int row, int col) {
            ReasonCode rc = (ReasonCode) getObjectAt(row);
            if (col == 0) {
                return rc.getCode();
            }
            DescriptionObject desc = rc.getDescription(ABSSettings.getCurrentLanguage());
            return desc == null ? null : desc.getDescription();
        }
    }

    /**
     * A reason code as shown in a combo or table cell: its code and its description in the
     * current language. Two items are equal when they hold the same reason code.
     */
    public static class ReasonCodeForCombo {

        private final ReasonCode reason;

        public ReasonCodeForCombo(ReasonCode reason) {
            this.reason = reason;
        }

        public ReasonCode getReasonObject() {
            return reason;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ReasonCodeForCombo)) {
                return false;
            }
            ReasonCode other = ((ReasonCodeForCombo) obj).reason;
            return reason == null ? other == null : other != null && reason.getID() == other.getID();
        }

        public int hashCode() {
            return reason == null ? 0 : (int) reason.getID();
        }

        public String toString() {
            if (reason == null) {
                return "";
            }
            DescriptionObject desc = reason.getDescription(ABSSettings.getCurrentLanguage());
            String code = reason.getCode() == null ? "" : reason.getCode().trim();
            String text = desc == null || desc.getDescription() == null ? "" : desc.getDescription();
            return code.length() == 0 ? text : code + " " + text;
        }
    }
}
