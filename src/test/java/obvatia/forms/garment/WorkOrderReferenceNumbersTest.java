/*
 * Drives the work-order reference number form through the main frame. It adds a reference number
 * with customer rows, checks that an unsaved row can be deleted and that Save stores the rest,
 * then makes a work order of one customer use the number. Deleting that customer is refused with a
 * message naming the number, while deleting the other customer is confirmed and stored on the next
 * save. Customer rows are added through a child dialog found among the open windows.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderReferenceCustomer;
import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Work-order reference numbers: the customers of a reference number, and the refused
 * removal of a customer whose work order uses the number.
 */
public class WorkOrderReferenceNumbersTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void customersOfAReferenceNumberAndTheInUseRefusal() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // At least two seeded customers are needed.
        ArrayList customers = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemWorkOrderReferenceNumbers"));
        JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        // The dialog is kept because its Save button is pressed twice, once after each round of
        // edits.
        final JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final JWorkOrderReferenceNumber form = (JWorkOrderReferenceNumber) dialog.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                form.txtReferenceNumber.setText("REF-1");
            }
        });
        addCustomer(form, (Customer) customers.get(0));
        addCustomer(form, (Customer) customers.get(1));
        addCustomer(form, (Customer) customers.get(0)); // a third unsaved row, deleted again: the other two stay
        // Row 2 is the third, unsaved row; the confirmation is answered Yes before the delete
        // click is awaited.
        select(form, 2); Gui.Pending del = Gui.clickLater(delete(form)); Gui.press(Gui.waitForDialog(), Gui.yes()); del.await();
        assertEquals(2, form.customersTable.getTableModel().getRowCount());
        // Save stores the reference number with its two remaining customers.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // get(0) is taken as the reference number just saved.
        WorkOrderReferenceNumber stored = (WorkOrderReferenceNumber) ProxyAppServer.getInstance().getGarmentMgr()
                .genericGetAll(null, WorkOrderReferenceNumber.class).get(0);
        assertEquals("REF-1", stored.getReferenceNumber());
        assertEquals(2, stored.getAllWorkOrderRefereceCustomers().size());

        // a work order of the second customer uses the number
        WorkOrder wo = new WorkOrder();
        wo.setWorkOrderNumber(5001);
        wo.setCustomer((Customer) customers.get(1));
        wo.setWorkOrderReferenceNumber(stored);
        // A work order of the second customer that uses the stored reference number.
        ProxyAppServer.getInstance().getGarmentMgr().genericCreate(wo);
        Gui.run(new Runnable() {
            public void run() {
                // Setting the current object to itself makes the form show it again, after which
                // the in-use table lists the new work order.
                form.setCurrentObject(form.getCurrentObject());
            }
        });
        assertEquals(1, form.getInUseByWorkOrders().getTableModel().getRowCount());
        // Row 1 is the second customer, whose work order uses the number.
        select(form, 1);
        Gui.Pending pending = Gui.clickLater(delete(form));
        JDialog refusal = Gui.waitForDialog();
        // The refusal joins two bundle texts around the reference number, with a space on each
        // side of it.
        assertEquals(RES.getString("msgReferenceNumberUsed") + " REF-1 " + RES.getString("msgDeleteNotPossible"),
                Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        pending.await();
        // the first customer is removed; stored on save
        select(form, 0);
        pending = Gui.clickLater(delete(form));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        pending.await();
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // Reloaded by ID, so the count and customer checked are the stored ones.
        stored = (WorkOrderReferenceNumber) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(stored.getID(),
                WorkOrderReferenceNumber.class);
        assertEquals(1, stored.getAllWorkOrderRefereceCustomers().size());
        // The customer left is the second one, whose work order still uses the number.
        assertEquals(((Customer) customers.get(1)).getID(),
                ((WorkOrderReferenceCustomer) stored.getAllWorkOrderRefereceCustomers().get(0)).getCustomer().getID());
    }

    /**
     * The Delete button of the customer grid, found by its tooltip.
     */
    private static AbstractButton delete(JWorkOrderReferenceNumber form) {
        return Gui.find(form.customersTable, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));
    }

    private static void select(final JWorkOrderReferenceNumber form, final int row) {
        Gui.run(new Runnable() {
            public void run() {
                form.customersTable.getTable().setRowSelectionInterval(row, row);
            }
        });
    }

    /**
     * Clicks Add on the customer grid, then looks through all windows for a showing data entry
     * dialog holding a customer row form; where several match, the last one found is used.
     */
    private static void addCustomer(JWorkOrderReferenceNumber form, final Customer customer) {
        Gui.click(Gui.find(form.customersTable, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        JDataEntryDialog child = null;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing()
                    && ((JDataEntryDialog) w).getPresentationObject() instanceof JWorkOrderReferenceCustomer) {
                child = (JDataEntryDialog) w;
            }
        }
        final JWorkOrderReferenceCustomer cf = (JWorkOrderReferenceCustomer) child.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                // The customer is chosen in the child form's combo box.
                cf.cmbCustomer.setSelectedItem(customer);
            }
        });
        // Save adds the row to the grid, then Cancel closes the child dialog.
        Gui.click(Gui.find(child, JABSSaveButton.class, null));
        Gui.click(Gui.find(child, obvatia.swing.button.JABSCancelButton.class, null));
    }
}
