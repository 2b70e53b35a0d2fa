/*
 * Tests the sales price field outside any screen by placing it in a frame of its own and binding
 * it to a customer product record that setUp saves on the server. Prices are added through the
 * field's price table and saved; then the field's text and the server's CustomerSalesPrice records
 * are checked. A second test binds the field to a record that was never saved, whose prices must
 * stay on that object and not reach the server.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/** The sales price field of a customer's product (no screen hosts it): prices added, saved, shown and deleted. */
public class SalesPriceFieldTest {

    /**
     * Built for price type 4, the same type that the checks pass to getAllPrices and findPrice.
     */
    private JGenericSalesPriceField field;
    private ProductListPerCustomer plpc;

    @Before
    public void setUp() throws Exception {
        Gui.startMainFrame();
        plpc = new ProductListPerCustomer();
        plpc.setProduct((Product) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).get(0));
        // The record is saved first so it has an ID before the field is bound to it.
        plpc.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(plpc));
        // The field is built and shown on the event thread, and Gui.call hands it back to the test
        // thread.
        field = Gui.call(() -> {
            JGenericSalesPriceField f = new JGenericSalesPriceField(4);
            javax.swing.JFrame frame = new javax.swing.JFrame();
            frame.getContentPane().add(f);
            frame.pack();
            frame.setVisible(true);
            return f;
        });
        // setParentPO declares a checked exception that the lambda cannot throw, so it is wrapped.
        // openDialog then opens the price table that addPrice works in.
        Gui.run(() -> {
            try {
                field.setParentPO(plpc);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            field.openDialog();
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Adds a row, writes the start date into column 0 and the price into column 1 of the last row
     * (the one just added), then saves the table.
     */
    private void addPrice(final String start, final double price) {
        Gui.run(() -> {
            field.priceTable.addAction();
            int row = field.priceTable.getTableModel().getRowCount() - 1;
            field.priceTable.getTableModel().setValueAt(Date.valueOf(start), row, 0);
            field.priceTable.getTableModel().setValueAt(Double.valueOf(price), row, 1);
            field.priceTable.actionSave();
        });
    }

    private ArrayList stored() throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, CustomerSalesPrice.class);
    }

    @Test
    public void addPricesShowTheOneValidTodayOnlyActiveAndDelete() throws Exception {
        addPrice("2024-01-01", 10.0);
        assertEquals(1, stored().size());
        // The expected text uses String.format, so the decimal separator follows the default
        // locale, as in the field.
        assertEquals(String.format("%.2f", 10.0), field.getText());

        addPrice("2024-06-01", 11.0);
        assertEquals(2, stored().size());
        // With two start dates, the field shows 11.00, the price whose start date is the later
        // one.
        assertEquals(String.format("%.2f", 11.0), field.getText());
        assertEquals(2, field.priceTable.getTableModel().getRowCount());

        // Ticking only-show-active hides the superseded price and leaves just the row with the
        // later start date; ticking again shows both rows.
        Gui.run(() -> field.priceTable.cbOnlyShowActive.doClick());
        assertEquals(1, field.priceTable.getTableModel().getRowCount());
        assertEquals(Date.valueOf("2024-06-01"), field.priceTable.getTableModel().getValueAt(0, 0));

        Gui.run(() -> field.priceTable.cbOnlyShowActive.doClick());
        Gui.run(() -> {
            try {
                // Row 1 is the later price. Deleting it removes it from the server, and the field
                // falls back to 10.00.
                field.priceTable.deleteRow(1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(1, stored().size());
        assertEquals(String.format("%.2f", 10.0), field.getText());
    }

    @Test
    public void pricesOfAnUnsavedProductStayWithTheProduct() throws Exception {
        // The unsaved record has no server ID, so its added price is kept in the record's own
        // type-4 list and nothing is stored. findPrice for the saved record from setUp finds
        // nothing either.
        ProductListPerCustomer unsaved = new ProductListPerCustomer();
        Gui.run(() -> {
            try {
                field.setParentPO(unsaved);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            field.openDialog();
        });
        addPrice("2024-01-01", 7.5);
        assertEquals(0, stored().size());
        assertEquals(1, unsaved.getAllPrices(4).size());
        assertEquals(String.format("%.2f", 7.5), field.getText());
        assertNull(ProxyAppServer.getInstance().getContractMgr().findPrice(4, plpc, System.currentTimeMillis()));
    }
}
