package obvatia.forms.scan;

import obvatia.forms.MainFrame;
import obvatia.util.ExceptionHandler;

/**
 * What the Scan menu's items open.
 */
public final class ScanMenu {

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

    /** Repair history: the list of all repairs. */
    public static void openRepairHistory(String title) {
        MainFrame.getInstance().openTab(title, new RepairHistoryTable(MainFrame.getInstance()));
    }
}
