/*
 * Collects a sterilizer and a charge number for one cleanroom batch. On Save it first creates a
 * SterilizationRun through the ORS manager, then sends the lines to autocomplete through
 * updateCleanCountDeliveryForAutocomplete. The caller fills two separate lists: the lines shown in
 * the read-only grid, and the lines that are autocompleted; nothing here requires them to match.
 * Only active sterilizers are loaded, once, in jbInit. The base save runs only after both server
 * calls succeed.
 */
package obvatia.forms.ors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import obvatia.bl.ors.SterilizationRun;
import obvatia.bl.ors.Sterilizer;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.forms.ABSSelectionDialog2;
import obvatia.forms.MainFrame;
import obvatia.models.ors.CleanroomBatchPackingDetailsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The (non-modal) sterilization run of an autocomplete of a cleanroom batch: the lines that need
 * sterilization are shown; Save records the run (sterilizer and charge number) and autocompletes
 * the lines to autocomplete; Cancel autocompletes nothing.
 */
public class SterilizationRunForAutocompleteCleanroomBatchDialog extends ABSSelectionDialog2 {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
    private final long cleanroomBatchID;
    /**
     * Starts empty, so a Save made without setCleanroomBatchProductsToAutocomplete sends an empty
     * list.
     */
    private ArrayList<DTOCleanroomBatchDetails> cleanroomBatchProductsToAutocomplete = new ArrayList<DTOCleanroomBatchDetails>();
    /**
     * Null until actionNew creates the run that Save fills in and stores.
     */
    private SterilizationRun sterilizationRun;
    private JComboBox<Sterilizer> cmbSterilizer;
    private JTextField txtChargeNumber;
    private CleanroomBatchPackingDetailsTableModel sterilizationLines;

    public SterilizationRunForAutocompleteCleanroomBatchDialog(long cleanroomBatchID) {
        super(MainFrame.getInstance());
        this.cleanroomBatchID = cleanroomBatchID;
        try {
            jbInit();
        } catch (Exception e) {
            // A failure here, such as the sterilizer load failing, is reported, and the dialog is
            // still packed and centered.
            ExceptionHandler.handle(e);
        }
        pack();
        centerDialog();
    }

    public void jbInit() throws Exception {
        super.jbInit();
        setTitleDialog(res.getString("titleSterilizationRun"));
        cmbSterilizer = new JComboBox<Sterilizer>();
        SelectionCriteria sc = new SelectionCriteria();
        // Only sterilizers whose active flag equals "Y" are offered.
        sc.addCondition("active", SelectionCriteria.EQUAL, "Y", SelectionCriteria.AND);
        for (Object o : ProxyAppServer.getInstance().getOrsMgr().genericGetAll(sc, Sterilizer.class)) {
            cmbSterilizer.addItem((Sterilizer) o);
        }
        cmbSterilizer.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
                Sterilizer s = (Sterilizer) value;
                // The combo shows "code description"; a null value, with no selection or an empty
                // list, renders as empty text.
                return super.getListCellRendererComponent(list, s == null ? "" : s.getCode() + " " + s.getDescription(), index,
                        selected, focus);
            }
        });
        txtChargeNumber = new JTextField(15);
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(new JLabel(res.getString("lblSterilizer")), 1, 1);
        header.addFilledComponent(cmbSterilizer, 1, 2);
        header.addComponent(new JLabel(res.getString("lblChargeNumber")), 2, 1);
        header.addFilledComponent(txtChargeNumber, 2, 2);
        sterilizationLines = new CleanroomBatchPackingDetailsTableModel() {
            private static final long serialVersionUID = 1L;

            // Every cell is read-only here, overriding any editable column in the packing model.
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        JTable table = new JTable(sterilizationLines);
        // Columns keep their own widths, and the scroll pane scrolls sideways instead of squeezing
        // them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(800, 250));
        JPanel center = new JPanel(new BorderLayout());
        center.add(header, BorderLayout.NORTH);
        center.add(scroll, BorderLayout.CENTER);
        getContentPane().add(center, BorderLayout.CENTER);
    }

    /** The lines that need sterilization, shown. */
    public void setProductsForAutocompleteWithSterilizationRequired(ArrayList<DTOCleanroomBatchDetails> lines) {
        // Replaces the grid's rows; these lines are display only.
        sterilizationLines.setDataArray(lines);
    }

    /** The lines the run autocompletes on Save. */
    public void setCleanroomBatchProductsToAutocomplete(ArrayList<DTOCleanroomBatchDetails> lines) {
        // The list is kept as given, not copied, so later changes by the caller are what Save
        // sends.
        cleanroomBatchProductsToAutocomplete = lines;
    }

    /** Starts a new run: no charge number yet, the first sterilizer. */
    public void actionNew() {
        sterilizationRun = new SterilizationRun();
        sterilizationRun.setCleanroomBatchID(cleanroomBatchID);
        txtChargeNumber.setText("");
        // Index 0 when there is at least one sterilizer; -1 clears the selection for an empty
        // combo.
        cmbSterilizer.setSelectedIndex(cmbSterilizer.getItemCount() > 0 ? 0 : -1);
        txtChargeNumber.requestFocusInWindow();
    }

    /**
     * Records the run and autocompletes the lines, then closes; a missing sterilizer or charge
     * number is refused with a message and the dialog stays open.
     */
    public boolean actionSave() {
        if (sterilizationRun == null)
            actionNew();
        String chargeNumber = txtChargeNumber.getText().trim();
        // The charge number is trimmed, so a value of only spaces counts as missing.
        if (cmbSterilizer.getSelectedItem() == null || chargeNumber.length() == 0) {
            // When both are missing, the sterilizer message is the one shown.
            JOptionPane.showMessageDialog(this, res.getString(cmbSterilizer.getSelectedItem() == null ? "msgSelectSterilizer"
                    : "msgEnterChargeNumber"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        sterilizationRun.setSterilizer((Sterilizer) cmbSterilizer.getSelectedItem());
        sterilizationRun.setChargeNumber(chargeNumber);
        try {
            // The ID returned by the create call is stored on the run before the lines are
            // updated.
            sterilizationRun.setID(ProxyAppServer.getInstance().getOrsMgr().genericCreate(sterilizationRun));
            ProxyAppServer.getInstance().getOrsMgr().updateCleanCountDeliveryForAutocomplete(cleanroomBatchID,
                    cleanroomBatchProductsToAutocomplete);
        } catch (Exception e) {
            // A failure in either call shows msgCannot_save, returns false and leaves the dialog
            // open.
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_save"));
            return false;
        }
        // Reached only after the run is created and the lines are updated.
        return super.actionSave();
    }
}
