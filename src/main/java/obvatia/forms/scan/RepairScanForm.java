/*
 * Runs a repair scan screen. An ID code scan reaches actionIDCodeScanned, which stores the item,
 * shows its repair history and clears the repairs list. The F8 button opens a pointer dialog built
 * for that scan, and that dialog fills the repairs panel. The F10 button creates on the server
 * each unsaved repair still listed and then reloads the history. The item field is shared by all
 * three steps, so a scan has to come before either button does anything.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.RepairPointerInfo;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Repair scan: the item of the scanned ID code with its repair history and the repairs made at
 * this scan. Repair pointers shows the item's repair pointers, whose Add takes them over as
 * repairs (once a scan); Save stores the repairs not yet saved, which then show in the history.
 */
public class RepairScanForm extends JGenericScanPanel {

    private static final long serialVersionUID = 1L;

    /**
     * This one bundle supplies the title, the border titles and the button labels.
     */
    private final ABSResourceBundle res = ABSResourceBundle.getBundle("Repairscan_Res");
    final RepairHistoryTablePanel historyPanel = new RepairHistoryTablePanel();
    final RepairTablePanel repairTablePanel = new RepairTablePanel();
    private final JLabel lblItem = new JLabel();
    final JScanButton btnRepairPointers;
    final JScanButton btnSave;
    /**
     * This is set only by actionIDCodeScanned, and showRepairPointers and save read its id and
     * primary ID.
     */
    private UniqueItemScanInfo item;
    /**
     * A new dialog is made at each scan and tied to repairTablePanel, so pointers go into the
     * current item's repairs.
     */
    private RepairPointerShowDialog pointerDialog;

    public RepairScanForm() throws Exception {
        super(MainFrame.getInstance(), 0);
        setTitle(res.getString("titleRepairScan"));
        historyPanel.setBorder(BorderFactory.createTitledBorder(res.getString("titleRepairHistory")));
        repairTablePanel.setBorder(BorderFactory.createTitledBorder(res.getString("titleRepairs")));
        JPanel tables = new JPanel(new GridLayout(1, 2, 5, 5));
        tables.add(historyPanel);
        tables.add(repairTablePanel);
        contentPanel.setLayout(new BorderLayout(5, 5));
        contentPanel.add(lblItem, BorderLayout.NORTH);
        contentPanel.add(tables, BorderLayout.CENTER);
        // F8 opens the repair pointers, and F10 below saves.
        btnRepairPointers = new JScanButton(KeyEvent.VK_F8, res.getString("btnRepairPointers"), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showRepairPointers();
            }
        });
        btnSave = new JScanButton(KeyEvent.VK_F10, res.getString("btnSave"), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        addToToolBar(btnRepairPointers);
        addToToolBar(btnSave);
        disableBottomToolBar();
        openComports();
    }

    /**
     * Only a null item is rejected, so any scanned item gets through to actionIDCodeScanned.
     */
    protected boolean validateUniqueItem(UniqueItemScanInfo info) throws Exception {
        return info != null;
    }

    /** Shows the item with its repair history; its repairs start empty and its pointers can be taken over. */
    protected void actionIDCodeScanned(UniqueItemScanInfo info) throws Exception {
        item = info;
        // The label text is the primary ID, then product code and description when a product code
        // exists, then the size description, joined by two spaces; a missing part leaves an empty
        // slot between the separators.
        lblItem.setText(info.getPrimaryID() + "  " + (info.getProductCode() == null ? "" : info.getProductCode() + " "
                + info.getProductDescription()) + "  " + (info.getSizeDescription() == null ? "" : info.getSizeDescription()));
        historyPanel.setUniqueItemScanInfo(info);
        historyPanel.populate();
        // The table rows, the unsaved list and the changed flag are all cleared together, so
        // repairs from the previous item can't be saved against this one.
        repairTablePanel.getTableModel().removeAllRows();
        repairTablePanel.getNotSavedRepairHistoryList().clear();
        repairTablePanel.setSomethingChanged(false);
        pointerDialog = new RepairPointerShowDialog(parentFrame, repairTablePanel, true);
        // Both buttons are enabled here, after item and pointerDialog have been set.
        btnRepairPointers.setEnabled(true);
        btnSave.setEnabled(true);
    }

    /** The item's repair pointers on its picture (this client has no garment pictures) with their remarks. */
    void showRepairPointers() {
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // The query is limited to pointers whose uniqueItemID matches the scanned item.
            sc.addCondition("uniqueItemID", SelectionCriteria.EQUAL, Long.valueOf(item.getId()), SelectionCriteria.AND);
            ArrayList pointers = ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, RepairPointerInfo.class);
            StringBuilder remark = new StringBuilder();
            for (Object o : pointers) {
                String text = ((RepairPointerInfo) o).getRemark();
                if (text != null && text.length() > 0) {
                    // Non-empty remarks are joined with a comma and a space; remarks "torn", ""
                    // and "button" give "torn, button".
                    remark.append(remark.length() > 0 ? ", " : "").append(text);
                }
            }
            pointerDialog.showRepairs(null, pointers);
            pointerDialog.setRemark(remark.toString());
            // The dialog's request table is filled for the same item id that the pointers were
            // loaded for.
            pointerDialog.populateRepairRequestTable(item.getId());
            pointerDialog.setLocationRelativeTo(this);
            pointerDialog.setVisible(true);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /** Stores the repairs not yet saved that are still listed (not deleted) for the item. */
    void save() {
        try {
            ArrayList<RepairHistory> notSaved = repairTablePanel.getNotSavedRepairHistoryList();
            for (RepairHistory rh : notSaved) {
                // A repair removed from the table stays in the unsaved list, so this check skips
                // deleted rows and creates only those still shown.
                if (repairTablePanel.getTableModel().getDataArray().contains(rh)) {
                    // The repair is linked to a new UniqueItem that carries the scanned item's id
                    // and primary ID.
                    rh.setUniqueItem(new UniqueItem(item.getId()));
                    rh.getUniqueItem().setPrimaryID(item.getPrimaryID());
                    // genericCreate returns the new record's id, and that id is written back into
                    // the repair.
                    rh.setID(ProxyAppServer.getInstance().getScanMgr().genericCreate(rh));
                }
            }
            notSaved.clear();
            repairTablePanel.setSomethingChanged(false);
            // The history is loaded again so that the repairs just created appear in it.
            historyPanel.populate();
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }
}
