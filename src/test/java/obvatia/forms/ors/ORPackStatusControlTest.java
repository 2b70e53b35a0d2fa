/*
 * setUp opens OR pack status control from the menu, checks that the two seeded orders are listed
 * and selects both rows, so every test starts from that selection. Print labels runs its dialog
 * inside the click, so the test polls for the dialog and then for jobs in the print queue. Process
 * order opens a dialog with its own order table, filtered by its checkboxes when Refresh is
 * clicked. printed() reads the label jobs from the server, so a label count is checked
 * independently of the screen.
 */
package obvatia.forms.ors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.ors.ORPackOrder;
import obvatia.bl.plant.Employee;
import obvatia.forms.MainFrame;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * ORS > OR pack status control (seed: two open orders of 3 and 2 packs): labels are printed for
 * an employee through the label printer stand-in (refused without employee); the orders are
 * listed for the packing date chosen (Refresh) and processed as all ordered and leave the queue.
 */
public class ORPackStatusControlTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ORPackStatusControl_Res");

    private ORPackStatusControlTable table;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemORPackStatusControl"));
        // The panel of the newly selected tab. setUp fills it before each test.
        table = (ORPackStatusControlTable) frame.getTabPanes().getSelectedComponent();
        assertEquals(2, table.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                // Both orders are selected, so the label dialog counts 3 + 2 = 5 packs.
                table.getTable().setRowSelectionInterval(0, 1);
            }
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void printLabelsForAnEmployee() throws Exception {
        // The click goes through clickLater because the print dialog is handled inside it.
        // open.await at the end waits for that click to return.
        Gui.Pending open = Gui.clickLater(Gui.find(table, AbstractButton.class, RES.getString("titlePrintLabels")));
        ORPackStatusControlPrintLabelsDlg dlg = null;
        // Polls every 50 ms, up to 100 times, until the dialog is showing.
        for (int i = 0; i < 100 && dlg == null; i++) {
            Thread.sleep(50);
            dlg = Gui.showingWindow(ORPackStatusControlPrintLabelsDlg.class);
        }
        assertNotNull(dlg);
        assertEquals(5, dlg.getNoOfORLW());
        AbstractButton ok = Gui.find(dlg, AbstractButton.class, RES.getString("btnOK_Text"));
        // OK without an employee is refused with msgSelectAnEmployee. The message is answered from
        // the test thread before refused.await.
        Gui.Pending refused = Gui.clickLater(ok);
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgSelectAnEmployee"), Gui.message(error));
        Gui.press(error, Gui.ok());
        refused.await();

        final JABSEmployeeSearchField employee = Gui.find(dlg, JABSEmployeeSearchField.class, null);
        // The first employee stored on the server. It is set on the event thread through Gui.run.
        final Employee emp = (Employee) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Employee.class).get(0);
        Gui.run(new Runnable() {
            public void run() {
                employee.setPersistentObject(emp);
            }
        });
        Gui.click(ok);
        // The jobs reach the print queue after the click. The test polls until five label-type-1
        // jobs are there, or about five seconds have passed.
        for (int i = 0; i < 100 && printed().size() < 5; i++) {
            Thread.sleep(50);
        }
        assertEquals(5, printed().size());
        open.await();
    }

    @Test
    public void processTheSelectedOrdersAsAllOrdered() throws Exception {
        Gui.click(Gui.find(table, AbstractButton.class, RES.getString("procesOrderTitle")));
        final ORPackStatusControlProcessOrderDlg dlg = Gui.showingWindow(ORPackStatusControlProcessOrderDlg.class);
        final ORPackProcessOrdersTable orders = Gui.find(dlg, ORPackProcessOrdersTable.class, null);
        Thread.sleep(500); // the window settles (its table may get the focus)
        assertEquals(2, orders.getTableModel().getRowCount());
        // Refresh lists the orders of the packing date chosen
        Gui.click(Gui.find(dlg, JABSCheckBox.class, RES.getString("cbPackingDate")));
        final JABSDateField packingDate = Gui.find(dlg, JABSDateField.class, null);
        AbstractButton refresh = Gui.find(orders, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnRefresh_ToolTipText"));
        // a date shown in full as long as this one leaves the date field its width after Refresh
        setDate(packingDate, "2024-09-25");
        Gui.click(refresh);
        Gui.run(new Runnable() {
            public void run() {
                // validate lays the dialog out again, so the width check reads the layout after
                // Refresh.
                dlg.validate();
            }
        });
        // No order has the first date. The second date matches one of the two orders.
        assertEquals(0, orders.getTableModel().getRowCount());
        assertTrue(packingDate.getWidth() >= packingDate.getPreferredSize().width);
        setDate(packingDate, "2024-05-10");
        Gui.click(refresh);
        assertEquals(1, orders.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                orders.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // All ordered processes the selected order. Only the order with quantity 2 is left, so the
        // processed one was the 3-pack order.
        Gui.click(Gui.find(dlg, AbstractButton.class, RES.getString("allOrdered")));
        ArrayList left = ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, ORPackOrder.class);
        assertEquals(1, left.size());
        assertEquals(2, ((ORPackOrder) left.get(0)).getQuantityOrdered());
    }

    @Test
    public void onlyForProductTickedWithNoProductChosenListsAllOrders() throws Exception {
        Gui.click(Gui.find(table, AbstractButton.class, RES.getString("procesOrderTitle")));
        final ORPackStatusControlProcessOrderDlg dlg = Gui.showingWindow(ORPackStatusControlProcessOrderDlg.class);
        final ORPackProcessOrdersTable orders = Gui.find(dlg, ORPackProcessOrdersTable.class, null);
        // Only for product is ticked but no product is chosen, and Refresh still lists both
        // orders.
        Gui.click(Gui.find(dlg, JABSCheckBox.class, RES.getString("onlyForProduct")));
        Gui.click(Gui.find(orders, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnRefresh_ToolTipText")));
        assertEquals(2, orders.getTableModel().getRowCount());
    }

    /**
     * java.sql.Date.valueOf accepts only yyyy-mm-dd and throws IllegalArgumentException on any
     * other form. The date is set on the event thread.
     */
    private static void setDate(final JABSDateField field, final String date) {
        Gui.run(new Runnable() {
            public void run() {
                field.setDate(java.sql.Date.valueOf(date));
            }
        });
    }

    /** The OR label jobs (label type 1) of the print queue. */
    private static ArrayList printed() throws Exception {
        SelectionCriteria orLabels = new SelectionCriteria();
        // Selects the print queue rows whose labelType equals 1.
        orLabels.addCondition("labelType", SelectionCriteria.EQUAL, Integer.valueOf(1), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getOrsMgr().genericGetAll(orLabels, PrintQueue.class);
    }
}
