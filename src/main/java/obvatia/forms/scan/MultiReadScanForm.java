/*
 * Puts an RFID inscan or outscan multi-read screen in a tab, with its reader component below it.
 * When the tab is destroyed, the number of approved tags is booked into the screen's CountInfo,
 * which is then saved before the screen itself is destroyed. The private constructor does the
 * layout for both public constructors, and the inscan constructor then also adds the inscan date
 * panel. The static route method does not open a tab: it opens a separate bulk put-up dialog for a
 * route the user picks.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.sql.Date;

import obvatia.bl.applicationaccess.CountInfo;
import obvatia.models.scan.MultiReadBatchContentsTableModel;
import obvatia.swing.JABSPresentationObject;

/**
 * The tab of an RFID multi-read inscan or outscan: the screen with the reader below it. On close
 * the batch's approved tags are added to the day's count, which is stored.
 */
public class MultiReadScanForm extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private final JABSPresentationObject screen;

    public MultiReadScanForm(JInscanMultiRead inscan) {
        this(inscan, inscan.getCOMDevicesPanel());
        inscan.addInscanDatePanel();
    }

    public MultiReadScanForm(JOutscanMultiRead outscan) {
        this(outscan, outscan.getCOMDevicesPanel());
    }

    private MultiReadScanForm(JABSPresentationObject screen, Component reader) {
        this.screen = screen;
        setLayout(new BorderLayout());
        add(screen, BorderLayout.CENTER);
        add(reader, BorderLayout.SOUTH);
    }

    public boolean actionBeforeClosing() {
        return screen.actionBeforeClosing();
    }

    public void actionDestroy() {
        // The table is found by searching the screen's component tree. If none is found, the
        // approved count is 0, so the batch total becomes 0 and the day total stays the same.
        MultiReadBatchContentsTable table = findTable(screen);
        long approved = table == null ? 0
                : ((MultiReadBatchContentsTableModel) table.getTableModel()).getNoOfApprovedItems();
        CountInfo countInfo;
        if (screen instanceof JInscanMultiRead) {
            countInfo = ((JInscanMultiRead) screen).getCountInfo();
        } else {
            countInfo = ((JOutscanMultiRead) screen).getCountInfo();
        }
        // Example: a day total of 120 and 15 approved tags give a batch total of 15 and a day
        // total of 135, with today as the count date.
        countInfo.setCountDate(new Date(System.currentTimeMillis()));
        countInfo.setBatchTotal(approved);
        countInfo.setDayTotal(countInfo.getDayTotal() + approved);
        // The casts rely on the screen being a JInscanMultiRead or a JOutscanMultiRead, and the
        // two public constructors accept only those.
        if (screen instanceof JInscanMultiRead) {
            ((JInscanMultiRead) screen).saveCountInfo();
        } else {
            ((JOutscanMultiRead) screen).saveCountInfo();
        }
        screen.actionDestroy();
        super.actionDestroy();
    }

    /**
     * Searches depth-first in component order and returns the first table it meets, or null if the
     * tree holds none.
     */
    private static MultiReadBatchContentsTable findTable(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof MultiReadBatchContentsTable) {
                return (MultiReadBatchContentsTable) child;
            }
            if (child instanceof Container) {
                MultiReadBatchContentsTable t = findTable((Container) child);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Scan > RFID outscan by bulk put-up route: a route control is chosen and its items outscanned. */
    public static void openBulkPutUpByRoute(String title) {
        obvatia.forms.MainFrame frame = obvatia.forms.MainFrame.getInstance();
        try {
            // With no routes, the user gets an information message and no dialog opens.
            Object[] views = obvatia.proxy.ProxyAppServer.getInstance().getScanMgr().getBulkPutUpRouteViews().toArray();
            if (views.length == 0) {
                javax.swing.JOptionPane.showMessageDialog(frame, obvatia.util.ABSResourceBundle.getBundle("OutscanMats_Res")
                        .getString("msgNoRoutes"), title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The first route is preselected. Cancelling returns null and opens nothing, while any
            // failure in loading the routes or building the dialog is shown in an error dialog.
            Object view = javax.swing.JOptionPane.showInputDialog(frame, null, title, javax.swing.JOptionPane.QUESTION_MESSAGE,
                    null, views, views[0]);
            if (view != null) {
                new MultiReadScanOutscanBulkPutUpByRouteDialog(frame, (obvatia.bl.scan.BulkPutUpRouteView) view);
            }
        } catch (Exception ex) {
            obvatia.util.ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }
}
