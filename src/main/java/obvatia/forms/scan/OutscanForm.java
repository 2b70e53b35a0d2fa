/*
 * Outscans items from one cleanroom batch. Each scan that resolves to an item is sent to the
 * server's outscan call for the current batch, and a line built from the item and the server's
 * reply goes to the top of the list and into the message area. setCleanroomBatch can swap the
 * batch, and later scans then use the new one. The ports are opened once the panel is built.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.util.ABSResourceBundle;

/**
 * Outscan of a cleanroom batch: each scanned item of the batch is outscanned (packed) out of it;
 * the items outscanned here are listed.
 */
public class OutscanForm extends JGenericScanPanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanForm_Res");
    private final DefaultListModel<String> outscanned = new DefaultListModel<String>();
    private final JLabel lblBatch = new JLabel();
    private CleanroomBatch cleanroomBatch;

    public OutscanForm(Frame frame, CleanroomBatch cleanroomBatch) throws Exception {
        super(frame, 0);
        this.cleanroomBatch = cleanroomBatch;
        setTitle(res.getString("titleOutscanCleanroomBatch"));
        contentPanel.setLayout(new BorderLayout(5, 5));
        contentPanel.add(lblBatch, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(new JList<String>(outscanned)), BorderLayout.CENTER);
        setCleanroomBatch(cleanroomBatch);
        openComports();
    }

    /** Shows the batch number. */
    public void setCleanroomBatch(CleanroomBatch cleanroomBatch) {
        this.cleanroomBatch = cleanroomBatch;
        lblBatch.setText(res.getString("lblCleanroomBatch") + " " + cleanroomBatch.getBatchNumber());
    }

    /** The codes outscanned in this form, the last one first. */
    public DefaultListModel<String> getOutscannedItems() {
        return outscanned;
    }

    /** Refused while a scan is being handled. */
    public boolean actionDestroy() {
        // processing is checked first, so the superclass is not asked to destroy the panel while a
        // scan is under way.
        return !processing && super.actionDestroy();
    }

    protected boolean validateUniqueItem(UniqueItemScanInfo info) throws Exception {
        // Only a lookup that found nothing is rejected here; no other check is made on the item.
        return info != null;
    }

    protected void actionIDCodeScanned(UniqueItemScanInfo info) throws Exception {
        DTOCleanroomBatchDetails scan = ProxyAppServer.getInstance().getOrsMgr().outscanCleanroomBatchItem(cleanroomBatch.getID(),
                info.getPrimaryID());
        // Parts are separated by two spaces, and a null product code or customer name is shown as
        // empty; for example, an item with no customer gives "id  code  ".
        String text = info.getPrimaryID() + "  " + (info.getProductCode() == null ? "" : info.getProductCode()) + "  "
                + (scan.getCustomerName() == null ? "" : scan.getCustomerName());
        outscanned.add(0, text);
        txtMessageArea.setText(text);
    }
}
