package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ScanEvent;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

/**
 * A modal dialog for one RFID multi-read session. The screens that check each tag (types 4, 7 and
 * 13) get every read tag through validateItem and processItem; the others register the read as
 * a batch. Type 7 receives each tag as a new unique item on the purchase-order line of the header
 * info.
 */
public class MultiReadScanDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
    protected MultiRead multiRead;
    protected JABSPresentationObject owner;
    protected int screenType;

    public MultiReadScanDialog(Frame f, JABSPresentationObject owner, Object unused, int screenType) {
        super(f, true);
        this.owner = owner;
        this.screenType = screenType;
        multiRead = new MultiRead(f, screenType) {
            protected void tagsRead(List<String> IDCodes) {
                if (isPerItem()) {
                    checkEachItem(IDCodes);
                } else if (MultiReadScanDialog.this.screenType == 6) {
                    issueToLine(IDCodes);
                } else {
                    super.tagsRead(IDCodes);
                }
            }

            protected MultiReadBatchContentsTable createBatchContentsTable() {
                return isPerItem() || MultiReadScanDialog.this.screenType == 6
                        ? new MultiReadDirectIssuePoolBatchContentsTable(parentFrame, MultiReadScanDialog.this.screenType)
                        : super.createBatchContentsTable();
            }
        };
        JPanel content = new MultiReadScanPanel(multiRead);
        JButton btnClose = new JButton(res.getString("btnClose"));
        btnClose.addActionListener(e -> actionClose());
        content.add(btnClose, BorderLayout.NORTH);
        setContentPane(content);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                actionClose();
            }
        });
    }

    private boolean isPerItem() {
        return screenType == 4 || screenType == 7 || screenType == 13;
    }

    /** Each tag is checked and processed on its own; the result of each is listed. */
    private void checkEachItem(List<String> IDCodes) {
        MultiReadDirectIssuePoolBatchContentsTable table = (MultiReadDirectIssuePoolBatchContentsTable) multiRead.getBatchContentsTable();
        for (String code : IDCodes) {
            if (!isDisplayable()) {
                return;
            }
            MultiReadDirectIssuePoolBatchContents row = new MultiReadDirectIssuePoolBatchContents();
            row.setIDCode(code);
            row.setValidatedOK(true);
            table.addRow(row); // listed first: processItem may end the session (a completed pack)
            try {
                UniqueItemScanInfo uisi = validateItem(new ScanEvent(this, code, true, null));
                if (uisi == null) {
                    row.setValidatedOK(false);
                    row.setErrorMessage("msgItemNotFound");
                } else {
                    processItem(uisi);
                }
            } catch (Exception ex) {
                row.setValidatedOK(false);
                row.setErrorMessage("msgWrongStatus"); // a bundle key; the server's text follows it
                row.setStatusDescription(ex.getMessage());
            }
            table.populate();
        }
    }

    /**
     * Type 6: the server checks the tags against the work-order line of the header info and
     * issues the right ones; the result of each tag is listed (a tag listed already is skipped).
     */
    private void issueToLine(List<String> IDCodes) {
        MultiReadDirectIssuePoolBatchContentsTable table = (MultiReadDirectIssuePoolBatchContentsTable) multiRead.getBatchContentsTable();
        java.util.ArrayList<String> codes = new java.util.ArrayList<String>(IDCodes);
        for (int i = 0; i < table.getTableModel().getRowCount(); i++) {
            codes.remove(((MultiReadDirectIssuePoolBatchContents) table.getTableModel().getObjectAt(i)).getIDCode());
        }
        java.util.HashMap<String, Object> header = new java.util.HashMap<String, Object>();
        for (java.util.Map.Entry<HeaderInfoKeys, Object> e : table.getHeaderInfo().entrySet()) {
            header.put(e.getKey().name(), e.getValue());
        }
        try {
            for (Object row : ProxyAppServer.getInstance().getScanMgr().issuePoolItemsMultiRead(codes, header)) {
                table.addRow((MultiReadDirectIssuePoolBatchContents) row);
            }
        } catch (Exception ex) {
            obvatia.util.ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    protected UniqueItemScanInfo getScanInfo(String IDCode) throws Exception {
        return ProxyAppServer.getInstance().getScanMgr().getUniqueItemInfoForScan(IDCode, screenType, -1, -1, -1, null);
    }

    public UniqueItemScanInfo validateItem(ScanEvent se) throws Exception {
        if (screenType == 7) {
            return ProxyAppServer.getInstance().getGarmentMgr().checkIDCodeForReceivePO(se.getIDCode(),
                    ((Long) getHeaderInfo().get(HeaderInfoKeys.POL_ID)).longValue());
        }
        return getScanInfo(se.getIDCode());
    }

    public void processItem(UniqueItemScanInfo uisi) throws Exception {
        if (screenType == 7) {
            receivePurchaseOrderItem(uisi);
        }
    }

    /** The header info handed to the dialog's table (fillHeaderInfo). */
    private java.util.HashMap<HeaderInfoKeys, Object> getHeaderInfo() {
        return ((MultiReadDirectIssuePoolBatchContentsTable) multiRead.getBatchContentsTable()).getHeaderInfo();
    }

    /**
     * Receives the item into the order's stockroom: in the first of the line's locations (-1
     * none), laundry- or customer-owned, with the reason code and grade of the header info.
     */
    private void receivePurchaseOrderItem(UniqueItemScanInfo uisi) throws Exception {
        java.util.HashMap<HeaderInfoKeys, Object> info = getHeaderInfo();
        List locations = (List) info.get(HeaderInfoKeys.STOCKROOM_LOCATION_IDs);
        obvatia.bl.customer.Customer customer = (obvatia.bl.customer.Customer) info.get(HeaderInfoKeys.CUSTOMER);
        Object grade = info.get(HeaderInfoKeys.GRADE_ID);
        ProxyAppServer.getInstance().getGarmentMgr().receiveUniqueItemPO(uisi.getPrimaryID(),
                ((Long) info.get(HeaderInfoKeys.POL_ID)).longValue(),
                locations == null || locations.isEmpty() ? -1 : ((Long) locations.get(0)).longValue(),
                Boolean.TRUE.equals(info.get(HeaderInfoKeys.CUSTOMER_OWNED)), customer == null ? -1 : customer.getID(),
                ((Long) info.get(HeaderInfoKeys.REASON_ID)).longValue(), grade == null ? -1 : ((Long) grade).longValue());
    }

    public MultiRead getMultiRead() {
        return multiRead;
    }

    /** Shows the dialog over the frame; returns when it is closed. */
    public void showDialog(Frame f) {
        pack();
        setLocationRelativeTo(f);
        setVisible(true);
    }

    public void actionClose() {
        multiRead.actionDestroy();
        dispose();
    }
}
