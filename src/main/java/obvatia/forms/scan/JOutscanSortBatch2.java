package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.CustomerProcessListDetail;
import obvatia.bl.scan.SortingColor;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.JScanButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

/**
 * The scan screen of an outscan sort batch (JOutScanSortBatch's second panel): each scanned item
 * of the locked batch is outscanned, and its customer, department and the sorting colour to sort it
 * to are shown. An item whose department is not in the batch is refused. F8 shows the batch details,
 * Esc asks whether the batch is completed and goes back to the batch selection.
 */
public class JOutscanSortBatch2 extends JGenericScanPanel {

    private static final long serialVersionUID = 1L;

    /** The screen type the scanned codes are looked up for (an outscan). */
    private static final int SCREEN_TYPE = 1;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
    private final JOutScanSortBatch parentForm;

    private BatchJob batchJob;
    private CustomerProcessListDetail scannedDetail;
    private int scannedCount;

    private final JLabel txtCustomer = new JLabel();
    private final JLabel txtDepartment = new JLabel();
    private final JLabel txtColor = new JLabel(" ", SwingConstants.CENTER);
    private final JLabel txtOtherWS = new JLabel();
    private final JLabel txtCount = new JLabel();
    private final JPanel lines = new JPanel(new GridLayout(0, 2, 10, 5));

    public JOutscanSortBatch2(Frame frame, JOutScanSortBatch parentForm) throws Exception {
        super(frame, SCREEN_TYPE);
        this.parentForm = parentForm;

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(lines, BorderLayout.NORTH);
        addLine(res.getString("Customer_"), txtCustomer);
        addLine(res.getString("Dept_"), txtDepartment);
        addLine(res.getString("Color"), txtColor);
        addLine(res.getString("Other_WS"), txtOtherWS);
        addLine(res.getString("lblScanned"), txtCount);
        txtColor.setOpaque(true);
        txtColor.setPreferredSize(new Dimension(200, 60));
        txtColor.setFont(txtColor.getFont().deriveFont(Font.BOLD, 24f));

        addToToolBar(new JScanButton(119, res.getString("Details"), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                JOutscanSortBatch2.this.parentForm.actionDetails(true, batchJob);
            }
        }));
        addToToolBar(new JScanButton(27, res.getString("Back"), new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                checkBatchJobNotCompleted(true);
            }
        }));
    }

    private void addLine(String label, JLabel value) {
        JLabel lbl = new JLabel(label);
        lbl.setFont(ABSScanSettings.IDCODE_FONT);
        value.setFont(ABSScanSettings.IDCODE_FONT);
        lines.add(lbl);
        lines.add(value);
    }

    /** The batch scanned into from now on; the screen starts empty. */
    public void setBatchJob(BatchJob batchJob) {
        this.batchJob = batchJob;
        scannedCount = 0;
        setTitle(res.getString("titleScanBatch") + " " + batchJob.getBatchnumber());
        clearScanInfo();
        txtMessageArea.setText("");
        clearIDCode();
    }

    public BatchJob getBatchJob() {
        return batchJob;
    }

    private void clearScanInfo() {
        txtCustomer.setText("");
        txtDepartment.setText("");
        txtColor.setText(" ");
        txtColor.setBackground(getBackground());
        txtOtherWS.setText("");
        txtCount.setText(String.valueOf(scannedCount));
    }

    /**
     * The batch must still be locked for this workstation; the server then outscans the item in
     * the batch (refused when its department is not in the batch).
     */
    protected boolean validateUniqueItem(UniqueItemScanInfo info) throws Exception {
        if (batchJob == null || !parentForm.lockcurrentBatchJob()) {
            return false;
        }
        scannedDetail = ProxyAppServer.getInstance().getScanMgr().outscanItemForSortBatch(batchJob.getID(), info.getPrimaryID());
        return true;
    }

    /** Shows where the item goes: customer, department and its sorting colour. */
    protected void actionIDCodeScanned(UniqueItemScanInfo info) throws Exception {
        scannedCount++;
        obvatia.bl.customer.Department department = scannedDetail.getBatchJobContent().getDepartment();
        txtCustomer.setText(department.getCustomer().getNumber() + " " + department.getCustomer().getName());
        txtDepartment.setText(department.getNumber() + " " + department.getDescription());
        SortingColor color = scannedDetail.getCustomerProcessList() == null ? null
                : scannedDetail.getCustomerProcessList().getSortingcolor();
        txtColor.setText(color == null ? " " : color.getDescription() + (color.getColorNumber() == null ? "" : " (" + color.getColorNumber() + ")"));
        txtColor.setBackground(color == null ? getBackground() : ABSUtil.getColorFromHexaValue(color.getColor()));
        txtOtherWS.setText(scannedDetail.getOtherWS() == null ? "" : scannedDetail.getOtherWS());
        txtCount.setText(String.valueOf(scannedCount));
        txtMessageArea.setText(info.getPrimaryID() + " " + (info.getProductDescription() == null ? "" : info.getProductDescription()));
        changeMessageColor(txtMessageArea, Color.WHITE);
    }

    /**
     * Leaving the batch: asks whether it is completed. Cancel keeps the batch (false); otherwise the
     * batch is freed (marked completed on Yes) and, when asked, the selection screen is shown again.
     * Without a batch there is nothing to ask (true).
     */
    public boolean checkBatchJobNotCompleted(boolean showFirstScreen) {
        if (batchJob != null) {
            int answer = JOptionPane.showConfirmDialog(this, res.getString("msgBatchCompleted"), getTitle(),
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (answer != JOptionPane.YES_OPTION && answer != JOptionPane.NO_OPTION) {
                return false;
            }
            try {
                ProxyAppServer.getInstance().getScanMgr().unlockBatchJob(batchJob.getID(), answer == JOptionPane.YES_OPTION);
            } catch (Exception e) {
                ExceptionHandler.handleWithDialog(e, res.getString("Error"));
                return false;
            }
            batchJob = null;
        }
        if (showFirstScreen) {
            parentForm.showFirstScreen();
        }
        return true;
    }

    /** A refused scan also clears where the previous item went, so nothing is sorted by it. */
    protected void actionsScanError(boolean display, obvatia.scan.ScanEvent se) {
        clearScanInfo();
        super.actionsScanError(display, se);
    }

    /** Closes the ports and frees a batch still held. */
    public boolean actionDestroy() {
        if (batchJob != null) {
            try {
                ProxyAppServer.getInstance().getScanMgr().unlockBatchJob(batchJob.getID(), false);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            batchJob = null;
        }
        return super.actionDestroy();
    }
}
