/*
 * Shows a cleanroom batch's number and customer and lets the user scan the customer container for
 * it, starting from the container the app server already has recorded for that batch. The
 * constructor creates the widgets, lays them out, fills them from the server and then sets the ID
 * field up for container scans and opens the COM ports. scanPerformed keeps the ID of an accepted
 * scan and starts the timer, and scanEnd closes the owning dialog. The owner reads the result
 * through getScannedContanerID.
 */
package obvatia.forms.scan;

import obvatia.bl.scan.ContainerScanInfo;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.dto.DTONumber2;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JGenericScanPanel;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ExceptionHandler;
import obvatia.util.SoundPlayer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Facilitates the user to scan a customer container for a cleanroom batch.
 */
public class JCustomerContainer extends JGenericScanPanel {
    private ABSResourceBundle res = ABSResourceBundle.getBundle("Inscan_Res");
    private JABSFaddingLabel lblCurrentBatch;
    private JLabel lblCustomer;
    private JABSRedisplayField txtCustomer;
    private JLabel lblBatchNumber;
    private JABSRedisplayField txtBatchNumber;
    private JDialog parentDialog;
    private DTONumber2 cleanroomBatchInfo;
    private String scannedContanerID;

    /**
     * The order matters: initialize creates the components that jbInit places and
     * populateBatchInfo fills. The ports open only once the ID field is fully configured.
     */
    public JCustomerContainer(Frame parentFrame, DTONumber2 batchInfo) throws Exception {
        super(parentFrame, 13);
        this.setTitle(res.getString("CustomerContainer_Inscan"));
        this.cleanroomBatchInfo = batchInfo;
        initialize();
        jbInit();
        populateBatchInfo();
        IDCodeField.setSkipCheckOnUniqueIDConfigurations(true);
        IDCodeField.setContainerType();
        IDCodeField.openComPorts();
    }

    private void populateBatchInfo() {
        try {
            // If either exception is handled here, scannedContanerID keeps its earlier value,
            // which is null during construction, and that value is still written into IDCodeField
            // below.
            this.scannedContanerID = ProxyAppServer.getInstance().getOrsMgr().getCustomerContainerForCleanroombatch(cleanroomBatchInfo.getID(), cleanroomBatchInfo.getNumber2());
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        } catch (SQLException e) {
            ExceptionHandler.handle(e);
        }
        IDCodeField.setText(scannedContanerID);
        txtBatchNumber.setText(String.valueOf(cleanroomBatchInfo.getNumber()));
        txtCustomer.setText(cleanroomBatchInfo.getName());
    }

    private void jbInit() {
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        // Row 1 holds the batch header. Rows 2 and 3 each put a label in column 1 and a field
        // starting at column 2.
        int lineNo = 1;

        gridBagPanel.addFilledComponent(lblCurrentBatch, lineNo, 1, 6, 1, 2);
        lineNo++;
        gridBagPanel.addComponent(lblBatchNumber, lineNo, 1);
        txtBatchNumber.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        gridBagPanel.addFilledComponent(txtBatchNumber, lineNo, 2, 5, 1, 2);
        lineNo++;
        gridBagPanel.addComponent(lblCustomer, lineNo, 1);
        txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        gridBagPanel.addFilledComponent(txtCustomer, lineNo, 2, 5, 1, 2);

        contentPanel.setLayout(new BorderLayout());
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());
        innerPanel.add(gridBagPanel, BorderLayout.CENTER);

        // Placing the grid at NORTH keeps it at its preferred height at the top of the content
        // panel.
        contentPanel.add(innerPanel, BorderLayout.NORTH);
    }

    private void initialize() {
        lblCurrentBatch = new JABSFaddingLabel();
        lblCurrentBatch.setText(res.getString("lblCurrentBatch_Text"));
        lblBatchNumber = new JLabel();
        lblBatchNumber.setText(res.getString("lblBatchNumber_Text"));
        txtBatchNumber = new JABSRedisplayField();
        lblCustomer = new JLabel();
        lblCustomer.setText(res.getString("lblCustomer_Text"));
        txtCustomer = new JABSRedisplayField();
    }

    /**
     * This must be called before scanEnd runs, because scanEnd casts this dialog to
     * CustomerContainerInscanDialog.
     */
    public void setParentDialog(JDialog dialog) {
        this.parentDialog = dialog;
    }

    /**
     * The unique-item and container callbacks do nothing, because this panel handles each scan
     * directly in scanPerformed.
     */
    @Override
    protected void actionIDCodeScanned(UniqueItemScanInfo uniqueItemScanInfo) throws Exception {
    }

    protected void actionIDCodeScanned(ContainerScanInfo containerScanInfo) throws Exception {
    }

    /**
     * Every item passes validation, since only the scan's own ok flag decides acceptance.
     */
    @Override
    protected boolean validateUniqueItem(UniqueItemScanInfo newUniqueItemScanInfo) throws Exception {
        return true;
    }

    protected boolean validateUniqueItem(ContainerScanInfo newContainerScanInfo) throws Exception {
        return true;
    }

    @Override
    protected void scanStart() {

    }

    @Override
    public synchronized void scanPerformed(ScanEvent se) {
        try {
            // Clearing the ID first means a rejected scan replaces the server-supplied container
            // with "", so getScannedContanerID then returns an empty string.
            scannedContanerID = "";
            txtMessageArea.setText("");
            processing = true;
            scanStart();
            IDCodeField.setEditable(false);
            messageFlagPane.setVisible(false);
            boolean scanOk = se.isScanOk();
            if (scanOk) {
                SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound());

                IDCodePanel.setBackground(ABSScanSettings.COLOR_OK);
                txtMessageArea.setBackground(ABSScanSettings.COLOR_OK);
                txtMessageArea.setText(res.getString("msgContainerAccepted"));
                scannedContanerID = se.getIDCode();
            }

            // The timer starts after both accepted and rejected scans. The finally block clears
            // the ID field only when the timer never started, for example after an exception.
            timer.start();
        } finally {
            processing = false;
            if (!timer.isRunning()) {
                clearIDCode();
            }
        }
    }

    /**
     * This is reached after the scan cycle and closes the owning dialog. It needs setParentDialog
     * to have been given a CustomerContainerInscanDialog.
     */
    @Override
    protected void scanEnd() {
        ((CustomerContainerInscanDialog)parentDialog).actionClose();
    }

    /**
     * Returns the server's recorded container until a scan happens, then the last accepted ID, or
     * "" after a rejected one.
     */
    public String getScannedContanerID() {
        return scannedContanerID;
    }
}
