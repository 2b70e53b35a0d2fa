package obvatia.forms.scan;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.scan.JIDCodeField;
import obvatia.swing.DataEntryFormIC;
import obvatia.util.ABSResourceBundle;

/**
 * The panel of an issue screen on which ID codes are scanned for a work-order line.
 */
public class AssignIDCodesPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("IssuePoolItem_Res");
    protected DataEntryFormIC parentForm;

    JLabel lblScanIDCode;
    JIDCodeField txtIDCode;

    /**
     * @param scanMode the ID codes are scanned
     * @param parentForm the window of the issue screen
     */
    public AssignIDCodesPanel(boolean scanMode, DataEntryFormIC parentForm) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.parentForm = parentForm;
        lblScanIDCode = new JLabel(res.getString("lblScanIDCode"));
        txtIDCode = new JIDCodeField();
        txtIDCode.setColumns(15);
        lblScanIDCode.setLabelFor(txtIDCode);
        add(lblScanIDCode);
        add(txtIDCode);
    }

    /** Shows or hides what is on the panel. */
    public void setVisibleInnerComponents(boolean visible) {
        lblScanIDCode.setVisible(visible);
        txtIDCode.setVisible(visible);
    }
}
