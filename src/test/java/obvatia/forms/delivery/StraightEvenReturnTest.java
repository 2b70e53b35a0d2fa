/*
 * Drives the Straight even return screen through the main frame and checks three things: a route
 * control for a date can be found, its returned quantity edited and saved; a completed control or
 * a date without a control cannot be modified; and the same form opened from the route status
 * control table works for its row. setUp opens the screen from the menu and keeps the form and its
 * presentation object, which both tests and chooseRoute share. tearDown disposes every window.
 * Saved data is read back through the application server proxy rather than from the screen.
 */
package obvatia.forms.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.delivery.Route;
import obvatia.forms.MainFrame;
import obvatia.forms.billing.RouteStatusControlTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/**
 * Delivery > Straight even return: the control of route 12 on 10-05-2024 (seed) is found by date
 * and route, its returned quantity entered and saved; a completed control, a route without a
 * control and the window opened from Billing > Route status control cannot be modified.
 */
public class StraightEvenReturnTest {

    private MainFrame frame;
    private StraightEvenReturnForm form;
    private JStraightEvenReturn po;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStraightEvenReturn"));
        // The menu click leaves the new form as the selected tab, so this cast depends on that
        // click having just run.
        form = (StraightEvenReturnForm) frame.getTabPanes().getSelectedComponent();
        po = Gui.find(form, JStraightEvenReturn.class, null);
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void enterAndSaveTheReturnOfARouteOnADate() throws Exception {
        chooseRoute(java.sql.Date.valueOf("2024-05-10"), null);
        assertEquals(1, po.table.getTableModel().getRowCount());
        assertEquals(Integer.valueOf(40), po.table.getTableModel().getValueAt(0, 2));
        assertTrue(modify(form).isEnabled());
        Gui.click(modify(form));
        Gui.run(new Runnable() {
            public void run() {
                // Commits the cell edit that the Modify click opened, then writes the returned
                // quantity 38 into column 3 through the model, so the save reads the model value.
                po.table.getTable().getCellEditor().stopCellEditing();
                po.table.getTableModel().setValueAt(Integer.valueOf(38), 0, 3);
            }
        });
        Gui.click(Gui.find(form, obvatia.swing.button.JABSSaveButton.class, null));
        // stored() returns every route control and the test takes the first, which the seed makes
        // the one just edited.
        RouteControl stored = (RouteControl) stored().get(0);
        assertEquals(38, stored.getReturnedQuantity());
        // Status 2 after saving is what the next selection treats as completed: Modify stays
        // disabled for it.
        assertEquals(2, stored.getStraightEvenReturnStatus());

        // chosen again, the completed control cannot be modified
        chooseRoute(java.sql.Date.valueOf("2024-05-10"), null);
        assertFalse(modify(form).isEnabled());
    }

    @Test
    public void routeWithoutControlAndControlFromRouteStatusControl() throws Exception {
        // Reuses the seeded control's route with a date that has no control, 11-05-2024, so the
        // table is empty and Modify is off.
        Route route = ((RouteControl) stored().get(0)).getRoute();
        chooseRoute(java.sql.Date.valueOf("2024-05-11"), route);
        assertEquals(0, po.table.getTableModel().getRowCount());
        assertFalse(modify(form).isEnabled());

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRouteStatusControl"));
        final RouteStatusControlTable table = (RouteStatusControlTable) frame.getTabPanes().getSelectedComponent();
        assertEquals(1, table.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                table.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(table, javax.swing.AbstractButton.class,
                obvatia.util.ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res").getString("titleStraight_Even_Return")));
        // The route status control button shows the form in a separate frame, found by otherFrame
        // as the showing JFrame that is not the main one.
        StraightEvenReturnForm embedded = Gui.find(otherFrame(), StraightEvenReturnForm.class, null);
        JStraightEvenReturn embeddedPo = Gui.find(embedded, JStraightEvenReturn.class, null);
        assertFalse(embeddedPo.dfDrivingDate.isEnabled());
        assertFalse(embeddedPo.cmbRoute.isEnabled());
        assertEquals(route, embeddedPo.cmbRoute.getSelectedItem());
        assertEquals(Integer.valueOf(40), embeddedPo.table.getTableModel().getValueAt(0, 2));
        assertTrue(modify(embedded).isEnabled());
    }

    private static javax.swing.AbstractButton modify(StraightEvenReturnForm f) {
        return Gui.find(f, javax.swing.AbstractButton.class,
                obvatia.util.ABSResourceBundle.getBundle("Dialog_Res").getString("btnModify"));
    }

    /**
     * Returns the first showing JFrame other than the main frame in Window.getWindows order, or
     * null when none is showing.
     */
    private JFrame otherFrame() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JFrame && w != frame && w.isShowing()) {
                return (JFrame) w;
            }
        }
        return null;
    }

    /** Types the date; picks the given route, or the first the combo then lists. */
    private void chooseRoute(final java.sql.Date date, final Route route) {
        Gui.run(new Runnable() {
            public void run() {
                po.dfDrivingDate.setDate(date);
                // Index 0 is chosen in both cases, so with a route the test relies on refresh
                // listing that route first; clearing the selection beforehand makes index 0 a
                // change of item even if it was already selected.
                if (route != null) {
                    po.cmbRoute.refresh(route);
                    po.cmbRoute.setSelectedItem(null);
                }
                po.cmbRoute.setSelectedIndex(0);
            }
        });
    }

    /**
     * Passing null criteria asks the billing manager for all RouteControl records, returned as a
     * raw list.
     */
    private ArrayList stored() throws Exception {
        return ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, RouteControl.class);
    }
}
