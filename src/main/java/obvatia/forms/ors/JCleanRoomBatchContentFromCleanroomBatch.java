/*
 * Shows one CleanroomBatchCustomer, loaded by ID through the ORS manager's genericLoad. jbInit
 * builds a three-row header of captions and value labels above a table of scanned items.
 * mapObjectToScreen fills the batch and container labels, repopulates the table, and then sets the
 * pieces label from the table's row count. The count is read from the table, so
 * refreshPiecesAndWeight gives a correct figure only after the table has been populated.
 */
package obvatia.forms.ors;

import java.awt.BorderLayout;

import javax.swing.JLabel;

import obvatia.bl.PersistentObject;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

/**
 * The contents of one customer (distribution point) of a cleanroom batch: the batch, the
 * customer container, the number of pieces, and the scanned items (CleanroomBatchScannedTable),
 * of which wrong scans can be deleted.
 */
public class JCleanRoomBatchContentFromCleanroomBatch extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JLabel lblBatch;
    private JLabel lblContainer;
    private JLabel lblPieces;
    private CleanroomBatchScannedTable scannedTable;

    protected void jbInit() {
        // The header captions come from the status-control bundle, not from a packing bundle.
        res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
        lblBatch = new JLabel();
        lblContainer = new JLabel();
        lblPieces = new JLabel();
        scannedTable = new CleanroomBatchScannedTable(this);
        scannedTable.setParentPresentationObject(this);
        // Header grid: rows 1 to 3, with captions in column 1 and values in column 2.
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(new JLabel(res.getString("lblBatchNumber")), 1, 1);
        header.addComponent(lblBatch, 1, 2);
        header.addComponent(new JLabel(res.getString("lblCustomerContainer")), 2, 1);
        header.addComponent(lblContainer, 2, 2);
        header.addComponent(new JLabel(res.getString("lblPieces")), 3, 1);
        header.addComponent(lblPieces, 3, 2);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(scannedTable, BorderLayout.CENTER);
    }

    public CleanroomBatchCustomer getObject() {
        return (CleanroomBatchCustomer) getCurrentObject();
    }

    protected void mapObjectToScreen(PersistentObject po) {
        CleanroomBatchCustomer cbc = (CleanroomBatchCustomer) po;
        // A customer without a batch shows an empty batch number instead of failing.
        lblBatch.setText(cbc.getCleanroomBatch() != null ? String.valueOf(cbc.getCleanroomBatch().getBatchNumber()) : "");
        lblContainer.setText(cbc.getCustomerContainer());
        // Populate must come before the pieces count, because that count reads the table's rows.
        scannedTable.populate();
        refreshPiecesAndWeight();
    }

    /** Shows the number of pieces scanned for the batch customer. */
    public void refreshPiecesAndWeight() {
        // The pieces figure is the number of rows, one per scanned item; for example, a table with
        // 12 rows shows "12".
        lblPieces.setText(String.valueOf(scannedTable.getTableModel().getRowCount()));
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getOrsMgr().genericLoad(id, CleanroomBatchCustomer.class);
    }
}
