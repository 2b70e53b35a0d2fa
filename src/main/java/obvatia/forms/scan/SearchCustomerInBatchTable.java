/*
 * Searches by customer number for sort batch contents in the current plant department and lets one
 * be picked for the outscan sort batch screen. The header's number field triggers populate on
 * Enter, which calls getCollection, and getCollection queries the scan manager only when the field
 * has text. The Select toolbar button passes the chosen row's batch number to the parent screen
 * and disposes the dialog that holds this panel.
 */
package obvatia.forms.scan;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import obvatia.bl.scan.BatchJobContent;
import obvatia.models.scan.BatchJobContentTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Finds the open sort batches of the plant department that hold a customer: the customer number is
 * typed and confirmed with Enter, the batches of its departments are listed; Select picks the
 * selected row's batch on the outscan sort batch screen and closes the search dialog.
 */
public class SearchCustomerInBatchTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * This field is built in createHeaderPanel, and setFocusFields and getCollection read it.
     */
    private JABSNumberTextField txtCustomer;
    /**
     * The dialog is the one closed after a successful Select.
     */
    private JDialog dialog;
    private JOutScanSortBatch parentForm;

    public SearchCustomerInBatchTable(JDialog dialog, JOutScanSortBatch parentForm) {
        super(false, 0);
        this.dialog = dialog;
        this.parentForm = parentForm;
    }

    protected void createHeaderPanel() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
        txtCustomer = new JABSNumberTextField();
        txtCustomer.setColumns(8);
        // Pressing Enter in the field reloads the table with the customer number just typed.
        txtCustomer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                populate();
            }
        });
        headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        headerPanel.add(new JLabel(res.getString("Customer_")));
        headerPanel.add(txtCustomer);
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = new ArrayList();
        // The Select button is added through the toolbar-specials hook, next to the panel's
        // standard buttons.
        buttons.add(createToolBarButton("btnSelect", "/obvatia/icons/Ok.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSelectBatch();
            }
        }));
        return buttons;
    }

    /** The selected row's batch is selected on the screen and the dialog closes. */
    void actionSelectBatch() {
        BatchJobContent bjc = (BatchJobContent) getSelectedObject();
        // With no row selected, a message asks for a batch and nothing is passed to the screen.
        if (bjc == null) {
            JOptionPane.showMessageDialog(this, ABSResourceBundle.getBundle("OutscanSortBatchForm_Res").getString("Please_select_a_batch"));
            return;
        }
        // The screen gets only the batch number, and it finds the matching row itself.
        parentForm.selectBatchInTable(bjc.getBatchJob().getBatchnumber());
        dialog.dispose();
    }

    public void setFocusFields() {
        txtCustomer.requestFocusInWindow();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // A blank field returns an empty list without a server call, so the table starts empty.
        if (txtCustomer.getText().trim().length() == 0) {
            return new ArrayList();
        }
        // The search is limited to the current plant department's code together with the typed
        // customer number.
        return ProxyAppServer.getInstance().getScanMgr().getBatchJobContentsForCustomer(
                ABSSettings.getCurrentPlantDepartment().getCode(), txtCustomer.getValue());
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new BatchJobContentTableModel();
    }
}
