/*
 * Checks customer table models that no screen shows, with a main frame running. The first test
 * reads cells and row objects of read-only lists. The second test shows that an edit the model
 * rejects on one row does not mark that row or touch another. The third test writes edits through
 * the rent, wash, special charge and sales price models and checks the changed objects. The db
 * flag of a price object is ' ' when untouched and 'U' after an accepted edit.
 */
package obvatia.models.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Competitor;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerSpecialChargePrice;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GenericRentPrice;
import obvatia.bl.customer.GenericWashPrice;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.MarketSegment;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.forms.customer.JGenericRentPriceField;
import obvatia.testsupport.Gui;

/** The customer table models no screen shows: their rows and the edits written back. */
public class CustomerTableModelsTest {

    @Before
    public void setUp() {
        Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void readOnlyListsShowTheirObjects() {
        Competitor c = new Competitor();
        c.setCode("C1");
        c.setDescription("Clean Co");
        CompetitorTableModel competitors = new CompetitorTableModel();
        competitors.setDataArray(new ArrayList(Arrays.asList(c)));
        assertEquals("Clean Co", competitors.getValueAt(0, 1));

        Language l = new Language();
        l.setCode("NL");
        l.setDescription("Dutch");
        LanguageTableModel languages = new LanguageTableModel(); 
        languages.setDataArray(new ArrayList(Arrays.asList(l)));
        assertEquals("NL", languages.getValueAt(0, 0));
        assertEquals("Dutch", languages.getValueAt(0, 1));

        MarketSegment ms = new MarketSegment();
        ms.setCode("HOSP");
        MarketSegmentTableModel segments = new MarketSegmentTableModel();
        segments.setDataArray(new ArrayList(Arrays.asList(ms)));
        assertEquals("HOSP", segments.getValueAt(0, 0));
        // A market segment with no description gives null in column 1.
        assertNull(segments.getValueAt(0, 1));
        // the internal-PO columns need the (unlicensed) ERP integration
        assertFalse(segments.isColumnSuposeToShow(4));

        Customer cust = new Customer(7);
        cust.setNumber(1001);
        cust.setName("Hotel Astoria");
        cust.setDateActive(Date.valueOf("2020-01-01"));
        PayByCustomerTableModel payBy = new PayByCustomerTableModel();
        payBy.setDataArray(new ArrayList(Arrays.asList(cust)));
        // getObjectAt returns the row's Customer with its ID, number and active date as set.
        Customer back = (Customer) payBy.getObjectAt(0);
        assertEquals(7, back.getID());
        assertEquals(1001, back.getNumber());
        assertEquals(Date.valueOf("2020-01-01"), back.getDateActive());
    }

    @Test
    public void aRejectedValueLeavesAnotherPriceRowUnchanged() {
        GenericRentPrice edited = new GenericRentPrice();
        GenericRentPrice other = new GenericRentPrice();
        GenericRentPriceTableModel rents = new GenericRentPriceTableModel();
        rents.setDataArray(new ArrayList(Arrays.asList(edited, other)));
        // Row 0's price edit is accepted and sets its flag to U. An empty string in row 1, column
        // 0 is rejected and leaves its flag blank. A * in row 1, column 4 is accepted and marks
        // it.
        rents.setValueAt(Double.valueOf(12.5), 0, 1);
        rents.setValueAt("", 1, 0);
        assertEquals('U', edited.getDbFlag());
        assertEquals(' ', other.getDbFlag());
        rents.setValueAt("*", 1, 4);
        assertEquals('U', other.getDbFlag());
    }

    @Test
    public void priceModelsWriteEditsBack() {
        GenericRentPrice rent = new GenericRentPrice();
        rent.setTypeOfRent(2);
        GenericRentPriceTableModel rents = new GenericRentPriceTableModel();
        rents.setRentType(2);
        rents.setDataArray(new ArrayList(Arrays.asList(rent)));
        // The rent type is set on the model and on the row alike. A * in column 4 stores -1
        // changes per week. Column 5 takes a RentPriceSelection and stores its number, 40, as the
        // invoice frequency.
        rents.setValueAt("*", 0, 4);
        assertEquals(-1, rent.getChangesPerWeek());
        rents.setValueAt(new JGenericRentPriceField.RentPriceSelection(40, "4-weekly"), 0, 5);
        assertEquals(40, rent.getInvoiceFrequencyNumber());
        rents.setValueAt(Double.valueOf(12.5), 0, 1);
        assertEquals(12.5, rent.getPrice(), 0.001);
        assertTrue(rents.isAnythingEdited());

        GenericWashPrice wash = new GenericWashPrice();
        GenericWashPriceTableModel washes = new GenericWashPriceTableModel();
        washes.setDataArray(new ArrayList(Arrays.asList(wash)));
        // Column 4 of the wash model becomes editable only after setCOGOnly(true, true). Ticking
        // it stores price type 2, which reads back as TRUE.
        assertFalse(washes.isCellEditable(0, 4));
        washes.setCOGOnly(true, true);
        assertTrue(washes.isCellEditable(0, 4));
        washes.setValueAt(Boolean.TRUE, 0, 4);
        assertEquals(2, wash.getPriceType());
        assertEquals(Boolean.TRUE, washes.getValueAt(0, 4));

        CustomerSpecialChargePrice charge = new CustomerSpecialChargePrice();
        charge.setMinimumAmount(-999);
        GenericSpecialChargePriceTableModel charges = new GenericSpecialChargePriceTableModel();
        charges.setDataArray(new ArrayList(Arrays.asList(charge)));
        // A minimum amount of -999 shows as an empty cell (null). A new value is written straight
        // to the charge.
        assertNull(charges.getValueAt(0, 3));
        charges.setValueAt(Double.valueOf(5.0), 0, 3);
        assertEquals(5.0, charge.getMinimumAmount(), 0.001);

        CustomerSalesPrice own = new CustomerSalesPrice();
        GeneralSalesPrice general = new GeneralSalesPrice();
        GenericSalesPriceTableModel sales = new GenericSalesPriceTableModel();
        sales.setDataArray(new ArrayList(Arrays.asList(own, general)));
        // Column 4 holds the volume as an Integer. A customer sales price row can be edited in
        // column 1, but a general sales price row cannot.
        sales.setValueAt(Integer.valueOf(12), 0, 4);
        assertEquals(12, own.getVolume());
        assertTrue(sales.isCellEditable(0, 1));
        assertFalse(sales.isCellEditable(1, 1));
    }
}
