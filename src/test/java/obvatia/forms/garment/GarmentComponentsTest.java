/*
 * Tests garment components and models without opening their screens, starting the main frame
 * before each test and disposing all windows after it. The availability renderer turns a status
 * value into a text and a colour. The reference number combo lists reference numbers and narrows
 * them by customer and by active state. The purchase-order search, line, receipt and location
 * table models each turn a stored object into cell values and, where shown, rebuild or update the
 * object from them.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Status;
import obvatia.bl.garment.ProductPerLocation;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.PurchaseOrderLine;
import obvatia.bl.garment.ReceiveInStockHistory;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrderReferenceCustomer;
import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.bl.product.Supplier;
import obvatia.models.garment.ProductsInLocationTableModel;
import obvatia.models.garment.PurchaseOrderLineTableModel;
import obvatia.models.garment.PurchaseOrderReceiveInStockTableModel;
import obvatia.models.garment.PurchaseOrderTableModelForSearch;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSTable;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;

/**
 * The garment components and models no screen shows: the availability renderer, the reference
 * number combo and the purchase-order, receipt and location table models.
 */
public class GarmentComponentsTest {

    @Before
    public void setUp() {
        Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void availabilityIsShownInItsColourAndAnUnknownStatusInTheTablesColour() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("WorkOrderStatusControl_Res");
        DefaultTableColumnModel columns = new DefaultTableColumnModel();
        columns.addColumn(new javax.swing.table.TableColumn(0));
        // A one-column table is built only so the renderer has a table whose foreground it can
        // fall back to.
        JABSTable table = new JABSTable(new DefaultTableModel(1, 1), columns);
        AvailabilityColorCellRenderer r = new AvailabilityColorCellRenderer();
        // Status 1 gives Available in green, 4 Not available in red, and 3 Not defined in the
        // table's own foreground; only these three values are checked.
        JLabel c = (JLabel) r.getTableCellRendererComponent(table, Integer.valueOf(1), false, false, 0, 0);
        assertEquals(res.getString("Available"), c.getText());
        assertEquals(ABSStyleProperties.NEW_GREEN_COLOR, c.getForeground());
        c = (JLabel) r.getTableCellRendererComponent(table, Integer.valueOf(4), false, false, 0, 0);
        assertEquals(res.getString("Not_available"), c.getText());
        assertEquals(ABSStyleProperties.NEW_RED_COLOR, c.getForeground());
        c = (JLabel) r.getTableCellRendererComponent(table, Integer.valueOf(3), false, false, 0, 0);
        assertEquals(res.getString("Not_Defined"), c.getText());
        assertEquals(table.getForeground(), c.getForeground());
    }

    @Test
    public void referenceNumbersOfACustomerAndActiveOnly() throws Exception {
        Customer cust = (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).get(0);
        // R2 belongs to the customer and is active, R1 has no customer, and R3 belongs to the
        // customer but has been inactive since 01-01-2024.
        ref("R2", null, cust);
        ref("R1", null, null);
        ref("R3", java.sql.Date.valueOf("2024-01-01"), cust);
        WorkOrderReferenceNumberComboBox combo = WorkOrderReferenceNumberComboBox.createComboBox();
        // A new combo lists all three, inactive ones included, in reference number order even
        // though they were stored as R2, R1, R3.
        assertEquals(Arrays.asList("R1", "R2", "R3"), refs(combo));
        // With the customer and false, the list keeps only that customer's references, inactive
        // included; with true, R3 is dropped for its inactive date.
        combo.refresh(cust.getID(), false);
        assertEquals(Arrays.asList("R2", "R3"), refs(combo));
        combo.refresh(cust.getID(), true);
        assertEquals(Arrays.asList("R2"), refs(combo));
    }

    @Test
    public void purchaseOrderModels() throws Exception {
        // the search rows rebuild the order
        PurchaseOrderHeader h = new PurchaseOrderHeader(7);
        h.setPurchaseOrderNumber(1001);
        h.setRequestedDate(java.sql.Date.valueOf("2026-12-20"));
        h.setStatus(new Status(3));
        h.setSupplier(new Supplier(4));
        h.setStockRoom(new StockRoom(5));
        h.setPurchaseorderType(1);
        PurchaseOrderTableModelForSearch search = new PurchaseOrderTableModelForSearch();
        // getObjectAt rebuilds a header from the row: ID, number, requested date, supplier and
        // type come back, while the order date, never set, stays null.
        search.setDataArray(new ArrayList(Arrays.asList(h)));
        PurchaseOrderHeader back = (PurchaseOrderHeader) search.getObjectAt(0);
        assertEquals(7, back.getID());
        assertEquals(1001, back.getPurchaseOrderNumber());
        assertEquals(java.sql.Date.valueOf("2026-12-20").getTime(), back.getRequestedDate().getTime());
        assertNull(back.getOrderDate());
        assertEquals(4, back.getSupplier().getID());
        assertEquals(1, back.getPurchaseorderType());

        // a line: amount, tax code edit, tax code editable only while the order is received (05)
        PurchaseOrderLine line = new PurchaseOrderLine(1);
        line.setPurchaseOrderHeader(h);
        line.setQuantityOrdered(10);
        line.setQuantityCancelled(2);
        line.setPurchasePrice(3.5);
        Status received = new Status(6);
        received.setCode("05");
        h.setStatus(received);
        PurchaseOrderLineTableModel lines = new PurchaseOrderLineTableModel();
        lines.setDataArray(new ArrayList(Arrays.asList(line)));
        // The amount in column 10 is (10 ordered - 2 cancelled) * 3.5 = 28.0.
        assertEquals(28.0, ((Number) lines.getValueAt(0, 10)).doubleValue(), 0.001);
        assertEquals(0, lines.getValueAt(0, 21));
        // The tax code column shows 0 while none is set; setting 1 stores code T and sets the
        // line's db flag to U.
        lines.setValueAt(Integer.valueOf(1), 0, 21);
        assertEquals("T", line.getTaxCode());
        assertEquals('U', line.getDbFlag());
        // Column 21 is editable only while the header's status code is 05; changing it to 03 turns
        // it off, and column 20 is never editable here.
        assertTrue(lines.isCellEditable(0, 21));
        assertFalse(lines.isCellEditable(0, 20));
        received.setCode("03");
        assertFalse(lines.isCellEditable(0, 21));

        // a receipt shows its row / location
        ReceiveInStockHistory rec = new ReceiveInStockHistory(2);
        rec.setRowCode("R1");
        rec.setLocationCode("L2");
        rec.setQuantity(5);
        PurchaseOrderReceiveInStockTableModel receipts = new PurchaseOrderReceiveInStockTableModel();
        receipts.setDataArray(new ArrayList(Arrays.asList(rec)));
        // Column 3 joins the row code and the location code with a slash between them.
        assertEquals("R1 / L2", receipts.getValueAt(0, 3)); // the ID column is hidden

        // a location's products: no customer number shows empty
        ProductPerLocation ppl = new ProductPerLocation(3);
        ppl.setProductCode("100200");
        ProductsInLocationTableModel products = new ProductsInLocationTableModel();
        products.setDataArray(new ArrayList(Arrays.asList(ppl)));
        assertEquals("100200", products.getValueAt(0, 0));
        // No customer number was set, so column 8 is null rather than 0.
        assertNull(products.getValueAt(0, 8));
    }

    /**
     * Stores one reference number; a null inactive date leaves it active, and a customer link is
     * added only when a customer is given.
     */
    private static void ref(String number, java.sql.Date inactive, Customer customer) throws Exception {
        WorkOrderReferenceNumber ref = new WorkOrderReferenceNumber();
        ref.setReferenceNumber(number);
        ref.setDateInactive(inactive);
        if (customer != null) {
            WorkOrderReferenceCustomer wc = new WorkOrderReferenceCustomer();
            wc.setCustomer(customer);
            ref.getAllWorkOrderRefereceCustomers().add(wc);
        }
        ProxyAppServer.getInstance().getGarmentMgr().genericCreate(ref);
    }

    /**
     * Collects the reference numbers of the combo's items in list order; each item must be a
     * WorkOrderReferenceNumber for the cast to hold.
     */
    private static ArrayList<String> refs(WorkOrderReferenceNumberComboBox combo) {
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            result.add(((WorkOrderReferenceNumber) combo.getItemAt(i)).getReferenceNumber());
        }
        return result;
    }
}
