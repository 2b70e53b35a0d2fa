/*
 * Opens the purchase order status control and checks, for a chosen stockroom, how many orders each
 * of its four status tabs lists. SR1 has orders under every status, and the first row of the
 * cancelled table holds order 1006. SR2 shows empty tabs. The helpers make their Swing calls
 * through Gui.run and Gui.call and return values from there.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.StockRoom;
import obvatia.forms.MainFrame;
import obvatia.swing.JABSTablePanel;
import obvatia.testsupport.Gui;

/**
 * Garment > Purchase order status control: per stockroom, each status tab lists its orders.
 */
public class PurchaseOrderStatusControlTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void eachStatusTabListsTheStockroomsOrders() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemPOStatusControl"));
        final JPurchaseOrderStatusControl p = ((PurchaseOrderStatusControlForm) frame.getTabPanes().getSelectedComponent()).presentation;
        assertEquals(4, p.mainPanel.getTabCount()); // layout 1: to be ordered, ordered, completed, cancelled
        select(p, "SR1");
        assertEquals(3, rows(p, 0));
        assertEquals(1, rows(p, 1));
        assertEquals(1, rows(p, 2));
        assertEquals(1, rows(p, 3));
        // Column 0 of the cancelled table holds the order number as a Long, so a Long is compared.
        assertEquals(Long.valueOf(1006), p.cancelledTable.getTableModel().getValueAt(0, 0));
        select(p, "SR2");
        assertEquals(0, rows(p, 3));
        assertEquals(0, rows(p, 0));
    }

    /**
     * Selects the tab, casts the panel it holds to JABSTablePanel and returns that table model's
     * row count.
     */
    private static int rows(final JPurchaseOrderStatusControl p, final int tab) {
        return Gui.call(new Callable<Integer>() {
            public Integer call() {
                p.mainPanel.setSelectedIndex(tab);
                return ((JABSTablePanel) p.mainPanel.getComponentAt(tab)).getTableModel().getRowCount();
            }
        });
    }

    /**
     * Selects the first combo item whose StockRoom code matches and stops. If no item matches, it
     * throws an AssertionError that names the code.
     */
    private static void select(final JPurchaseOrderStatusControl p, final String code) {
        Gui.run(new Runnable() {
            public void run() {
                for (int i = 0; i < p.cmbStockroom.getItemCount(); i++) {
                    if (code.equals(((StockRoom) p.cmbStockroom.getItemAt(i)).getCode())) {
                        p.cmbStockroom.setSelectedIndex(i);
                        return;
                    }
                }
                throw new AssertionError(code);
            }
        });
    }
}
