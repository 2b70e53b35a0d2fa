/*
 * Exercises CustomerComboBox, which is built and refreshed directly on the event thread without
 * any screen. One test checks that each refresh variant fills the model with a different subset of
 * the stored customers. The other checks the default customer number that the combo shares with
 * JABSCustomerSearchField through static accessors. Because that value is static, setUp and
 * tearDown both clear it.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.models.customer.CustomerComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.SelectionCriteria;

/** The customer combo (no screen of this area uses it): its refreshes and the default customer shared with the search field. */
public class CustomerComboBoxTest {

    @Before
    public void setUp() {
        Gui.startMainFrame();
        JABSCustomerSearchField.setDefaultCustomerNumber(null);
    }

    @After
    public void tearDown() {
        JABSCustomerSearchField.setDefaultCustomerNumber(null);
        Gui.disposeAll();
    }

    /**
     * Reads the Customer at the given model row and returns its number.
     */
    private static long number(CustomerComboBox cmb, int row) {
        return ((Customer) ((CustomerComboModel) cmb.getModel()).getObjectAt(row)).getNumber();
    }

    @Test
    public void refreshesFillTheCustomersOfTheirKind() throws Exception {
        CustomerComboBox cmb = Gui.call(() -> new CustomerComboBox());
        // Empty criteria load every stored customer; the first row is customer 1001.
        Gui.run(() -> cmb.refresh(new SelectionCriteria()));
        assertEquals(ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).size(),
                cmb.getModel().getSize());
        assertEquals(1001, number(cmb, 0));

        // the debtors pay for others
        Gui.run(() -> cmb.refreshForPayByCustomer(false));
        // In this test data only customer 1002 remains after the pay-by-customer refresh.
        assertEquals(1, cmb.getModel().getSize());
        assertEquals(1002, number(cmb, 0));
        Gui.run(() -> cmb.refreshForPayByCustomerPerBU(false, "99", "99"));
        // The per-business-unit refresh with "99" for both codes matches no customer.
        assertEquals(0, cmb.getModel().getSize());

        // A customer using the garment dispenser, in the current business unit, whose active
        // period includes today, is created so that refreshForGD has exactly one match.
        Customer gd = new Customer();
        gd.setNumber(3001);
        gd.setUsesGarmentDispenser(true);
        gd.setDefaultBU(obvatia.swing.ABSSettings.getCurrentBusinessUnit());
        gd.setDateActive(java.sql.Date.valueOf("2020-01-01"));
        gd.setDateInactive(java.sql.Date.valueOf("2999-12-31"));
        ProxyAppServer.getInstance().getCustomerMgr().genericCreate(gd);
        Gui.run(() -> cmb.refreshForGD());
        assertEquals(1, cmb.getModel().getSize());
        assertEquals(3001, number(cmb, 0));
    }

    @Test
    public void theDefaultCustomerIsSharedWithTheSearchField() {
        CustomerComboBox cmb = Gui.call(() -> new CustomerComboBox());
        Gui.run(() -> cmb.refresh(new SelectionCriteria()));
        Gui.run(() -> cmb.selectDefaultValue());
        // With no default number set, selectDefaultValue leaves nothing selected.
        assertNull(cmb.getSelectedItem());

        JABSCustomerSearchField.setDefaultCustomerNumber("1002");
        Gui.run(() -> cmb.selectDefaultValue());
        assertEquals(1002, ((Customer) cmb.getSelectedItem()).getNumber());

        // Selecting a customer in the combo writes its number back to the shared default as a
        // string, which a new search field then picks up through selectDefaultValue.
        Gui.run(() -> cmb.setSelectedItem(((CustomerComboModel) cmb.getModel()).getObjectAt(0)));
        assertEquals("1001", JABSCustomerSearchField.getDefaultCustomerNumber());
        JABSCustomerSearchField field = Gui.call(() -> new JABSCustomerSearchField());
        Gui.run(() -> field.selectDefaultValue());
        assertEquals(1001, field.getSelectedCustomer().getNumber());
    }
}
