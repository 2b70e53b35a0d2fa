/*
 * Covers the in-use-by, per-customer and purchase-order table models of contracts, and the
 * amendment type combo model. They share a contract, customer and contract-customer link that are
 * rebuilt after Store.reset before each test. The link's start date differs from the contract's,
 * so the date assertions show which object a column reads. The purchase-order test changes the
 * customer's currency between two reads of the same cell, which shows the rounding follows the
 * currency at read time.
 */
package obvatia.models.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Store;
import obvatia.bl.billing.Currency;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractAmendmentType;
import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.ContractPOCustomer;
import obvatia.bl.customer.ContractPurchaseOrder;
import obvatia.bl.customer.Customer;

/**
 * The contract table models: the values of their columns for the contract screens that show
 * them, and the amendment type combo model.
 */
public class ContractTableModelsTest {

    /**
     * The fixture is contract 1 (C2024, starting 2024-01-01), customer 2 (number 1001, master
     * account setting 2) and link 3 (starting 2024-02-01).
     */
    private Contract contract;
    private Customer customer;
    private ContractCustomer link;

    @Before
    public void setUp() {
        Store.reset();
        contract = new Contract(1);
        contract.setCode("C2024");
        contract.setStartDate(Date.valueOf("2024-01-01"));
        customer = new Customer(2);
        customer.setNumber(1001);
        customer.setName("Hotel Astoria");
        customer.setUseMasterAccount(2);
        link = new ContractCustomer(3);
        link.setContract(contract);
        link.setCustomer(customer);
        link.setStartDateCustomerContract(Date.valueOf("2024-02-01"));
    }

    @Test
    public void inUseByAndContractCustomerRowsShowTheLinkTheCustomerAndTheContract() {
        ContractInUseByTableModel inUse = new ContractInUseByTableModel();
        inUse.setDataArray(new ArrayList(Arrays.asList(link)));
        assertEquals(19, inUse.getColumnCount());
        assertEquals("C2024", inUse.getValueAt(0, 0));
        assertEquals(Long.valueOf(1001), inUse.getValueAt(0, 2));
        // Column 4 shows the link's own start date, 2024-02-01, not the contract's. The customer
        // number in column 2 is a Long.
        assertEquals(Date.valueOf("2024-02-01"), inUse.getValueAt(0, 4));
        assertEquals(Boolean.TRUE, inUse.getValueAt(0, 9));
        assertNull(inUse.getValueAt(0, 10));
        assertNull(inUse.getValueAt(0, 13));
        assertFalse(inUse.isCellEditable(0, 0));

        // The contract type is set only after the in-use checks. The per-customer model reads its
        // description in column 0 and the contract's start date in column 10. Column 1 is bound to
        // the property path contract.code.
        contract.setContractType(new obvatia.bl.customer.ContractType(4));
        contract.getContractType().setDescription("Standard contract");
        ContractCustomerTableModel perCustomer = new ContractCustomerTableModel();
        perCustomer.setDataArray(new ArrayList(Arrays.asList(link)));
        assertEquals(22, perCustomer.getColumnCount());
        assertEquals("Standard contract", perCustomer.getValueAt(0, 0));
        assertEquals(Date.valueOf("2024-01-01"), perCustomer.getValueAt(0, 10));
        assertEquals("contract.code", perCustomer.getColumnProperty(1));
    }

    @Test
    public void purchaseOrderRowsRoundTheInvoicedAmountToTheCurrencyAndAmendmentTypesShowCodeAndDescription() {
        ContractPurchaseOrder po = new ContractPurchaseOrder(5);
        po.setPurchaseOrderNumber("PO-77");
        po.setInvoicedAmount(12.3456);
        ContractPOCustomer poc = new ContractPOCustomer(6);
        poc.setContractCustomer(link);
        poc.setContractPurchaseOrder(po);
        ContractPOCustomerTableModel model = new ContractPOCustomerTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(poc)));
        assertEquals("PO-77", model.getValueAt(0, 1));
        // With no currency, 12.3456 is rounded to 2 decimals, giving 12.35. Once the customer's
        // currency has 3 decimals, the same cell gives 12.346. A delta of 0.0 demands the exact
        // rounded value.
        assertEquals(12.35, (Double) model.getValueAt(0, 4), 0.0);
        Currency currency = new Currency(7);
        currency.setDecimals(3);
        customer.setCurrency(currency);
        assertEquals(12.346, (Double) model.getValueAt(0, 4), 0.0);
        poc.setContractPurchaseOrder(null);
        // Without a purchase order, column 1 is an empty string rather than null.
        assertEquals("", model.getValueAt(0, 1));

        ContractAmendmentType type = new ContractAmendmentType(8);
        type.setCode("EXT");
        type.setDescription("Extension");
        ContractAmendmentComboModel combo = new ContractAmendmentComboModel();
        combo.setDataArray(new ArrayList(Arrays.asList(type)));
        // The amendment combo shows the code and description. Column 2 is null.
        assertEquals("EXT", combo.getValueAt(0, 0));
        assertEquals("Extension", combo.getValueAt(0, 1));
        assertNull(combo.getValueAt(0, 2));
    }
}
