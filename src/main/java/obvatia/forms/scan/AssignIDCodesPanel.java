package obvatia.forms.scan;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import obvatia.bl.garment.WorkOrderLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.IScanListener;
import obvatia.scan.ScanEvent;
import obvatia.scan.JIDCodeField;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The panel of an issue screen on which ID codes are scanned for a work-order line, or (with the
 * quantity option) a quantity of non-unique garments is assigned: option 1 of rbScanOrGenerate
 * scans an ID code (Enter in txtIDCode), option 2 assigns the quantity of txtQuantity (btnAssign).
 * A scan or quantity that validateIDCode / validateQuantity accepts is issued to the work-order
 * line of the JIssueItemsPreparedFromCheckIn the fields are on.
 */
public class AssignIDCodesPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("IssuePoolItem_Res");
    protected DataEntryFormIC parentForm;

    JLabel lblScanIDCode;
    JIDCodeField txtIDCode;
    protected ABSRBBtnGroup rbScanOrGenerate;
    protected JABSNumberTextField txtQuantity;
    protected JABSButton btnAssign;

    private int defQuantity;
    private Color normalBackground;

    /**
     * @param withQuantity the panel also offers assigning a quantity (rbScanOrGenerate,
     *     txtQuantity, btnAssign); without it only ID codes are scanned
     * @param parentForm the window of the issue screen
     */
    public AssignIDCodesPanel(boolean withQuantity, DataEntryFormIC parentForm) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.parentForm = parentForm;
        lblScanIDCode = new JLabel(res.getString("lblScanIDCode"));
        txtIDCode = new JIDCodeField();
        txtIDCode.setColumns(15);
        lblScanIDCode.setLabelFor(txtIDCode);
        txtIDCode.addScanListener(new IScanListener() {
            public void scanPerformed(ScanEvent e) {
                actionIDCodeScanned(e);
            }
        });
        rbScanOrGenerate = new ScanOrQuantityRBBtnGroup().createABSRBBtnGroup();
        txtQuantity = new JABSNumberTextField();
        txtQuantity.setColumns(6);
        btnAssign = new JABSButton(false);
        btnAssign.setText(res.getString("btnAssign"));
        btnAssign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionAssignQuantity();
            }
        });
        normalBackground = getBackground();
        add(lblScanIDCode);
        add(txtIDCode);
        if (withQuantity) {
            add(rbScanOrGenerate.getRBButton(1));
            add(rbScanOrGenerate.getRBButton(2));
            add(txtQuantity);
            add(btnAssign);
        }
    }

    /** Shows or hides what is on the panel. */
    public void setVisibleInnerComponents(boolean visible) {
        lblScanIDCode.setVisible(visible);
        txtIDCode.setVisible(visible);
        rbScanOrGenerate.getRBButton(1).setVisible(visible);
        rbScanOrGenerate.getRBButton(2).setVisible(visible);
        txtQuantity.setVisible(visible);
        btnAssign.setVisible(visible);
    }

    /**
     * True selects scanning ID codes (code field on, quantity off), false assigning a quantity
     * (the default quantity filled in).
     */
    public void setScanModeOn(boolean scanMode) {
        rbScanOrGenerate.setSelectedValue(scanMode ? 1 : 2);
        txtIDCode.setEnabled(scanMode);
        txtIDCode.setEditable(scanMode);
        txtQuantity.setEnabled(!scanMode);
        if (scanMode) {
            txtQuantity.setText("");
        } else {
            txtIDCode.setText("");
            txtQuantity.setValue(defQuantity);
        }
        btnAssign.setEnabled(!scanMode);
    }

    /** True: only ID codes can be scanned, the quantity option is off. */
    public void setScanModeOnly(boolean scanModeOnly) {
        rbScanOrGenerate.setOptionEnabled(2, !scanModeOnly);
        if (scanModeOnly) {
            setScanModeOn(true);
        }
    }

    /** The quantity proposed when the quantity option is chosen. */
    public void setDefaultQuantity(int quantity) {
        defQuantity = quantity;
    }

    public int getDefQuantity() {
        return defQuantity;
    }

    /** Enables or disables the choice and the fields of the chosen option. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (rbScanOrGenerate == null) {
            return;
        }
        rbScanOrGenerate.setEnabled(enabled);
        boolean scan = rbScanOrGenerate.getSelectedValue() == 1;
        txtIDCode.setEnabled(enabled && scan);
        txtQuantity.setEnabled(enabled && !scan);
        btnAssign.setEnabled(enabled && !scan);
    }

    /** The ID code field shows that the scan was refused. */
    public void showErrorPanel() {
        setBackground(ABSScanSettings.COLOR_ERROR);
        txtIDCode.setBackground(ABSScanSettings.COLOR_ERROR);
    }

    /** Back to normal after showErrorPanel. */
    public void showNormalPanel() {
        setBackground(normalBackground);
        txtIDCode.setBackground(javax.swing.UIManager.getColor("TextField.background"));
    }

    /** Whether the scanned ID code may be issued; by default every readable code. */
    protected boolean validateIDCode(ScanEvent e) {
        return e.isScanOk();
    }

    /** Whether the quantity may be issued; by default any positive quantity. */
    protected boolean validateQuantity(long quantity) {
        return quantity > 0;
    }

    /** A scan: a code that cannot be read is shown as an error, a valid one is issued. */
    protected void actionIDCodeScanned(ScanEvent e) {
        if (!e.isScanOk()) {
            showErrorPanel();
            JOptionPane.showMessageDialog(this, e.getErrorMessage(), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            showNormalPanel();
        } else if (validateIDCode(e)) {
            processAssign(e.getIDCode(), 1);
        }
        txtIDCode.setText("");
        txtIDCode.requestFocusInWindow();
    }

    /** The Assign button: the quantity in the field, when valid, is issued. */
    protected void actionAssignQuantity() {
        long quantity = txtQuantity.getValue();
        if (validateQuantity(quantity)) {
            processAssign(null, quantity);
        }
    }

    /**
     * Issues the unique item (idCode) or the quantity of non-unique garments (idCode null) to the
     * work-order line of the issue screen the fields are on; the screen then shows the line as it
     * is now. False when there is no such screen or the server refuses.
     */
    protected boolean processAssign(String idCode, long quantity) {
        JIssueItemsPreparedFromCheckIn form = (JIssueItemsPreparedFromCheckIn) SwingUtilities
                .getAncestorOfClass(JIssueItemsPreparedFromCheckIn.class, txtIDCode);
        if (form == null || !(form.getCurrentObject() instanceof WorkOrderLine)) {
            return false;
        }
        try {
            WorkOrderLine wol = ProxyAppServer.getInstance().getScanMgr().issueItemsForWorkOrderLine(
                    form.getCurrentObject().getID(), idCode, quantity, form.getCalledFor());
            form.setCurrentObject(wol);
            return true;
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, res.getString("msgError"), this);
            return false;
        }
    }

    /** The options of rbScanOrGenerate: 1 scan ID codes, 2 assign a quantity. */
    private static class ScanOrQuantityRBBtnGroup extends ABSRBBtnGroupModel {

        ScanOrQuantityRBBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("IssuePoolItem_Res");
            optionValues = new int[] {1, 2};
            optionText = new String[] {res.getString("rbScanIDCode"), res.getString("rbQuantity")};
        }
    }
}
