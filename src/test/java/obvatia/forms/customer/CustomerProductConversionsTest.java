/*
 * Tests the Product conversions screen for a customer. setUp creates products P1 and P2 and a
 * product-list entry that ties P1 to the first stored customer, then opens the screen from the
 * menu. Each test stores a ProductConversion from P1 to P2 with a chosen status. Whether a
 * conversion took effect is read back through the list entry's product, which plpcProduct reloads
 * from the server. Converting finishes after the click returns, so the tests sleep or poll before
 * checking.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductConversion;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.Product;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Customer > Product conversions: list a customer's conversions, test-convert, convert, delete refusals. */
public class CustomerProductConversionsTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("CustomerProductConversion_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private CustomerProductConversionTable screen;
    private Customer customer;
    private Product p1;
    private Product p2;
    /**
     * ID of the product-list entry created in setUp; plpcProduct reloads the entry through it.
     */
    private long plpcID;

    @Before
    public void setUp() throws Exception {
        JABSCustomerSearchField.setDefaultCustomerNumber(null);
        MainFrame frame = Gui.startMainFrame();
        // The first stored customer; the tests type 1001 as its number and expect its conversions.
        customer = (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).get(0);
        p1 = product("P1");
        p2 = product("P2");
        ProductListPerCustomer plpc = new ProductListPerCustomer();
        plpc.setCustomerID(customer.getID());
        plpc.setProduct(p1);
        // The list entry starts out pointing at P1; converting should switch it to P2.
        plpcID = ProxyAppServer.getInstance().getContractMgr().genericCreate(plpc);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemProductConversions"));
        screen = (CustomerProductConversionTable) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static Product product(String code) throws Exception {
        Product p = new Product();
        p.setCode(code);
        // The ID returned by create is stored on the product, so the conversions and list entry
        // refer to the persisted row.
        p.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(p));
        return p;
    }

    /**
     * Creates a P1-to-P2 conversion for the customer with the given status and returns its ID.
     */
    private long conversion(int status) throws Exception {
        ProductConversion pc = new ProductConversion();
        pc.setCustomerLink(customer.getID());
        pc.setStatus(status);
        pc.setFromProduct(p1);
        pc.setToProduct(p2);
        return ProxyAppServer.getInstance().getCustomerMgr().genericCreate(pc);
    }

    /**
     * Polls every 50 ms for up to 10 s; on timeout it returns quietly and leaves the following
     * assertion to fail.
     */
    private void waitForStatus(long id, int status) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (((ProductConversion) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, ProductConversion.class))
                .getStatus() != status && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    private Product plpcProduct() throws Exception {
        return ((ProductListPerCustomer) ProxyAppServer.getInstance().getContractMgr().genericLoad(plpcID,
                ProductListPerCustomer.class)).getProduct();
    }

    @Test
    public void listTestConvertAndConvertTheCustomersProducts() throws Exception {
        long id = conversion(0);
        CustomerBudgetDefinitionsTest.typeCode(Gui.find(screen, JABSCustomerSearchField.class, null), "1001");
        // Column 1 shows the from-product code.
        assertEquals(1, screen.getTableModel().getRowCount());
        assertEquals("P1", screen.getTableModel().getValueAt(0, 1));

        Gui.click(Gui.find(screen, AbstractButton.class, RES.getString("btnTestConvert")));
        // Gives the test conversion time to run before checking that the list entry still holds
        // P1.
        Thread.sleep(500);
        assertEquals("P1", plpcProduct().getCode());

        // The confirmation is modal, so the click is deferred; no Pending is awaited here.
        Gui.clickLater(Gui.find(screen, AbstractButton.class, RES.getString("btnConvert")));
        JDialog sure = Gui.waitForDialog();
        // startsWith is used because the message continues past this text.
        assertTrue(Gui.message(sure).startsWith(RES.getString("msgSureConvert2")));
        Gui.press(sure, Gui.yes());
        // Conversion status becomes 2 after Yes; then the list entry holds P2.
        waitForStatus(id, 2);
        assertEquals("P2", plpcProduct().getCode());
    }

    @Test
    public void testConvertBeforeACustomerIsChosenDoesNothing() throws Exception {
        conversion(0);
        // Without a chosen customer, the test-convert button changes nothing.
        Gui.click(Gui.find(screen, AbstractButton.class, RES.getString("btnTestConvert")));
        assertEquals("P1", plpcProduct().getCode());
    }

    @Test
    public void theServerRefusesToDeleteATestedConversionWhileTheProductIsListed() throws Exception {
        long id = conversion(1);
        CustomerBudgetDefinitionsTest.typeCode(Gui.find(screen, JABSCustomerSearchField.class, null), "1001");
        // After this checkbox is clicked, the status-1 conversion is still the single row listed.
        Gui.click(Gui.find(screen, AbstractButton.class, RES.getString("cbOnlyShowNew")));
        assertEquals(1, screen.getTableModel().getRowCount());
        Gui.run(() -> screen.getTable().setRowSelectionInterval(0, 0));
        AbstractButton delete = Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnDelete"));
        assertTrue(delete.isEnabled());
        Gui.clickLater(delete);
        // Yes confirms the delete; the server's refusal then arrives as a second dialog.
        Gui.press(Gui.waitForDialog(), Gui.yes());
        JDialog refusal = Gui.waitForDialog();
        assertEquals(RES.getString("msgCheckPlpcOnDelete"), Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        // Both the table row and the stored conversion remain after the refusal.
        assertEquals(1, screen.getTableModel().getRowCount());
        assertEquals(1, ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, ProductConversion.class).size());

        // a converted conversion can be neither modified nor deleted
        ProductConversion pc = (ProductConversion) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, ProductConversion.class);
        // Setting the stored status to 2 marks the conversion as converted.
        pc.setStatus(2);
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(pc);
        // populate reloads the rows so the screen sees the server change before the buttons are
        // checked.
        Gui.run(() -> screen.populate());
        Gui.run(() -> screen.getTable().setRowSelectionInterval(0, 0));
        assertFalse(delete.isEnabled());
        assertFalse(Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnModify")).isEnabled());
    }

    @Test
    public void addAConversionOfAnAllowedKind() throws Exception {
        // Application access > System settings: garment conversions allowed
        obvatia.util.SelectionCriteria sc = new obvatia.util.SelectionCriteria();
        // Looks up the ALLOWGARMENTPRODUCTCONV setting by name and sets it to "Y".
        sc.addCondition("name", 1, "ALLOWGARMENTPRODUCTCONV", 9);
        obvatia.bl.applicationaccess.SystemSetting setting = (obvatia.bl.applicationaccess.SystemSetting) ProxyAppServer
                .getInstance().getConfigurationMgr().genericGetAll(sc, obvatia.bl.applicationaccess.SystemSetting.class).get(0);
        setting.setStringValue("Y");
        ProxyAppServer.getInstance().getConfigurationMgr().genericUpdate(setting);
        MainFrame frame = MainFrame.getInstance();
        // Opens the screen again after the setting change, replacing the one opened in setUp.
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemProductConversions"));
        screen = (CustomerProductConversionTable) frame.getTabPanes().getSelectedComponent();

        CustomerBudgetDefinitionsTest.typeCode(Gui.find(screen, JABSCustomerSearchField.class, null), "1001");
        Gui.click(Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnAdd")));
        obvatia.swing.JDataEntryDialog dialog = Gui.showingWindow(obvatia.swing.JDataEntryDialog.class);
        JCustomerProductConversion form = (JCustomerProductConversion) dialog.getPresentationObject();
        java.util.List<obvatia.forms.product.JABSProductSearchField> fields = new java.util.ArrayList<obvatia.forms.product.JABSProductSearchField>();
        // The search fields are gathered in component order; the first gets P1 and the second P2,
        // and the saved conversion's to-product is P2.
        Gui.run(() -> collect(form, fields));
        for (int i = 0; i < 2; i++) {
            final obvatia.forms.product.JABSProductSearchField f = fields.get(i);
            final String code = i == 0 ? "P1" : "P2";
            Gui.run(() -> {
                f.getEditor().getEditorComponent().setText(code);
                f.getEditor().getEditorComponent().postActionEvent();
            });
        }
        obvatia.swing.JABSDateField date = Gui.find(form, obvatia.swing.JABSDateField.class, null);
        // The date is typed in day-month-year order.
        Gui.run(() -> date.setText("01-03-2025"));
        Gui.click(Gui.find(dialog, obvatia.swing.button.JABSSaveAndExitButton.class, null));

        ProductConversion pc = (ProductConversion) ProxyAppServer.getInstance().getCustomerMgr()
                .genericGetAll(null, ProductConversion.class).get(0);
        assertEquals(customer.getID(), pc.getCustomerLink());
        // A conversion added through the dialog is saved with status 0 and product category 0.
        assertEquals(0, pc.getStatus());
        assertEquals(0, pc.getProductCategory());
        assertEquals("P2", pc.getToProduct().getCode());
        // The new conversion also appears on the screen.
        assertEquals(1, screen.getTableModel().getRowCount());
    }

    /**
     * Depth-first search in getComponents order; it does not descend into a product search field
     * it has already collected.
     */
    private static void collect(java.awt.Container c, java.util.List<obvatia.forms.product.JABSProductSearchField> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof obvatia.forms.product.JABSProductSearchField) {
                found.add((obvatia.forms.product.JABSProductSearchField) child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, found);
            }
        }
    }
}
