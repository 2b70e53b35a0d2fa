/*
 * Opens the stock inquiry screen and checks its tables through the fields of its presentation
 * object, which are reachable from the same package. Selecting a stockroom fills the laundry- and
 * customer-owned stock tables. The transactions of the selected stock item depend on the from date
 * and the grade, and changes to the components go through Gui.run.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.garment.StockRoom;
import obvatia.forms.MainFrame;
import obvatia.testsupport.Gui;

/**
 * Garment > Stock inquiry: a stockroom's laundry- and customer-owned stock, and the transactions of
 * a stock item per grade from a date.
 */
public class StockInquiryTest {

    private InquiryStockQuantitiesForm form;
    private JInquiryStockQuantities p;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStockInquiry"));
        JTabbedPane tabs = frame.getTabPanes();
        form = (InquiryStockQuantitiesForm) tabs.getSelectedComponent();
        p = form.presentation;
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void stockAndTransactionsOfAStockroom() {
        // Before a stockroom is chosen, the laundry-owned stock table is empty.
        assertEquals(0, p.laundryOwnedStockTable.getTableModel().getRowCount());
        select("SR1");
        assertEquals(2, p.laundryOwnedStockTable.getTableModel().getRowCount());
        assertEquals(0, p.customerOwnedStockTable.getTableModel().getRowCount());
        assertEquals(Long.valueOf(10), p.laundryOwnedStockTable.getTableModel().getValueAt(0, 15));
        // the product's group (jacket 100200 in group JACK)
        assertEquals("JACK", p.laundryOwnedStockTable.getTableModel().getValueAt(0, 4));
        assertEquals("Jackets", p.laundryOwnedStockTable.getTableModel().getValueAt(0, 5));
        // The laundry-owned table is the one the form hands out for export.
        assertTrue(form.getTableToExport() == p.laundryOwnedStockTable);

        // Row selection, date and reload run in one Gui.run, in that order, so
        // populateTransactions sees both the selected item and the date.
        Gui.run(new Runnable() {
            public void run() {
                p.laundryOwnedStockTable.getTable().setRowSelectionInterval(0, 0);
                p.dfFromDate.setDate(java.sql.Date.valueOf("2023-06-01"));
                p.populateTransactions();
            }
        });
        assertEquals(3, transactions());
        Gui.run(new Runnable() {
            public void run() {
                p.cmbGrade.setSelectedIndex(1); // grade A
            }
        });
        // Choosing a grade reloads the grid without a call to populateTransactions and leaves 2 of
        // the 3 transactions.
        assertEquals(2, transactions());
        Gui.run(new Runnable() {
            public void run() {
                p.dfFromDate.setDate(java.sql.Date.valueOf("2024-02-01"));
                p.populateTransactions();
            }
        });
        // A later from date leaves only 1 transaction.
        assertEquals(1, transactions());
        // no date: the grid is emptied
        Gui.run(new Runnable() {
            public void run() {
                p.dfFromDate.setDate(null);
                p.populateTransactions();
            }
        });
        // A null from date leaves the transactions grid empty.
        assertEquals(0, transactions());

        // another stockroom reloads the tables
        select("SR2");
        // SR2 has no laundry-owned stock, and the transactions grid is cleared along with it.
        assertEquals(0, p.laundryOwnedStockTable.getTableModel().getRowCount());
        assertEquals(0, transactions());
    }

    /**
     * Row count of the transactions grid, read through Gui.call.
     */
    private int transactions() {
        return Gui.call(new Callable<Integer>() {
            public Integer call() {
                return p.transactionsTable.getTableModel().getRowCount();
            }
        });
    }

    /**
     * Selects the combo entry with the given stockroom code; an AssertionError carrying the code
     * is thrown when no entry matches.
     */
    private void select(final String code) {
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
