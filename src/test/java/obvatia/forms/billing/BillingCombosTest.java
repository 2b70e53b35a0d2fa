/*
 * Checks what the tax-group and turnover-group combo boxes list after their factory and refresh
 * calls. Each test starts from a reset store and a fixed data set: four tax groups over two seeded
 * countries, and three turnover groups. RENT and WASH belong to V21, MISC has no tax group, and
 * each has a different mix of the defined-for-taxes and allocatable flags. codes() turns a combo's
 * items into their codes in display order, so each assertion pins both membership and order.
 */
package obvatia.forms.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Store;
import obvatia.bl.billing.TaxGroup;
import obvatia.bl.billing.TurnoverGroup;
import obvatia.bl.customer.Country;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.SelectionCriteria;

/**
 * The tax-group and turnover-group combos no screen uses: what their public calls list from the
 * server replacement.
 */
public class BillingCombosTest {

    private Country be;
    private Country nl;
    private TaxGroup vat21;

    @Before
    public void setUp() throws Exception {
        // Cleared before seeding so records created by an earlier test do not add to the lists.
        Store.reset();
        // BE and NL must exist in the seed data; country() fails with IndexOutOfBoundsException
        // otherwise.
        be = country("BE");
        nl = country("NL");
        // Kept because its ID is passed to the turnover groups and to refresh(long).
        vat21 = taxGroup("V21", be, true);
        taxGroup("V06", be, true);
        // Inactive, so it must not appear for BE.
        taxGroup("OLD", be, false);
        taxGroup("NL21", nl, true);
        turnoverGroup("RENT", vat21, false, true);
        turnoverGroup("WASH", vat21, true, false);
        turnoverGroup("MISC", null, false, true);
    }

    @Test
    public void taxGroupsOfACountryOrCustomer() throws Exception {
        TaxGroupComboBox combo = TaxGroupComboBox.createEmptyComboBox();
        combo.refresh(be);
        // Only BE's active groups are listed, in creation order; OLD is left out.
        assertEquals("[V21, V06]", codes(combo).toString());
        // a country that does not define tax (NL): no groups
        combo.refresh(nl);
        // NL21 is active, but the list stays empty.
        assertEquals(0, combo.getItemCount());
        Customer customer = new Customer();
        customer.setNumber(7001);
        customer.setCountry(be);
        long id = ProxyAppServer.getInstance().getCustomerMgr().genericCreate(customer);
        // Looking up by customer ID goes through the customer's country, BE, and gives the same
        // two groups.
        combo.refreshForCustomer(id);
        assertEquals("[V21, V06]", codes(combo).toString());
    }

    @Test
    public void turnoverGroupsByTaxGroupAndKind() throws Exception {
        TurnoverGroupComboBox combo = TurnoverGroupComboBox.createComboBox();
        // Expected in code order (MISC, RENT, WASH) rather than creation order (RENT, WASH, MISC).
        assertEquals("[MISC, RENT, WASH]", codes(combo).toString());
        combo.refresh(vat21.getID());
        // Refreshing by V21's ID leaves only the two groups linked to it.
        assertEquals("[RENT, WASH]", codes(combo).toString());
        assertEquals("[MISC]", codes(TurnoverGroupComboBox.createComboBoxWithNullTaxGroup()).toString());
        // WASH is the only group defined for taxes, so only it drops out.
        assertEquals("[MISC, RENT]", codes(TurnoverGroupComboBox.createComboBoxExcludingDefinedForTaxes()).toString());
        // The String overload selects by tax-group code and gives the same result as the ID.
        combo.refresh("V21");
        assertEquals("[RENT, WASH]", codes(combo).toString());
        // the public constructor's combo refreshes too
        TurnoverGroupComboBox plain = new TurnoverGroupComboBox();
        plain.refreshForNotAllocatable();
        // WASH is the only group created with allocatable false.
        assertEquals("[WASH]", codes(plain).toString());
        plain.refresh(vat21.getID());
        assertEquals("[RENT, WASH]", codes(plain).toString());
        // None of the seeded groups is expected to count as the default misc group.
        assertNull(plain.getDefaultMiscTurnoverGroup());
    }

    @Test
    public void aNewComboListsAllActiveTurnoverGroupsForANegativeTaxGroup() {
        TurnoverGroupComboBox combo = new TurnoverGroupComboBox();
        // A negative tax-group ID lists every active turnover group, in the same code order as
        // createComboBox.
        combo.refresh(-1);
        assertEquals("[MISC, RENT, WASH]", codes(combo).toString());
    }

    /**
     * Any item that is not a TaxGroup is cast to TurnoverGroup, so the combo may hold only these
     * two types.
     */
    private static List codes(JComboBox combo) {
        List codes = new ArrayList();
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            codes.add(item instanceof TaxGroup ? ((TaxGroup) item).getCode() : ((TurnoverGroup) item).getCode());
        }
        return codes;
    }

    private static Country country(String code) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        return (Country) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Country.class).get(0);
    }

    private static TaxGroup taxGroup(String code, Country country, boolean active) throws Exception {
        TaxGroup tg = new TaxGroup();
        tg.setCode(code);
        tg.setCountry(country);
        tg.setActive(active);
        // The generated ID is set on the object because callers pass it on to turnover groups and
        // refresh calls.
        tg.setID(ProxyAppServer.getInstance().getBillingMgr().genericCreate(tg));
        return tg;
    }

    private static void turnoverGroup(String code, TaxGroup taxGroup, boolean definedForTaxes, boolean allocatable) throws Exception {
        TurnoverGroup tg = new TurnoverGroup();
        tg.setCode(code);
        tg.setTaxGroup(taxGroup);
        // Every test turnover group is active, so only the tax group and the two flags tell them
        // apart.
        tg.setActive(true);
        tg.setDefinedForTaxes(definedForTaxes);
        tg.setAllocatable(allocatable);
        ProxyAppServer.getInstance().getBillingMgr().genericCreate(tg);
    }
}
