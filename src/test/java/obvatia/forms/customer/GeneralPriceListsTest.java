/*
 * Drives the general price lists screen opened from the main frame's menu and checks it against
 * price lists and lines created directly on the server through ProxyAppServer managers. Because
 * the list helper stores lists on the server after the screen is already open, each test calls
 * populateForTab before it reads a table. The first test goes through nested data-entry dialogs
 * and a modal refusal to add a sales price. The other two check the server's volume-1 rule and how
 * a replacement list's lines lock its currency combo.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.billing.Currency;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.product.Product;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Customer > General price lists: the nine tabs, a sales list opened with its lines, a sales price added. */
public class GeneralPriceListsTest {

    /**
     * Titles, labels and messages come from the bundles rather than literal text, so the
     * assertions follow whatever text the bundles hold.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("GeneralPriceList_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * The screen found by setUp; the test reads its tab pane and its per-tab tables directly as
     * fields.
     */
    private JGeneralPriceLists lists;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        // The screen opened by the menu item is expected in the frame's selected tab, which the
        // next step searches for a JGeneralPriceLists.
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemGeneralPriceLists"));
        lists = Gui.find((java.awt.Container) frame.getTabPanes().getSelectedComponent(), JGeneralPriceLists.class, null);
        assertNotNull(lists);
    }

    @After
    public void tearDown() {
        // Closes every window so the next test starts from a new main frame.
        Gui.disposeAll();
    }

    /**
     * Stores a price list on the server with the given code and price type and the first currency
     * the billing manager returns. The ID from genericCreate is set back so lines can refer to the
     * list. In these tests type 1 shows in the wash table, 3 in the replacement table and 4 in the
     * sales table.
     */
    private static GeneralPriceList list(String code, int type) throws Exception {
        GeneralPriceList gpl = new GeneralPriceList();
        gpl.setCode(code);
        gpl.setPriceType(type);
        gpl.setCurrency((Currency) ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, Currency.class).get(0));
        gpl.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(gpl));
        return gpl;
    }

    /**
     * Sets the text on the event thread with no key events, so only the final value reaches the
     * form's checks on save.
     */
    private static void type(java.awt.Container c, JTextComponent field, String text) {
        Gui.run(() -> field.setText(text));
    }

    @Test
    public void tabsListTheirListsAndASalesPriceIsAddedToASalesList() throws Exception {
        list("W1", 1);
        list("S1", 4);
        JTabbedPane tabs = lists.mainPanel;
        // Nine tabs; the eighth, index 7, carries the insurance title.
        assertEquals(9, tabs.getTabCount());
        assertEquals(RES.getString("lblInsurance"), tabs.getTitleAt(7));
        // Tab 0 fills the wash table and tab 3 fills the sales table; both calls run on the event
        // thread because they change Swing models.
        Gui.run(() -> lists.populateForTab(0));
        Gui.run(() -> lists.populateForTab(3));
        // Exactly one wash row, W1, shows that the type-4 list stayed out of the wash tab.
        assertEquals(1, lists.washPricesTable.getTableModel().getRowCount());
        assertEquals("W1", lists.washPricesTable.getTableModel().getValueAt(0, 0));
        assertEquals("S1", lists.salesPricesTable.getTableModel().getValueAt(0, 0));

        // open the sales list, add a line
        Gui.run(() -> lists.salesPricesTable.getTable().setRowSelectionInterval(0, 0));
        // Modify opens the selected sales list in a JDataEntryDialog whose presentation object is
        // the sales list form.
        Gui.click(Gui.find(lists.salesPricesTable, AbstractButton.class, BUTTONS.getString("btnModify")));
        JDataEntryDialog listDialog = Gui.showingWindow(JDataEntryDialog.class);
        JGeneralPriceListSales form = (JGeneralPriceListSales) listDialog.getPresentationObject();
        // Add on the form's product table opens a second data-entry dialog on top of the list
        // dialog.
        Gui.click(Gui.find(form.productsTable, AbstractButton.class, BUTTONS.getString("btnAdd")));
        JDataEntryDialog lineDialog = null;
        // The line dialog is a showing JDataEntryDialog other than the list dialog; if several
        // match, the last one enumerated is kept.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && w != listDialog) {
                lineDialog = (JDataEntryDialog) w;
            }
        }
        JGeneralSalesPrice line = (JGeneralSalesPrice) lineDialog.getPresentationObject();
        Product p = (Product) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).get(0);
        obvatia.forms.product.JABSProductSearchField srf = Gui.find(line, obvatia.forms.product.JABSProductSearchField.class, null);
        // Posting an action event on the search field's editor makes it resolve the typed product
        // code as if Enter were pressed.
        Gui.run(() -> {
            srf.getEditor().getEditorComponent().setText(p.getCode());
            srf.getEditor().getEditorComponent().postActionEvent();
        });
        obvatia.forms.product.SizeDefinitionComboBox sizes = Gui.find(line, obvatia.forms.product.SizeDefinitionComboBox.class, null);
        Gui.run(() -> sizes.setSelectedIndex(0));
        JTextComponent price = Gui.find(line, obvatia.swing.JABSRealTextField.class, null);

        // A price of -1 is refused. clickLater presses save without waiting because the refusal
        // opens a modal dialog that would block a direct click; the message is checked and then
        // dismissed with OK.
        type(line, price, "-1");
        Gui.clickLater(Gui.find(lineDialog, JABSSaveAndExitButton.class, null));
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgPriceShouldBe"), Gui.message(error));
        Gui.press(error, Gui.ok());

        type(line, price, "12.50");
        // This click waits, so the server is read only after the 12.50 line is stored.
        Gui.click(Gui.find(lineDialog, JABSSaveAndExitButton.class, null));
        // One sales price is stored, 12.5, linked to list S1, and the form's table shows that one
        // row.
        ArrayList stored = ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, GeneralSalesPrice.class);
        assertEquals(1, stored.size());
        assertEquals(12.5, ((GeneralSalesPrice) stored.get(0)).getPrice(), 0.001);
        assertEquals("S1", ((GeneralSalesPrice) stored.get(0)).getGeneralPriceList().getCode());
        assertEquals(1, form.productsTable.getTableModel().getRowCount());
    }

    @Test
    public void aVolumePriceNeedsAVolumeOnePriceOnTheServer() throws Exception {
        GeneralPriceList gpl = list("S2", 4);
        Product p = (Product) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).get(0);
        obvatia.bl.product.SizeDefinition size = (obvatia.bl.product.SizeDefinition) ProxyAppServer.getInstance()
                .getProductMgr().genericGetAll(null, obvatia.bl.product.SizeDefinition.class).get(0);
        // Tested on the server alone: the rule is hit through genericCreate without any dialog.
        GeneralSalesPrice v10 = new GeneralSalesPrice();
        v10.setGeneralPriceList(gpl);
        v10.setProduct(p);
        v10.setSizeDefinition(size);
        v10.setVolume(10);
        try {
            // A volume-10 price with no volume-1 price for the same list, product and size must
            // fail with the key noPriceForVolume1; reaching the throw means the rule was not
            // applied.
            ProxyAppServer.getInstance().getContractMgr().genericCreate(v10);
            throw new AssertionError("created without a volume-1 price");
        } catch (obvatia.exceptions.ServerArchipelException e) {
            assertEquals("noPriceForVolume1", e.getOriginalMessage());
        }
        GeneralSalesPrice v1 = new GeneralSalesPrice();
        v1.setGeneralPriceList(gpl);
        v1.setProduct(p);
        v1.setSizeDefinition(size);
        v1.setVolume(1);
        // Once the volume-1 price exists, isPriceForVolume1 reports it and the same volume-10
        // price is accepted.
        ProxyAppServer.getInstance().getContractMgr().genericCreate(v1);
        assertTrue(ProxyAppServer.getInstance().getContractMgr().isPriceForVolume1(p.getID(), size.getID(), gpl.getID(), -1, 1));
        ProxyAppServer.getInstance().getContractMgr().genericCreate(v10);
    }

    @Test
    public void aReplacementListWithLinesKeepsItsCurrency() throws Exception {
        // R1 gets one line priced 40 and R2 gets none, so the replacement tab lists two type-3
        // lists.
        GeneralPriceList gpl = list("R1", 3);
        obvatia.bl.customer.GeneralReplacementPrice line = new obvatia.bl.customer.GeneralReplacementPrice();
        line.setGeneralPriceList(gpl);
        line.setProduct((Product) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).get(0));
        line.setPrice(40.0);
        ProxyAppServer.getInstance().getContractMgr().genericCreate(line);
        list("R2", 3);
        Gui.run(() -> lists.populateForTab(2));
        assertEquals(2, lists.replacementPricesTable.getTableModel().getRowCount());

        // Row 0 is expected to be R1, the list that has a line.
        Gui.run(() -> lists.replacementPricesTable.getTable().setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(lists.replacementPricesTable, AbstractButton.class, BUTTONS.getString("btnModify")));
        JGeneralPriceListReplacement form = (JGeneralPriceListReplacement) Gui.showingWindow(JDataEntryDialog.class).getPresentationObject();
        // The form shows the single line with its price in column 1, and its currency combo is
        // disabled while the list has lines.
        assertEquals(1, form.productsTable.getTableModel().getRowCount());
        assertEquals(40.0, (Double) form.productsTable.getTableModel().getValueAt(0, 1), 0.001);
        assertTrue(!form.cmbCurrency.isEnabled());

        // the next list has no lines: its currency may change
        Gui.run(() -> form.getParentDataEntryForm().actionNext());
        // actionNext loads the next list into the same form object, so its table and combo are
        // read again after the move.
        assertEquals(0, form.productsTable.getTableModel().getRowCount());
        assertTrue(form.cmbCurrency.isEnabled());
    }
}
