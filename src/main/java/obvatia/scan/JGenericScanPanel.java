package obvatia.scan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSFaddingLabel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSSoundsProvider;
import obvatia.util.ExceptionHandler;
import obvatia.util.SoundPlayer;

/**
 * Base of the screens that handle one scanned ID code at a time: a title, the subclass's content
 * panel, the ID code field, the message area and a tool bar of JScanButtons. A scan looks the code
 * up on the server for the screen type, lets the subclass validate and handle the item, and shows
 * the outcome in green or red; the timer then clears the field and ends the scan.
 */
public abstract class JGenericScanPanel extends JPanel implements IScanListener, ActionListener {

    private static final long serialVersionUID = 1L;

    private static final int MESSAGE_TIME_MS = 3000;

    private final ABSResourceBundle scanRes = ABSResourceBundle.getBundle("Scan_Res");

    public JIDCodeField IDCodeField;
    protected JPanel IDCodePanel;
    protected JTextArea txtMessageArea;
    protected JPanel messageFlagPane;
    protected JPanel contentPanel;
    protected JABSFaddingLabel titlePreviousScan;
    protected Timer timer;
    protected boolean processing;
    protected Frame parentFrame;
    protected final int screenType;

    private final JLabel lblTitle = new JLabel();
    private final JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public JGenericScanPanel(Frame parentFrame, int screenType) throws Exception {
        this.parentFrame = parentFrame;
        this.screenType = screenType;
        IDCodeField = new JIDCodeField();
        IDCodeField.addScanListener(this);
        IDCodePanel = new JPanel(new BorderLayout(5, 5));
        txtMessageArea = new JTextArea(2, 40);
        txtMessageArea.setEditable(false);
        txtMessageArea.setLineWrap(true);
        txtMessageArea.setWrapStyleWord(true);
        txtMessageArea.setFont(ABSScanSettings.BUTTON_FONT);
        messageFlagPane = new JPanel();
        messageFlagPane.setVisible(false);
        contentPanel = new JPanel();
        titlePreviousScan = new JABSFaddingLabel();
        titlePreviousScan.setText(scanRes.getString("titlePreviousScan"));
        timer = new Timer(MESSAGE_TIME_MS, this);
        timer.setRepeats(false);

        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD, 18f));
        JLabel lblIDCode = new JLabel(scanRes.getString("lblIDCode"));
        lblIDCode.setFont(ABSScanSettings.IDCODE_FONT);
        IDCodePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        IDCodePanel.add(lblIDCode, BorderLayout.WEST);
        IDCodePanel.add(IDCodeField, BorderLayout.CENTER);

        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(IDCodePanel, BorderLayout.NORTH);
        bottom.add(txtMessageArea, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(messageFlagPane, BorderLayout.NORTH);
        south.add(toolBar, BorderLayout.SOUTH);
        bottom.add(south, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(lblTitle, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(bottom, BorderLayout.SOUTH);
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                    IDCodeField.requestFocusInWindow();
                }
            }
        });
    }

    public void setTitle(String title) {
        lblTitle.setText(title);
    }

    public String getTitle() {
        return lblTitle.getText();
    }

    public Frame getParentFrame() {
        return parentFrame;
    }

    public void addToToolBar(JScanButton button) {
        toolBar.add(button);
    }

    /** Disables every tool bar button. */
    public void disableBottomToolBar() {
        Component[] buttons = toolBar.getComponents();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(false);
        }
    }

    /** Empties the field and makes it ready for the next scan. */
    public void clearIDCode() {
        IDCodeField.setText("");
        IDCodeField.setEditable(true);
        IDCodeField.requestFocusInWindow();
    }

    /** Empties every text field inside the container. */
    public void clearAllFields(Container container) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JTextComponent) {
                ((JTextComponent) children[i]).setText("");
            } else if (children[i] instanceof Container) {
                clearAllFields((Container) children[i]);
            }
        }
    }

    public void changeMessageColor(Component component, Color color) {
        component.setForeground(color);
    }

    public void openComports() throws Exception {
        IDCodeField.openComPorts();
    }

    public void closeComports() {
        IDCodeField.closeComPorts();
    }

    /** Closes the ports; true when the screen may close. */
    public boolean actionDestroy() {
        timer.stop();
        IDCodeField.closeComPorts();
        return true;
    }

    /**
     * Handles one scan: a code the field refused is an error; otherwise the item is looked up for
     * the screen type, validated and handled by the subclass. A refusal (ScanException or any
     * server message) shows its text in red.
     */
    public synchronized void scanPerformed(ScanEvent se) {
        processing = true;
        timer.stop();
        IDCodeField.setEditable(false);
        messageFlagPane.setVisible(false);
        txtMessageArea.setText("");
        changeMessageColor(txtMessageArea, Color.BLACK);
        scanStart();
        try {
            if (!se.isScanOk()) {
                actionsScanError(false, se);
            } else {
                UniqueItemScanInfo info = ProxyAppServer.getInstance().getScanMgr().getUniqueItemInfoForScan(
                        se.getIDCode(), screenType, System.currentTimeMillis(), -1, -1, null);
                if (validateUniqueItem(info)) {
                    actionIDCodeScanned(info);
                    processScan();
                    SoundPlayer.playSound(ABSSoundsProvider.getInstance().getGoodScanningSound());
                    IDCodePanel.setBackground(ABSScanSettings.COLOR_OK);
                    txtMessageArea.setBackground(ABSScanSettings.COLOR_OK);
                    titlePreviousScan.setText(scanRes.getString("titlePreviousScan") + " " + se.getIDCode());
                }
            }
        } catch (ServerArchipelException e) {
            txtMessageArea.setText(e.getMessage());
            actionsScanError(true, se);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            txtMessageArea.setText(String.valueOf(e.getMessage()));
            actionsScanError(true, se);
        } finally {
            processing = false;
            IDCodeField.setEditable(true);
            IDCodeField.selectAll();
            IDCodeField.requestFocusInWindow();
            scanEnd();
            timer.start();
        }
    }

    /** The timer's tick after a scan: the field is cleared and the scan ended. */
    public synchronized void actionPerformed(ActionEvent e) {
        timer.stop();
        clearIDCode();
        scanEnd();
    }

    /** Shows the error: red, the error sound and the field's message when the code was refused. */
    protected void actionsScanError(boolean display, ScanEvent se) {
        if (!display) {
            clearAllFields(contentPanel);
        }
        SoundPlayer.playSound(ABSSoundsProvider.getInstance().getErrorScanningSound());
        IDCodePanel.setBackground(ABSScanSettings.COLOR_ERROR);
        txtMessageArea.setBackground(ABSScanSettings.COLOR_ERROR);
        changeMessageColor(txtMessageArea, Color.WHITE);
        if (!se.isScanOk()) {
            txtMessageArea.setText(se.getErrorMessage());
        }
    }

    protected void scanStart() {
    }

    protected void scanEnd() {
    }

    protected void processScan() throws Exception {
    }

    protected abstract boolean validateUniqueItem(UniqueItemScanInfo uniqueItemScanInfo) throws Exception;

    protected abstract void actionIDCodeScanned(UniqueItemScanInfo uniqueItemScanInfo) throws Exception;
}
