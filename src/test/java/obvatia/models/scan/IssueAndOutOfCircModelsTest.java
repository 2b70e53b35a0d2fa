/*
 * Checks the issue-history and out-of-circulation restocking models. Each is fed either entity
 * objects or DTOs through populate, and the constructor arguments choose which columns are shown.
 * Each test starts the main frame itself, and the shared teardown disposes all windows.
 */
package obvatia.models.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.Wearer;
import obvatia.bl.product.Product;
import obvatia.bl.scan.IssueHistory;
import obvatia.dto.scan.DTOIssueHistory;
import obvatia.dto.scan.DTOOutOfCirculationHistory;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.testsupport.Gui;

/**
 * The issue-history and out-of-circulation models no screen shows: their cells through the row
 * helpers (entity and DTO rows), the derived out-of-circulation week, and the columns hidden per tab.
 */
public class IssueAndOutOfCircModelsTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void issueHistoryRowsAndHiddenColumns() {
        Gui.startMainFrame();
        // The expected name is looked up for the current system user ID, the same ID stored on the
        // record, so column 12 must turn that ID into the user's name.
        String user = ProxyAppServer.getInstance().getSysUserName(ProxyAppServer.getInstance().getCurrentSysUserID());
        Customer customer = new Customer();
        customer.setNumber(1001);
        Wearer wearer = new Wearer();
        wearer.setName("Ann");
        Product product = new Product();
        product.setCode("100200");
        product.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), "Work jacket"));
        IssueHistory ih = new IssueHistory();
        ih.setCustomer(customer);
        ih.setWearer(wearer);
        ih.setProduct(product);
        ih.setQuantity(3);
        ih.setSystemUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
        IssueHistoryTableModel model = new IssueHistoryTableModel();
        model.populate(new ArrayList(Arrays.asList(ih)));
        assertEquals(19, model.getColumnCount());
        // The customer number comes back as a long in column 1.
        assertEquals(1001L, model.getValueAt(0, 1));
        assertEquals("Ann", model.getValueAt(0, 4));
        assertEquals("Work jacket", model.getValueAt(0, 7));
        assertEquals(Integer.valueOf(3), model.getValueAt(0, 10));
        assertEquals(user, model.getValueAt(0, 12));

        DTOIssueHistory dto = new DTOIssueHistory();
        dto.setCustomerName("Hotel Astoria");
        dto.setAmount(Double.valueOf(12.5));
        // Built with true and 2, the model takes DTO rows: the customer name sits in column 2, the
        // amount in column 16, column 3 is hidden and column 1 shown; built with false and 1, it
        // hides column 2.
        IssueHistoryTableModel dtoModel = new IssueHistoryTableModel(true, 2);
        dtoModel.populate(new ArrayList(Arrays.asList(dto)));
        assertEquals("Hotel Astoria", dtoModel.getValueAt(0, 2));
        assertEquals(Double.valueOf(12.5), dtoModel.getValueAt(0, 16));
        assertFalse(dtoModel.isColumnSuposeToShow(3));
        assertTrue(dtoModel.isColumnSuposeToShow(1));
        assertFalse(new IssueHistoryTableModel(false, 1).isColumnSuposeToShow(2));
    }

    @Test
    public void outOfCirculationRowsAndHiddenColumns() {
        Gui.startMainFrame();
        DTOOutOfCirculationHistory oc = new DTOOutOfCirculationHistory();
        oc.setOutOfCircDate(Date.valueOf("2024-01-03"));
        oc.setCustomerOwned(true);
        oc.setInvoiceNumber(Long.valueOf(7001));
        OutOfCircRestockingTableModel model = new OutOfCircRestockingTableModel(1);
        model.populate(new ArrayList(Arrays.asList(oc)));
        assertEquals(33, model.getColumnCount());
        // Columns 12 to 14 read 2024, 1 and 3, all derived from the single out-of-circulation
        // date.
        assertEquals(Integer.valueOf(2024), model.getValueAt(0, 12));
        assertEquals(Integer.valueOf(1), model.getValueAt(0, 13));
        assertEquals(Integer.valueOf(3), model.getValueAt(0, 14));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 23));
        // The invoice number comes back as a long in column 30, and the customer-owned flag as
        // Boolean.TRUE in column 23.
        assertEquals(7001L, model.getValueAt(0, 30));
        // The constructor argument picks the column set: with 1, column 1 is hidden and column 3
        // shown; with 2, column 3 is hidden as well.
        assertFalse(model.isColumnSuposeToShow(1));
        assertTrue(model.isColumnSuposeToShow(3));
        assertFalse(new OutOfCircRestockingTableModel(2).isColumnSuposeToShow(3));
    }
}
