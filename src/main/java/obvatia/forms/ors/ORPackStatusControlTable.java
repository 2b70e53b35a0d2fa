/*
 * Adds multiple-row selection and two toolbar buttons, through getButtonsToolBarSpecial, to the
 * process-orders grid. Print labels adds up the ordered quantity of the selected orders and passes
 * that total, together with this table, to the print-labels dialog. Process opens the
 * process-order dialog for the session's business unit. This panel is not inside that dialog, so
 * its Refresh falls back to the base refresh and lists every open order without filters.
 */
package obvatia.forms.ors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.ors.ORPackOrder;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;

/**
 * ORS > OR pack status control: the open OR pack orders; prints the labels of the selected
 * orders' packs and processes orders (ORPackStatusControlProcessOrderDlg).
 */
public class ORPackStatusControlTable extends ORPackProcessOrdersTable {

    private static final long serialVersionUID = 1L;

    public ORPackStatusControlTable() {
        super(ABSResourceBundle.getBundle("ORPackStatusControl_Res").getString("titleORPackStatusControl"));
        // Multiple intervals let getAllSelected return several orders for one label run.
        getTable().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("ORPackStatusControl_Res");
        JABSButton btnPrintLabels = new JABSButton(true);
        btnPrintLabels.setText(res.getString("titlePrintLabels"));
        btnPrintLabels.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Label total: selected orders with 5 and 3 ordered give 8; with no selection it
                // stays 0 and the dialog still opens.
                int labels = 0;
                for (Iterator it = getAllSelected().iterator(); it.hasNext();) {
                    labels += ((ORPackOrder) it.next()).getQuantityOrdered();
                }
                ORPackStatusControlPrintLabelsDlg dlg = new ORPackStatusControlPrintLabelsDlg(MainFrame.getInstance(),
                        res.getString("titlePrintLabels"), true, ORPackStatusControlTable.this);
                dlg.setNoOfORLW(labels);
                dlg.setVisible(true);
            }
        });
        JABSButton btnProcess = new JABSButton(true);
        btnProcess.setText(res.getString("procesOrderTitle"));
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ORPackStatusControlProcessOrderDlg dlg = new ORPackStatusControlProcessOrderDlg();
                // The delivery point is set before the dialog is shown, taken from the business
                // unit of the current session.
                dlg.setDeliveryPointID(obvatia.swing.ABSSettings.getCurrentBusinessUnit().getID());
                dlg.setVisible(true);
            }
        });
        ArrayList buttons = new ArrayList();
        buttons.add(btnPrintLabels);
        buttons.add(btnProcess);
        return buttons;
    }
}
