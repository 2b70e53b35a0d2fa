package obvatia.appserver;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.ContractPOCustomer;
import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.ContractPurchaseOrder;
import obvatia.bl.customer.Customer;
import obvatia.callback.CallbackObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's customer manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the customer lists of the customer combos, and attaching customers to contracts (the purchase orders and
 * price lists of a contract a customer can take over, the overlapping contracts of a customer, the
 * attach job itself).
 */
public class CustomerMgr extends GenericMgr {

    /** The customers that fulfil the criteria, in number order. */
    public ArrayList getCollectionForCombo(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList all = getStore().getAll(sc, Customer.class);
        all.sort((a, b) -> Long.compare(((Customer) a).getNumber(), ((Customer) b).getNumber()));
        return all;
    }

    /**
     * The debtors (customers that pay for others) other than the customer with that ID, in number
     * order; with sendPayByList only those that get the pay-by list sent.
     */
    public ArrayList getAllPayByCustomersForCombo(long customerID, boolean sendPayByList) throws ServerArchipelException {
        return getAllPayByCustomersForComboPerBU(customerID, sendPayByList, null, null);
    }

    /** As getAllPayByCustomersForCombo, of the business units with a code from min to max (null: no bound). */
    public ArrayList getAllPayByCustomersForComboPerBU(long customerID, boolean sendPayByList, String minBUCode,
            String maxBUCode) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("debtor", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        if (sendPayByList) {
            sc.addCondition("sendPayByList", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        if (minBUCode != null) {
            sc.addCondition("defaultBU.code", SelectionCriteria.GREATER_OR_EQUAL, minBUCode, SelectionCriteria.AND);
        }
        if (maxBUCode != null) {
            sc.addCondition("defaultBU.code", SelectionCriteria.LESS_OR_EQUAL, maxBUCode, SelectionCriteria.AND);
        }
        ArrayList result = getCollectionForCombo(sc);
        for (Iterator it = result.iterator(); it.hasNext();) {
            if (((Customer) it.next()).getID() == customerID) {
                it.remove();
            }
        }
        return result;
    }

    /**
     * The contract's purchase orders usable from start to end (milliseconds) by a customer of the
     * business unit: a purchase order of that business unit (or of none) whose period (start date
     * to expiration date) overlaps the period.
     */
    public ArrayList<ContractPurchaseOrder> getAvailableContractPurchaseOrders(long contractID, long start, long end,
            long businessUnitID) throws ServerArchipelException {
        ArrayList<ContractPurchaseOrder> result = new ArrayList<ContractPurchaseOrder>();
        for (Iterator it = getStore().getAll(byContract(contractID), ContractPurchaseOrder.class).iterator(); it.hasNext();) {
            ContractPurchaseOrder po = (ContractPurchaseOrder) it.next();
            if ((po.getBusinessUnit() == null || po.getBusinessUnit().getID() == businessUnitID)
                    && overlaps(po.getStartDate(), po.getExpirationDate(), start, end)) {
                result.add(po);
            }
        }
        return result;
    }

    /** The contract's price lists (with a general price list) whose period overlaps start to end. */
    public ArrayList<ContractPriceList> getAvailableContractPriceLists(long contractID, long start, long end)
            throws ServerArchipelException {
        ArrayList<ContractPriceList> result = new ArrayList<ContractPriceList>();
        for (Iterator it = getStore().getAll(byContract(contractID), ContractPriceList.class).iterator(); it.hasNext();) {
            ContractPriceList pl = (ContractPriceList) it.next();
            if (pl.getGeneralPriceList() != null && overlaps(pl.getStartDate(), pl.getEndDate(), start, end)) {
                result.add(pl);
            }
        }
        return result;
    }

    /**
     * The other contracts of the category the customer is attached to in a period overlapping
     * start to end (milliseconds); empty when there is no conflict.
     */
    public ArrayList<Contract> getAllActiveContractAs(long customerID, long start, long end, int category, long contractID)
            throws ServerArchipelException {
        ArrayList<Contract> result = new ArrayList<Contract>();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customer", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        for (Iterator it = getStore().getAll(sc, ContractCustomer.class).iterator(); it.hasNext();) {
            ContractCustomer cc = (ContractCustomer) it.next();
            Contract contract = (Contract) getStore().load(cc.getContract().getID(), Contract.class);
            if (contract != null && contract.getID() != contractID && contract.getCategory() == category
                    && overlaps(cc.getStartDateCustomerContract(), cc.getEndDateCustomerContract(), start, end)
                    && !result.contains(contract)) {
                result.add(contract);
            }
        }
        return result;
    }

    /**
     * Attaches the customer to the contract from start to end (milliseconds) and gives the customer
     * the contract's purchase orders and price lists: copy 0 all available ones, 1 none, 2 the
     * given selection. Progress and the end are reported through the callback.
     */
    public void processAddCustomerToContract(CallbackObject cb, Contract contract, Customer customer, long start, long end,
            int copyPO, ArrayList<ContractPurchaseOrder> purchaseOrders, int copyPL, ArrayList<ContractPriceList> priceLists)
            throws ServerArchipelException {
        try {
            cb.startProcess();
            ArrayList<ContractPurchaseOrder> pos = copyPO == 0
                    ? getAvailableContractPurchaseOrders(contract.getID(), start, end, customer.getDefaultBU() == null ? -1 : customer.getDefaultBU().getID())
                    : copyPO == 2 && purchaseOrders != null ? purchaseOrders : new ArrayList<ContractPurchaseOrder>();
            ArrayList<ContractPriceList> pls = copyPL == 0 ? getAvailableContractPriceLists(contract.getID(), start, end)
                    : copyPL == 2 && priceLists != null ? priceLists : new ArrayList<ContractPriceList>();
            cb.setNoOfUnitsBar(1 + pos.size());
            ContractCustomer cc = new ContractCustomer();
            cc.setContract(contract);
            cc.setCustomer(customer);
            cc.setStartDateCustomerContract(new Date(start));
            cc.setEndDateCustomerContract(new Date(end));
            cc.setAssignedPriceLists(pls);
            cc.setID(getStore().create(cc));
            cb.setMessage(contract.getCode() + " - " + customer.getNumber() + " " + customer.getName());
            cb.incrementBar();
            for (ContractPurchaseOrder po : pos) {
                ContractPOCustomer link = new ContractPOCustomer();
                link.setContractCustomer(cc);
                link.setContractPurchaseOrder(po);
                link.setStartDate(later(po.getStartDate(), new Date(start)));
                link.setEndDate(earlier(po.getExpirationDate(), new Date(end)));
                getStore().create(link);
                cb.setMessage(po.getPurchaseOrderNumber());
                cb.incrementBar();
            }
        } catch (ServerArchipelException e) {
            cb.setErrorMessage(e.getMessage());
            throw e;
        } finally {
            cb.processFinished();
        }
    }

    static SelectionCriteria byContract(long contractID) {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("contract", SelectionCriteria.EQUAL, Long.valueOf(contractID), SelectionCriteria.AND);
        return sc;
    }

    /** True when from..to (a missing day is open) overlaps start..end (milliseconds). */
    static boolean overlaps(Date from, Date to, long start, long end) {
        return (from == null || !from.toLocalDate().isAfter(new Date(end).toLocalDate()))
                && (to == null || !to.toLocalDate().isBefore(new Date(start).toLocalDate()));
    }

    private static Date later(Date a, Date b) {
        return a == null || a.before(b) ? b : a;
    }

    private static Date earlier(Date a, Date b) {
        return a == null || a.after(b) ? b : a;
    }

    /**
     * Runs the customer's new (status 0) product conversions of the selection kind: each product
     * of the customer's product list with the from product (and from size, when given) becomes the
     * to product and size, and the conversion gets status 2. A test run only reports what would be
     * converted. Progress and the end are reported through the callback; a cancel ends the run with
     * ProcessCancelledException.
     */
    public void convertProductsForCustomer(obvatia.callback.CallbackObject cb, String processName, int customerSelection,
            long customerID, boolean testRun) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("status", SelectionCriteria.EQUAL, Integer.valueOf(0), SelectionCriteria.AND);
        sc.addCondition("customerLink", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        sc.addCondition("customerSelection", SelectionCriteria.EQUAL, Integer.valueOf(customerSelection), SelectionCriteria.AND);
        ArrayList conversions = getStore().getAll(sc, obvatia.bl.customer.ProductConversion.class);
        cb.startProcess();
        cb.setNoOfUnitsBar(conversions.size());
        try {
            for (Iterator it = conversions.iterator(); it.hasNext();) {
                cb.checkCancelled();
                obvatia.bl.customer.ProductConversion pc = (obvatia.bl.customer.ProductConversion) it.next();
                ArrayList plpcs = productListsToConvert(getStore(), pc);
                cb.setMessage((testRun ? "Test: " : "") + code(pc.getFromProduct()) + " -> " + code(pc.getToProduct()) + ": "
                        + plpcs.size() + " product(s)");
                if (!testRun) {
                    for (Iterator p = plpcs.iterator(); p.hasNext();) {
                        obvatia.bl.customer.ProductListPerCustomer plpc = (obvatia.bl.customer.ProductListPerCustomer) p.next();
                        plpc.setProduct(pc.getToProduct());
                        if (pc.getToSize() != null) {
                            plpc.setSizeDefinition(pc.getToSize());
                        }
                        getStore().update(plpc);
                    }
                    pc.setStatus(2);
                    getStore().update(pc);
                }
                cb.incrementBar();
            }
        } finally {
            cb.processFinished();
        }
    }

    private static String code(obvatia.bl.product.Product p) {
        return p == null ? "" : p.getCode();
    }

    /** Copies of the customer's products (product list per customer) the conversion applies to. */
    static ArrayList productListsToConvert(Store store, obvatia.bl.customer.ProductConversion pc) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(pc.getCustomerLink()), SelectionCriteria.AND);
        sc.addCondition("product", SelectionCriteria.EQUAL, pc.getFromProduct(), SelectionCriteria.AND);
        if (pc.getFromSize() != null) {
            sc.addCondition("sizeDefinition", SelectionCriteria.EQUAL, pc.getFromSize(), SelectionCriteria.AND);
        }
        return store.getAll(sc, obvatia.bl.customer.ProductListPerCustomer.class);
    }

    /** The number of distribution points of the customer (those of its departments). */
    public int getNoDistrPointsPerCustomer(long customerID) throws ServerArchipelException {
        return getAllDistributionPointsPerCustomer(customerID).size();
    }

    /** The distribution points of the customer's departments, in ID order. */
    public ArrayList getAllDistributionPointsPerCustomer(long customerID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("department.customer", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.bl.customer.DistributionPoint.class);
    }
}
