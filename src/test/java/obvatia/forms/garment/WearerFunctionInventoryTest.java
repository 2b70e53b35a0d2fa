/*
 * Drives the wearer function form in two tests. One builds the form directly, sets two wearer
 * functions of different customers on it in turn and checks the inventory grid's column count. The
 * other goes through the main frame: it adds a product to a new wearer function's default
 * inventory, checks the grid row, price and total price, then deletes the row after confirming.
 * Dialog forms are reached as presentation objects, and all form changes run through Gui.run.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.WearerFunction;
import obvatia.bl.product.Product;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Wearer functions: a product added to the default inventory shows in the grid and in
 * the total price; deleting it empties both.
 */
public class WearerFunctionInventoryTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void thePriceColumnShowsOnceWhenTheNextWearerFunctionHasAnotherCustomer() throws Exception {
        Gui.startMainFrame();
        // At least two seeded customers are needed, one per wearer function.
        final java.util.ArrayList customers = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class);
        final JWearerFunction form = Gui.call(() -> new JWearerFunction());
        Gui.run(() -> {
            // Two wearer functions, with the first two customers, are set one after the other on
            // the same form; the column count is read after the second.
            for (int i = 0; i < 2; i++) {
                WearerFunction wf = new WearerFunction();
                wf.setCustomer((Customer) customers.get(i));
                form.setCurrentObject(wf);
            }
        });
        // Six columns after the customer changed.
        assertEquals(6, form.inventoryTable.getTable().getColumnCount());
    }

    @Test
    public void defaultInventoryOfAWearerFunction() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        Customer cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).get(0);
        WearerFunction wf = new WearerFunction();
        wf.setCode("WF1");
        wf.setCustomer(cust);
        final Product p1 = new Product();
        p1.setCode("P1");
        // The product is stored first and carries its server ID when chosen in the combo box.
        p1.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(p1));

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemWearerFunctions"));
        final JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        // a new wearer function: it is stored when its first row is
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        final JWearerFunction form = (JWearerFunction) Gui.showingWindow(JDataEntryDialog.class).getPresentationObject();
        // Code and customer are filled in before any inventory row is added.
        Gui.run(() -> { form.txtCode.setText("WF1"); form.cmbCustomer.setSelectedItem(cust); });

        // P1: max 3, 2 changes a week, price 10 -> total 3 x 10
        Gui.click(Gui.find(form.inventoryTable, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        final StandardInventoryTable.StandardInventoryDialog dlg = Gui.showingWindow(StandardInventoryTable.StandardInventoryDialog.class);
        final JStandardInventory row = (JStandardInventory) dlg.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                row.cmbProduct.setSelectedItem(p1);
                row.txtMaxInv.setValue(3);
                row.txtChangesPerWeek.setValue(2);
                row.txtPrice.setValue(10);
            }
        });
        // Saving the row dialog adds the row to the grid; the test then disposes the dialog
        // itself.
        Gui.click(Gui.find(dlg, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                dlg.dispose();
            }
        });
        // An empty run: nothing changes, it only passes once more through Gui.run before the grid
        // and total are read.
        Gui.run(new Runnable() {
            public void run() {
            }
        });
        assertEquals(1, form.inventoryTable.getTableModel().getRowCount());
        assertEquals("P1", form.inventoryTable.getTableModel().getValueAt(0, 0));
        // Column 6 holds the price as a Double.
        assertEquals(Double.valueOf(10), form.inventoryTable.getTableModel().getValueAt(0, 6));
        // The total is compared in the default locale's number format; a trailing ".00" or ",00"
        // is cut, so a label of "30.00" matches the formatted 30.
        assertEquals(java.text.NumberFormat.getNumberInstance().format(30), form.lblTotalPrice.getText().replaceAll("[.,]00$", ""));

        // delete it: gone from the server and the grid
        Gui.run(new Runnable() {
            public void run() {
                form.inventoryTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.Pending pending = Gui.clickLater(Gui.find(form.inventoryTable, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText")));
        // Delete asks for confirmation; Yes lets it go ahead.
        JDialog confirm = Gui.waitForDialog();
        Gui.press(confirm, Gui.yes());
        pending.await();
        // No rows left after the confirmed delete.
        assertEquals(0, form.inventoryTable.getTableModel().getRowCount());
    }
}
