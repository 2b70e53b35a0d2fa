package obvatia.forms.customer;

import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.customer.StandardDelivery;
import obvatia.bl.customer.StandardDeliveryLine;
import obvatia.models.customer.StandardDeliveryHistoryTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The standard delivery lines of a customer's product at its distribution point (the shared
 * StandardDeliveryHistoryTableModel): the amounts per day are edited in the grid; Add makes the
 * line of the customer's standard delivery; Instructions shows the delivery instructions per item
 * number of the selected line on the selected day.
 */
public class SDLPerPLPDPTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("StandardDelivery_Res");
    private DistributionPoint distributionPoint;
    private StandardDelivery standardDelivery;
    private ProductListPerCustomer plpc;
    private int noOfCP;
    private JABSPresentationObject plpcPresentation;
    private JABSButton btnInstructions;
    private JDialog instructionsDialog;

    public SDLPerPLPDPTable(boolean showInnerTitle) {
        super(showInnerTitle, button_add | button_delete);
    }

    public void setDistributionPointAndStandardDelivery(DistributionPoint dip, StandardDelivery sd) {
        this.distributionPoint = dip;
        this.standardDelivery = sd;
    }

    /** The customer's product whose lines are shown. */
    public void setProductListPerCustomer(ProductListPerCustomer plpc) {
        this.plpc = plpc;
    }

    /** The number of distribution points of the customer (a standard delivery is only given for a single one). */
    public void setNoOfCP(int noOfCP) {
        this.noOfCP = noOfCP;
    }

    public void setPlpcPresentation(JABSPresentationObject plpcPresentation) {
        this.plpcPresentation = plpcPresentation;
    }

    public Collection getCollection(SelectionCriteria sc) {
        return tableModel.getDataArray();
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = super.getButtonsToolBarSpecial();
        btnInstructions = new JABSButton();
        btnInstructions.setText(ABSResourceBundle.getBundle("StandardDelivery_Res").getString("btnInstructions"));
        btnInstructions.addActionListener(e -> actionInstructions());
        buttons.add(btnInstructions);
        return buttons;
    }

    /** Makes the line of the customer's standard delivery for the product (one line per delivery). */
    protected void addAction() {
        if (standardDelivery == null || plpc == null) {
            JOptionPane.showMessageDialog(this, res.getString("There_are_no_Standard"));
            return;
        }
        for (Iterator it = tableModel.getDataArray().iterator(); it.hasNext();) {
            StandardDeliveryLine l = (StandardDeliveryLine) it.next();
            if (l.getStandardDelivery() != null && l.getStandardDelivery().getID() == standardDelivery.getID()) {
                return;
            }
        }
        StandardDeliveryLine line = new StandardDeliveryLine();
        line.setStandardDelivery(standardDelivery);
        line.setPlpcID(plpc.getID());
        line.setDbFlag('I');
        tableModel.addObject(line);
        setSelectedModelIndex(tableModel.getRowCount() - 1);
        refreshToolbar();
    }

    public void deleteRecord(long id) throws Exception {
        if (id > 0) {
            ProxyAppServer.getInstance().getContractMgr().genericDelete(id, StandardDeliveryLine.class);
        }
    }

    /** The instructions of the selected line on the day of the selected column (Monday for the first column). */
    private void actionInstructions() {
        int row = getSelectedModelIndex();
        if (row < 0) {
            return;
        }
        int col = table.getSelectedColumn() < 0 ? 1 : table.convertColumnIndexToModel(table.getSelectedColumn());
        JStandardDeliveryHistory.dayNumber = Math.max(1, col);
        StandardDeliveryLine line = (StandardDeliveryLine) tableModel.getObjectAt(row);
        // the instructions of one day at a time: the day is shared by all of them
        if (instructionsDialog != null)
            instructionsDialog.dispose();
        JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this), res.getString("day" + JStandardDeliveryHistory.dayNumber));
        StandardDeliveryAmntDetailsTable details = new StandardDeliveryAmntDetailsTable(line);
        details.setAccessLevel(getAccessLevel());
        dialog.getContentPane().add(details, BorderLayout.CENTER);
        dialog.setSize(520, 280);
        dialog.setLocationRelativeTo(this);
        instructionsDialog = dialog;
        dialog.setVisible(true);
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return StandardDeliveryHistoryTableModel.getInstance();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 150));
        for (int d = 1; d <= 7; d++) {
            tcm.addColumn(new TableColumn(d, 60));
        }
        return tcm;
    }
}
