/*
 * Checks each read of a multi-read screen against the stack last requested over the conveyor link.
 * jbInit lays out the multi-read panels under a header showing the last message time, the stack,
 * the item count and the light, then starts the interface thread with this form as its target.
 * Each read first goes through MultiRead's registration and table refresh. checkStack then
 * compares the current sub-batch's rows with the pending request, sends one answer through the
 * thread and drops the request. The public setters change the shared request and the widgets only
 * through SwingUtilities.invokeLater, so those changes run on the event dispatch thread.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.sql.Timestamp;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import obvatia.bl.scan.MultiReadInscanContinuousBatchContents;
import obvatia.bl.scan.WilgengroepInterfaceRequest;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

/**
 * Stack check on the conveyor: the conveyor link (host and port from the system settings
 * WILGENGROEPHOST and WILGENGROEPPORT) asks for a stack, the stack's tags are read, and the
 * answer (0 wrong, 1 correct but incomplete, 2 correct and complete) goes back and sets the light.
 */
public class JMultiReadStackCheck extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private MultiRead multiRead;
    private WilgengroepInterfaceThread thread;
    /**
     * The stack the conveyor is waiting on; null when none is pending, which makes checkStack
     * return without answering.
     */
    private WilgengroepInterfaceRequest request;
    private JABSRedisplayField txtLastMessage;
    private JABSRedisplayField txtStack;
    private JABSRedisplayField txtItems;
    private JLabel lblLight;

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("MultiReadStackCheck_Res");
        // Screen type 2; the override calls super first, so the read is registered and the table
        // repopulated before checkStack looks at the rows.
        multiRead = new MultiRead(MainFrame.getInstance(), 2) {
            protected void tagsRead(List<String> IDCodes) {
                super.tagsRead(IDCodes);
                checkStack();
            }
        };
        multiRead.addPanelsToParentPanel(this, true);
        JPanel header = new JPanel(new GridLayout(0, 2));
        txtLastMessage = new JABSRedisplayField();
        txtStack = new JABSRedisplayField();
        txtItems = new JABSRedisplayField();
        lblLight = new JLabel(res.getString("lblLight"));
        lblLight.setOpaque(true);
        header.add(new JLabel(res.getString("lblLastMessage")));
        header.add(txtLastMessage);
        header.add(new JLabel(res.getString("lblStack")));
        header.add(txtStack);
        header.add(new JLabel(res.getString("lblNoOfItems")));
        header.add(txtItems);
        header.add(lblLight);
        multiRead.addPanelToContentPanelNorth(header);
        setLightsOffWilgengroep();
        String host = ProxyAppServer.getInstance().getConfigurationMgr().getSystemSettingValue("WILGENGROEPHOST");
        int port = ProxyAppServer.getInstance().getIntegerSettingValue("WILGENGROEPPORT");
        // The thread gets this form plus the link's host and port; set as a daemon below, it does
        // not keep the JVM alive on exit.
        thread = new WilgengroepInterfaceThread(this, host, port);
        thread.setDaemon(true);
        thread.start();
    }

    /** The tags of the last read against the requested stack: the answer goes to the conveyor. */
    private void checkStack() {
        if (request == null) {
            return;
        }
        int read = 0;
        boolean wrong = false;
        // Rows are taken from the model only when it is an ABSPOTableModel; otherwise the loop
        // runs over an empty list and read stays 0.
        for (Object o : multiRead.getBatchContentsTable().getTableModel() instanceof obvatia.swing.table.ABSPOTableModel
                ? ((obvatia.swing.table.ABSPOTableModel) multiRead.getBatchContentsTable().getTableModel()).getDataArray()
                : new java.util.ArrayList()) {
            MultiReadInscanContinuousBatchContents row = (MultiReadInscanContinuousBatchContents) o;
            // Only rows of the sub-batch just registered count, because tagsRead increments
            // subBatchNumber before this method runs.
            if (row.getSubBatchNumber() == multiRead.subBatchNumber) {
                read++;
                wrong |= row.getMultiReadEceptionID() != 0;
            }
        }
        // Example with 5 items requested: 3 clean rows give correct but not complete, 5 clean rows
        // give complete, and 6 rows or any row with a nonzero exception ID give not correct.
        int correctness = wrong || read > request.getNoOfItems() ? WilgengroepInterfaceThread.RESPONSE_WINTERFACE_STACK_NOT_CORRECT
                : read < request.getNoOfItems() ? WilgengroepInterfaceThread.RESPONSE_WINTERFACE_STACK_CORRECT_NOT_COMPLETE
                : WilgengroepInterfaceThread.RESPONSE_WINTERFACE_STACK_CORRECT_COMPLETE;
        thread.sendMessage(request, correctness);
        // Clearing the request means a further read before the next request sends nothing.
        request = null;
    }

    public void setWigengroepLastMessageTime(final long time) {
        SwingUtilities.invokeLater(() -> txtLastMessage.setText(new Timestamp(time).toString()));
    }

    public void setLightsOffWilgengroep() {
        SwingUtilities.invokeLater(() -> lblLight.setBackground(Color.GRAY));
    }

    public void setLightsOnWilgengroep(final int stackCorrectness) {
        // Any value other than the two correct constants shows red.
        final Color color = stackCorrectness == WilgengroepInterfaceThread.RESPONSE_WINTERFACE_STACK_CORRECT_COMPLETE ? Color.GREEN
                : stackCorrectness == WilgengroepInterfaceThread.RESPONSE_WINTERFACE_STACK_CORRECT_NOT_COMPLETE ? Color.ORANGE
                : Color.RED;
        SwingUtilities.invokeLater(() -> lblLight.setBackground(color));
    }

    public void setWilgengroepInterfaceRequest(final WilgengroepInterfaceRequest request) {
        SwingUtilities.invokeLater(() -> {
            JMultiReadStackCheck.this.request = request;
            txtStack.setText(request.getConveyorBeltID() + " / " + request.getStackID());
            txtItems.setText(String.valueOf(request.getNoOfItems()));
        });
    }

    public WilgengroepInterfaceRequest getWilgengroepInterfaceRequest() {
        return request;
    }

    public JLabel getLight() {
        return lblLight;
    }

    public void actionDestroy() {
        thread.stopThread();
        multiRead.actionDestroy();
        super.actionDestroy();
    }
}
