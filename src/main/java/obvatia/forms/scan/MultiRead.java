package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import obvatia.comm.MultiReadReaderStandIn;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * One RFID multi-read session: each read of the reader is registered as a sub-batch of one scan
 * batch (the server hands out the batch ID on the first read) and the batch's contents are shown.
 */
public class MultiRead {

    protected Frame parentFrame;
    protected int screenType;
    protected long multiReadScanBatchID;
    protected int subBatchNumber;

    private JPanel contentPanel;
    private JPanel northPanel;
    private JPanel comDevicesPanel;
    private MultiReadBatchContentsTable batchContentsTable;

    public MultiRead(Frame parent, int screenType) {
        this.parentFrame = parent;
        this.screenType = screenType;
    }

    /** Registers the tags of one read; returns the ID of the scan batch. */
    public int registerScannedTags(int screenType, List<String> IDCodes, long multiReadScanBatchID, int subBatchNumber,
            int operationOnIDCodes, boolean isContainer) throws Exception {
        return ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(screenType, IDCodes,
                multiReadScanBatchID, subBatchNumber, operationOnIDCodes, null, isContainer);
    }

    /** What the reader read, as one read. */
    protected void tagsRead(List<String> IDCodes) {
        try {
            multiReadScanBatchID = registerScannedTags(screenType, IDCodes, multiReadScanBatchID, ++subBatchNumber, 0, false);
            getBatchContentsTable().setMultiReadScanBatchID(multiReadScanBatchID);
            getBatchContentsTable().populate();
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }

    protected MultiReadBatchContentsTable createBatchContentsTable() {
        return new MultiReadBatchContentsTable(parentFrame, screenType);
    }

    public MultiReadBatchContentsTable getBatchContentsTable() {
        if (batchContentsTable == null) {
            batchContentsTable = createBatchContentsTable();
        }
        return batchContentsTable;
    }

    /** Puts the session's panels in the parent; with the reader panel too when asked. */
    public void addPanelsToParentPanel(JPanel parent, boolean withCOMDevicesPanel) {
        parent.setLayout(new BorderLayout());
        parent.add(getContentPanel(), BorderLayout.CENTER);
        if (withCOMDevicesPanel) {
            parent.add(getCOMDevicesPanel(), BorderLayout.SOUTH);
        }
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel(new BorderLayout());
            northPanel = new JPanel();
            northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));
            contentPanel.add(northPanel, BorderLayout.NORTH);
            contentPanel.add(getBatchContentsTable(), BorderLayout.CENTER);
        }
        return contentPanel;
    }

    public void addPanelToContentPanelNorth(JPanel panel) {
        getContentPanel();
        northPanel.add(panel);
        northPanel.revalidate();
    }

    /** The reader: the tags typed one per line, handed over by Read. */
    public JPanel getCOMDevicesPanel() {
        if (comDevicesPanel == null) {
            comDevicesPanel = new MultiReadReaderStandIn(this::tagsRead);
        }
        return comDevicesPanel;
    }

    public boolean actionBeforeClosing() {
        return true;
    }

    public void actionDestroy() {
    }

    public long getMultiReadScanBatchID() {
        return multiReadScanBatchID;
    }
}
