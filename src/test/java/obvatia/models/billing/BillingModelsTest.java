/*
 * Checks UnsettledInvoicesTableModel with a main frame running. The frame supplies the settings
 * and the CustomerFinDetails_Res texts the model uses for its labels. One invoice is generated and
 * has a customer, route stop and address. The other is a credit invoice with both a customer and a
 * DTO customer. The test reads labels, customer, route and plant columns and the footer totals.
 */
package obvatia.models.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.billing.InvoiceHeader;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Route;
import obvatia.bl.delivery.RouteStop;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.dto.customer.DTOCustomer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * The billing table models no screen shows: their values and footers.
 */
public class BillingModelsTest {

    @Before
    public void setUp() {
        Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void unsettledInvoicesPreferTheDtoAndTotalTheAmounts() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerFinDetails_Res");
        Plant plant = new Plant();
        plant.setCode("P1");
        BusinessUnit bu = new BusinessUnit();
        bu.setPlant(plant);
        Customer customer = new Customer(5);
        customer.setNumber(100);
        customer.setLegalName("Clinic Ltd");
        customer.setDefaultBU(bu);
        Route route = new Route();
        route.setRouteNumber(12);
        RouteStop stop = new RouteStop();
        stop.setRoute(route);
        Address address = new Address();
        address.setCity("Leeds");

        // Invoice type 1 with no real collection type set shows as Generated and COD. Type 3 with
        // real collection type 1 shows as Credit_Invoice and Charge.
        InvoiceHeader generated = new InvoiceHeader();
        generated.setInvoiceType(1);
        generated.setPayThisAmount(10.5);
        generated.setCustomer(customer);
        generated.setRouteStop(stop);
        generated.setAddress(address);
        InvoiceHeader credit = new InvoiceHeader();
        credit.setInvoiceType(3);
        credit.setRealCollectionType(1);
        credit.setPayThisAmount(4.5);
        DTOCustomer dto = new DTOCustomer();
        dto.setLegalName("Hotel DTO");
        credit.setCustomer(customer);
        // The credit has both a customer and a DTO customer, and column 5 shows the DTO's legal
        // name.
        credit.setDTOCustomer(dto);
        credit.setAddress(address);

        UnsettledInvoicesTableModel model = new UnsettledInvoicesTableModel();
        model.populate(new ArrayList(Arrays.asList(generated, credit)));
        assertEquals(24, model.getColumnCount());
        assertEquals(res.getString("Generated"), model.getValueAt(0, 2));
        assertEquals(res.getString("COD"), model.getValueAt(0, 3));
        assertEquals("Clinic Ltd", model.getValueAt(0, 5));
        assertEquals("Leeds", model.getValueAt(0, 10));
        // The route number 12 is reached through the route stop. P1 is the plant of the customer's
        // default business unit. Column 20 stays null for this row.
        assertEquals(12, model.getValueAt(0, 17));
        assertEquals("P1", model.getValueAt(0, 22));
        assertNull(model.getValueAt(0, 20));
        assertEquals(res.getString("Credit_Invoice"), model.getValueAt(1, 2));
        assertEquals(res.getString("Charge"), model.getValueAt(1, 3));
        assertEquals("Hotel DTO", model.getValueAt(1, 5));
        // The column 4 footer is 10.5 + 4.5 = 15.0. The credit's amount is added as it stands, not
        // subtracted.
        assertEquals(res.getString("Totals"), model.getColumnFooterValue(0));
        assertEquals(Double.valueOf(15.0), model.getColumnFooterValue(4));
    }
}
