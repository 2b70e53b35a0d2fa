package obvatia.forms.scan;

import obvatia.bl.scan.DeliveryScan;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * What the delivery scan tables (DayDeliveryScanTable, AllDeliveryScanTable) open for their
 * selected rows: the products of one delivery (JDeliveryScan) and the making of delivery notes
 * (JMakeDeliveryNote).
 */
final class DeliveryScanDialogs {

    private DeliveryScanDialogs() {
    }

    /** The selected delivery scans of the table, in view order. */
    static ArrayList<DeliveryScan> selectedScans(JABSTablePanel table) {
        ArrayList<DeliveryScan> scans = new ArrayList<DeliveryScan>();
        for (int row : table.getTable().getSelectedRows()) {
            scans.add((DeliveryScan) table.getTableModel().getObjectAt(table.getTable().convertViewRowToModelRow(row)));
        }
        return scans;
    }

    /** Shows the header and products of the delivery scan (one selected row) in a window. */
    static JDataEntryDialog showProducts(JABSTablePanel table, int tableType, final boolean withRoute) {
        ArrayList<DeliveryScan> scans = selectedScans(table);
        if (scans.size() != 1) {
            return null;
        }
        DeliveryScan ds = scans.get(0);
        try {
            JDataEntryDialog dialog = new JDataEntryDialog(1, null, false) {
                private static final long serialVersionUID = 1L;

                protected JABSPresentationObjectGeneric createPresentationObject() {
                    return new JDeliveryScan(withRoute);
                }
            };
            JDeliveryScan form = (JDeliveryScan) dialog.getPresentationObject();
            form.setParentSelections(tableType, table.getCurrentSelectionCriteria());
            form.showDeliveryPoint(ds.getDeliveryPointLink() != null);
            form.setRedisplayFields(ds.getRouteControl() == null ? null : ds.getRouteControl().getRoute(), ds.getCustomerLink(),
                    ds.getDepartmentLink(), ds.getDistributionPointLink(), ds.getRouteControl() == null ? -1 : ds.getRouteControl().getID(),
                    ABSSettings.getCurrentPlantDepartment() == null ? -1 : ABSSettings.getCurrentPlantDepartment().getID(),
                    ds.getDeliveryPointLink());
            dialog.setTitleForm(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("titleDeliveryProducts"));
            dialog.pack();
            dialog.setLocationRelativeTo(table);
            dialog.setVisible(true);
            return dialog;
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
            return null;
        }
    }

    /**
     * The delivery note window for the selected rows: the header (form) shows them; OK checks it
     * (validateFields) and puts each delivery scan on a packing note of the date chosen (of its
     * route's driving date when none is), with the employee and the number of colli asked for.
     * Modal: returns when the window is closed.
     */
    static void makeDeliveryNotes(final JABSTablePanel table, final JMakeDeliveryNote form) {
        final ArrayList<DeliveryScan> scans = selectedScans(table);
        if (scans.isEmpty()) {
            return;
        }
        final ABSResourceBundle res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
        ArrayList rcs = new ArrayList();
        ArrayList custs = new ArrayList();
        ArrayList depts = new ArrayList();
        ArrayList dps = new ArrayList();
        for (DeliveryScan ds : scans) {
            addOnce(rcs, ds.getRouteControl());
            addOnce(custs, ds.getCustomerLink());
            addOnce(depts, ds.getDepartmentLink());
            addOnce(dps, ds.getDistributionPointLink());
        }
        final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(table), res.getString("titleMakeDeliveryNote"),
                java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        form.setParentFrame(obvatia.forms.MainFrame.getInstance());
        form.setWithRoute(true);
        form.setParentTable(table);
        dialog.getContentPane().add(form, BorderLayout.CENTER);
        JButton ok = new JButton(res.getString("btnOK"));
        JButton cancel = new JButton(res.getString("btnCancel"));
        ok.addActionListener(e -> {
            if (!form.validateFields()) {
                return;
            }
            Date date = form.calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate() ? form.dfDate.getSQLDate()
                    : form.dfDateDelivery.getSQLDate();
            StringBuilder numbers = new StringBuilder();
            try {
                for (DeliveryScan ds : scans) {
                    numbers.append(' ').append(ProxyAppServer.getInstance().getDeliveryMgr().makeDeliveryNote(ds.getID(), date,
                            form.employeeID, form.getNumberOfColli()).getPackingNoteNumber());
                }
            } catch (Exception ex) {
                ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                dialog.dispose();
                table.actionRefreshGrid();
                return;
            }
            dialog.dispose();
            table.actionRefreshGrid();
            JOptionPane.showMessageDialog(table, res.getString("msgDeliveryNotesMade") + numbers);
        });
        cancel.addActionListener(e -> dialog.dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // the header is filled before the window shows (a customer's instruction may pop up)
        form.setRedisplayFields(rcs, custs, depts, dps, null);
        dialog.pack();
        dialog.setLocationRelativeTo(table);
        dialog.setVisible(true);
    }

    private static void addOnce(ArrayList list, Object o) {
        if (o != null && !list.contains(o)) {
            list.add(o);
        }
    }
}
