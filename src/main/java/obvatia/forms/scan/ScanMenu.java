/*
 * Holds static entry points for the Scan menu, each building the screen or dialog for one item
 * from the MainFrame singleton and the application server proxy. Most load their choices first and
 * return early with an information message when there is nothing to choose. Every method except
 * the two tab openers catches any exception and shows it through ExceptionHandler, so a failure
 * ends that one action only. The customer container and register treatment actions write back to
 * the server after their dialog returns.
 */
package obvatia.forms.scan;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import obvatia.bl.garment.PickList;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.bl.scan.TreatmentScan;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.dto.DTONumber2;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * What the Scan menu's items open.
 */
public final class ScanMenu {

    /**
     * Only the static methods are used; the class is never instantiated.
     */
    private ScanMenu() {
    }

    /** Rag bundle items: the scan dialog; without an ID code range for bundles its message is shown. */
    public static void openRagBundleItems() {
        MainFrame frame = MainFrame.getInstance();
        try {
            new RagBundleItemsDialog(frame, new RagBundleItemsPanel(frame)).setVisible(true);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /** Outscan sort batch: the screen opens as a tab on its batch selection, which it fills. */
    public static void openOutscanSortBatch(String title) {
        // The tab is opened and selected before populateFirstTab fills it.
        JOutScanSortBatch screen = new JOutScanSortBatch();
        MainFrame.getInstance().openTab(title, screen);
        MainFrame.getInstance().getTabPanes().setSelectedComponent(screen);
        screen.populateFirstTab();
    }

    /** Repair history: the list of all repairs. */
    public static void openRepairHistory(String title) {
        MainFrame.getInstance().openTab(title, new RepairHistoryTable(MainFrame.getInstance()));
    }

    /**
     * Customer container: the customer of a cleanroom batch is chosen, its container scanned and
     * the scanned container recorded for it.
     */
    public static void openCustomerContainerInscan(String title) {
        MainFrame frame = MainFrame.getInstance();
        try {
            // Null criteria load every CleanroomBatchCustomer.
            ArrayList all = ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, CleanroomBatchCustomer.class);
            // Returning on an empty list also ensures that choices[0], used as the default
            // selection below, exists.
            if (all.isEmpty()) {
                JOptionPane.showMessageDialog(frame, ABSResourceBundle.getBundle("Inscan_Res").getString("msgNoCleanroomBatchCustomer"),
                        title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            DTONumber2[] choices = new DTONumber2[all.size()];
            for (int i = 0; i < choices.length; i++) {
                CleanroomBatchCustomer bc = (CleanroomBatchCustomer) all.get(i);
                // The customer name is empty when the distribution point, its department or that
                // department's customer is missing.
                String name = bc.getDistributionPoint() == null || bc.getDistributionPoint().getDepartment() == null
                        || bc.getDistributionPoint().getDepartment().getCustomer() == null ? ""
                        : bc.getDistributionPoint().getDepartment().getCustomer().getName();
                // The overridden toString is what the choice list shows for each entry: its
                // number, a space, then the name.
                choices[i] = new DTONumber2(bc.getCleanroomBatch().getID(), bc.getCleanroomBatch().getBatchNumber(), bc.getID(), name) {
                    public String toString() {
                        return getNumber() + " " + getName();
                    }
                };
            }
            DTONumber2 batch = (DTONumber2) JOptionPane.showInputDialog(frame, null, title, JOptionPane.QUESTION_MESSAGE,
                    null, choices, choices[0]);
            // showInputDialog returns null on cancel, and nothing is scanned then.
            if (batch == null) {
                return;
            }
            JCustomerContainer panel = new JCustomerContainer(frame, batch);
            new CustomerContainerInscanDialog(frame, panel).setVisible(true);
            // The container ID is read once setVisible has returned, and a null or empty ID stores
            // nothing.
            String container = panel.getScannedContanerID();
            if (container != null && container.length() > 0) {
                // The record is loaded again by the id held in number2, its container is set and
                // it is updated on the server.
                CleanroomBatchCustomer bc = (CleanroomBatchCustomer) ProxyAppServer.getInstance().getOrsMgr()
                        .genericLoad(batch.getNumber2(), CleanroomBatchCustomer.class);
                bc.setCustomerContainer(container);
                ProxyAppServer.getInstance().getOrsMgr().genericUpdate(bc);
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /**
     * Register treatments: for the item of the ID code asked for, the treatments chosen in the
     * dialog are registered (stored) with today's date.
     */
    public static void openRegisterTreatments(String title) {
        MainFrame frame = MainFrame.getInstance();
        try {
            String code = JOptionPane.showInputDialog(frame, ABSResourceBundle.getBundle("TreatmentScan_Res")
                    .getString("lblIDCode_Text"), title, JOptionPane.QUESTION_MESSAGE);
            if (code == null || code.trim().length() == 0) {
                return;
            }
            // The trimmed code is used both for the empty check and for the lookup, so surrounding
            // spaces never reach the server.
            UniqueItemScanInfo info = ProxyAppServer.getInstance().getScanMgr().getUniqueItemInfoForScan(code.trim(), 0,
                    System.currentTimeMillis(), -1, -1, null);
            RegisterTreatmentScanDialog dialog = new RegisterTreatmentScanDialog(frame);
            dialog.setParameters("", info.getPrimaryID(), new java.sql.Date(System.currentTimeMillis()));
            ArrayList scans = dialog.getRegisteredTreatmentScans();
            // A null list from the dialog is treated as no treatments.
            for (int i = 0; scans != null && i < scans.size(); i++) {
                TreatmentScan scan = (TreatmentScan) scans.get(i);
                // Each registered scan is tied to the looked-up item by id and primary ID before
                // it is created.
                scan.setUniqueItem(new UniqueItem(info.getId()));
                scan.getUniqueItem().setPrimaryID(info.getPrimaryID());
                ProxyAppServer.getInstance().getScanMgr().genericCreate(scan);
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /** Picking scan: the pick list is chosen, then scanned in the picking scan dialog. */
    public static void openPickingScan(String title) {
        MainFrame frame = MainFrame.getInstance();
        try {
            // All pick lists are loaded unfiltered, and the array feeds the choice list, which
            // shows each one's toString.
            Object[] lists = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, PickList.class).toArray();
            if (lists.length == 0) {
                JOptionPane.showMessageDialog(frame, ABSResourceBundle.getBundle("PickingScan_Res").getString("msgNoPickList"),
                        title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            PickList pickList = (PickList) JOptionPane.showInputDialog(frame, null, title, JOptionPane.QUESTION_MESSAGE,
                    null, lists, lists[0]);
            if (pickList != null) {
                new PickingScanDialog(frame, pickList, 0);
            }
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /**
     * Containers onto packing notes: the packing notes are shown one after the other
     * (Next); the containers scanned are stored for the note shown.
     */
    public static void openPackingNoteContainerScan(String title) {
        MainFrame frame = MainFrame.getInstance();
        try {
            // The panel and the dialog are final because the Next listener below captures them.
            final JDeliveryNoteContainerScan panel = new JDeliveryNoteContainerScan();
            panel.setPackingNotes(packingNotesToScan());
            // setCurrentPN returns false when there is no packing note to show, and then only the
            // message appears.
            if (!panel.setCurrentPN()) {
                JOptionPane.showMessageDialog(frame, ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("msgNoPackingNotes"),
                        title, JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The dialog is modal, and its title carries the current packing note number, which
            // Next updates.
            final javax.swing.JDialog dialog = new javax.swing.JDialog(frame, title + " " + panel.getCurrentPN().getPackingNoteNumber(), true);
            javax.swing.JButton next = new javax.swing.JButton(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("btnNextPackingNote"));
            // Next moves to the following note and closes the dialog once setCurrentPN reports
            // none left.
            next.addActionListener(e -> {
                if (!panel.setCurrentPN())
                    dialog.dispose();
                dialog.setTitle(title + " " + panel.getCurrentPN().getPackingNoteNumber());
            });
            dialog.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
            dialog.getContentPane().add(next, java.awt.BorderLayout.SOUTH);
            dialog.pack();
            dialog.setLocationRelativeTo(frame);
            dialog.setVisible(true);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    /** The packing notes without containers yet: the scan screen numbers each note's containers from 1. */
    static ArrayList packingNotesToScan() throws Exception {
        // Every packing note is loaded, then each note whose ID matches any container's packing
        // note ID is removed; notes 1, 2 and 3 with containers only on note 2 leave 1 and 3.
        ArrayList notes = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, obvatia.bl.delivery.PackingNote.class);
        for (Object c : ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, obvatia.bl.delivery.PackingNoteContainer.class))
            notes.removeIf(n -> ((obvatia.bl.delivery.PackingNote) n).getID() == ((obvatia.bl.delivery.PackingNoteContainer) c).getPackingNoteID());
        return notes;
    }

    /** Issue pool garments from stock: the multi-read issue window of work orders. */
    public static void openIssuePoolGarmentsFromStock() {
        try {
            // The issue form is built, placed relative to the main frame and shown here.
            IssuePoolGarmentsFromStockForm form = new IssuePoolGarmentsFromStockForm(0);
            form.setLocationRelativeTo(MainFrame.getInstance());
            form.setVisible(true);
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }
}
