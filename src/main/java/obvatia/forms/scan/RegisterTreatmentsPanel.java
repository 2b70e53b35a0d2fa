package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.scan.TreatmentScan;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The treatment types that can be registered for an item (those of the given IDs, the active ones
 * when so asked), each with a tick, and a note. The treatments registered by default start ticked.
 */
public class RegisterTreatmentsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("TreatmentScan_Res");
    private final JDialog parentDialog;
    private final ArrayList<TreatmentType> types = new ArrayList<TreatmentType>();
    private final ArrayList<Boolean> ticked = new ArrayList<Boolean>();
    private final TreatmentsModel model = new TreatmentsModel();
    private final JTextField txtNote = new JTextField();
    private Date treatmentDate;

    /**
     * @param mode the screen the treatments are registered on
     * @param treatmentTypeIDs the IDs of the treatment types offered, comma separated (null: all)
     * @param onlyActive TRUE offers the active treatment types only
     */
    public RegisterTreatmentsPanel(int mode, JDialog parentDialog, String treatmentTypeIDs, Boolean onlyActive) {
        this.parentDialog = parentDialog;
        List<String> ids = treatmentTypeIDs == null ? null : Arrays.asList(treatmentTypeIDs.replace(" ", "").split(","));
        try {
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, TreatmentType.class).iterator(); it.hasNext();) {
                TreatmentType type = (TreatmentType) it.next();
                if ((ids == null || ids.contains(String.valueOf(type.getID())))
                        && (!Boolean.TRUE.equals(onlyActive) || type.isActive())) {
                    types.add(type);
                    ticked.add(Boolean.valueOf(type.isRegisterByDefault()));
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        JPanel notePanel = new JPanel(new BorderLayout(5, 0));
        notePanel.add(new JLabel(res.getString("lblNote_Text")), BorderLayout.WEST);
        notePanel.add(txtNote, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
        add(notePanel, BorderLayout.SOUTH);
    }

    public void setTreatmentDate(Date treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    /** Ticks the treatments registered by default again, and only those. */
    public void updateCharacteristicsForDefaultValues() {
        for (int i = 0; i < types.size(); i++) {
            ticked.set(i, Boolean.valueOf(types.get(i).isRegisterByDefault()));
        }
        model.fireTableDataChanged();
    }

    public void clearNotes() {
        txtNote.setText("");
    }

    /** At least one treatment must be ticked; otherwise the user is told and false returned. */
    public boolean validateSelections() {
        if (ticked.contains(Boolean.TRUE)) {
            return true;
        }
        JOptionPane.showMessageDialog(parentDialog, res.getString("msgSelectTreatment"), res.getString("title2"),
                JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** The last ticked treatment type, null when none is ticked. */
    public TreatmentType getLastRegisteredTreatment() {
        TreatmentType last = null;
        for (int i = 0; i < types.size(); i++) {
            if (ticked.get(i).booleanValue()) {
                last = types.get(i);
            }
        }
        return last;
    }

    /** A treatment scan (type, date, note) for each ticked treatment. */
    public ArrayList getRegisteredTreatmentScans() {
        ArrayList scans = new ArrayList();
        for (int i = 0; i < types.size(); i++) {
            if (ticked.get(i).booleanValue()) {
                TreatmentScan scan = new TreatmentScan();
                scan.setTreatmentType(types.get(i));
                scan.setTreatmentDate(treatmentDate);
                scan.setNote(txtNote.getText());
                scans.add(scan);
            }
        }
        return scans;
    }

    private class TreatmentsModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        public int getRowCount() {
            return types.size();
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int col) {
            return res.getString(new String[] {"colRegister", "colCode", "colDescription"}[col]);
        }

        public Class getColumnClass(int col) {
            return col == 0 ? Boolean.class : String.class;
        }

        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        public Object getValueAt(int row, int col) {
            TreatmentType type = types.get(row);
            if (col == 0) {
                return ticked.get(row);
            }
            if (col == 1) {
                return type.getCode();
            }
            DescriptionObject desc = type.getDescription(ABSSettings.getCurrentLanguage());
            return desc == null ? "" : desc.getDescription();
        }

        public void setValueAt(Object value, int row, int col) {
            ticked.set(row, (Boolean) value);
            fireTableCellUpdated(row, col);
        }
    }
}
