/*
 * Lists the purchase orders of the chosen stockroom, fetched with two status-control calls (codes
 * 0 and 1) and joined. Users act on the selected rows. Approve disables the three buttons and
 * opens ApproveOrderHeaderForm with this form; enableControlsWhenReturnToForm turns them back on.
 * Send and resend run a SendPurchaseOrdersThread in the background, whose processFinished hands
 * off to the Swing event thread to re-read the grid. Changing the stockroom also re-reads the grid
 * through processFinished. actionPrintPurchaseOrder prints one order and is public for outside
 * callers.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.StockRoom;
import obvatia.models.garment.PurchaseOrdersStatusControlTableModel;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Garment > Purchasing: the open purchase orders of a stockroom (to be ordered and ordered). The
 * selected orders are approved (ApproveOrderHeaderForm), sent or sent again to their suppliers
 * (SendPurchaseOrdersThread); an approved order is printed.
 */
public class JPurchasing extends JABSPresentationObject {

    ABSResourceBundle res;
    StockRoomComboBox cmbStockroom;
    OrdersTable ordersTable;
    JButton btnApprove;
    JButton btnSend;
    JButton btnResend;

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("Purchasing_Res");
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.refreshCurrentBU();
        cmbStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // The grid reads the combo directly in getCollection, so re-reading it is all a stockroom
        // change needs.
        cmbStockroom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                processFinished();
            }
        });
        ordersTable = new OrdersTable();
        btnApprove = button("btnApprove", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionApprove();
            }
        });
        btnSend = button("btnSend", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSend(false);
            }
        });
        btnResend = button("btnResend", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSend(true);
            }
        });
        ABSGridBagPanel header = new ABSGridBagPanel();
        JABSLabel lblStockroom = new JABSLabel(res.getString("lblStockroom"));
        lblStockroom.setLabelFor(cmbStockroom);
        header.addComponent(lblStockroom, 0, 0);
        header.addComponent(cmbStockroom, 0, 1);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(btnApprove);
        buttons.add(btnSend);
        buttons.add(btnResend);
        JPanel north = new JPanel(new BorderLayout());
        north.add(header, BorderLayout.WEST);
        north.add(buttons, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(north, BorderLayout.NORTH);
        add(ordersTable, BorderLayout.CENTER);
    }

    private JButton button(String key, ActionListener action) {
        JButton b = new JButton(res.getString(key));
        // The resource key is also used as the button's component name.
        b.setName(key);
        b.addActionListener(action);
        return b;
    }

    /** The selected orders, in the order of the grid. */
    ArrayList<PurchaseOrderHeader> getSelectedOrders() {
        ArrayList<PurchaseOrderHeader> orders = new ArrayList<PurchaseOrderHeader>();
        int[] rows = ordersTable.getTable().getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // The selected rows are view indices. Each is converted to a model index before the
            // lookup, so the object matches the row the user sees even when the view order
            // differs.
            int modelRow = ordersTable.getTable().convertViewRowToModelRow(rows[i]);
            orders.add((PurchaseOrderHeader) ordersTable.getTableModel().getObjectAt(modelRow));
        }
        return orders;
    }

    /** Opens the approval of the selected orders. */
    void actionApprove() {
        ArrayList orders = getSelectedOrders();
        // With nothing selected, only a message appears and the buttons stay enabled.
        if (orders.isEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("msgSelectOrders"));
            return;
        }
        // The buttons are disabled before the dialog opens. If it fails to open, the catch enables
        // them again; otherwise they stay disabled until enableControlsWhenReturnToForm is called.
        setButtonsEnabled(false);
        try {
            new ApproveOrderHeaderForm(getParentFrame(), this, orders).setVisible(true);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgErrorApproveAmt"));
            enableControlsWhenReturnToForm();
        }
    }

    /** Sends (or sends again) the selected orders in the background with a progress dialog. */
    void actionSend(boolean resend) {
        ArrayList<PurchaseOrderHeader> orders = getSelectedOrders();
        // As with approval, an empty selection shows a message and starts nothing. Sending does
        // not disable the buttons.
        if (orders.isEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("msgSelectOrders"));
            return;
        }
        try {
            SendPurchaseOrdersThread thread = new SendPurchaseOrdersThread(orders, resend, true) {
                public void processFinished() {
                    // The re-read is queued with invokeLater so the grid is repopulated on the
                    // Swing event thread, not on the sending thread.
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JPurchasing.this.processFinished();
                        }
                    });
                }
            };
            thread.start();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
        }
    }

    /** Prints the purchase order (PurchaseOrder.rpt) on the workstation's printer. */
    public void actionPrintPurchaseOrder(PurchaseOrderHeader header, boolean printMessage) {
        try {
            ReportEngineNew ren = new ReportEngineNew("PurchaseOrder.rpt");
            // Both parameters are passed as text. A header with no supplier throws here, and the
            // catch shows the cannot-print message.
            ren.setParameter("{?PARAM_NUMBER}", String.valueOf(header.getPurchaseOrderNumber()));
            ren.setParameter("{?PARAM_SUPPLIER}", String.valueOf(header.getSupplier().getSupplierNumber()));
            PrintingEngineManager.getInstance().doPrintConfigured(ren, null, 0, null, true, 0, ABSSettings.getWorkstationSettings());
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannotPrint"));
        }
    }

    /** The orders are read again after an approval or a send. */
    public void processFinished() {
        // populate reads through OrdersTable.getCollection, so the grid shows the stockroom
        // currently chosen in the combo.
        ordersTable.populate();
    }

    /** The screen's buttons work again once the approval dialog is gone. */
    public void enableControlsWhenReturnToForm() {
        setButtonsEnabled(true);
    }

    private void setButtonsEnabled(boolean enabled) {
        btnApprove.setEnabled(enabled);
        btnSend.setEnabled(enabled);
        btnResend.setEnabled(enabled);
    }

    /** The orders of the stockroom to be ordered and ordered; several may be selected. */
    class OrdersTable extends JABSTablePanel {

        OrdersTable() {
            super(false, button_showColumns | button_print | button_refresh, false, false, true);
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            StockRoom sr = (StockRoom) cmbStockroom.getSelectedItem();
            // With no stockroom chosen, no collection is returned.
            if (sr == null) {
                return null;
            }
            // The list for code 0 comes first and code 1 is appended to it. For example, 3 and 2
            // orders give 5 rows, with the first 3 from code 0.
            ArrayList orders = ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrdersForStatusControl(sr.getID(), 0);
            orders.addAll(ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrdersForStatusControl(sr.getID(), 1));
            return orders;
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new PurchaseOrdersStatusControlTableModel();
        }
    }
}
