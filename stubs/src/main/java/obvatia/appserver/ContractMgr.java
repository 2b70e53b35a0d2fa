package obvatia.appserver;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.bl.customer.ContractComponentBilling;
import obvatia.bl.customer.ContractComponentMisc;
import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.ContractProduct;
import obvatia.bl.customer.ContractProductBilling;
import obvatia.bl.customer.ContractProductOrderDelivery;
import obvatia.dto.customer.DTOCompliancyCustomer;
import obvatia.dto.customer.DTOContractForContractProduct;
import obvatia.bl.customer.IContractFields;
import obvatia.bl.customer.ContractPOCustomer;
import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralDiscountList;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.garment.IPOPrice;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's contract manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the compliancy rules of a contract and its customers' values
 * for them, the maintenance group check, and the price and discount lists of a contract with their
 * lines per product.
 */
public class ContractMgr extends GenericMgr {

    /** The stored compliancy rules of the contract, in the order they were stored. */
    public ArrayList getAllContractCompliancyForContract(long contractID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("contract", SelectionCriteria.EQUAL, Long.valueOf(contractID), SelectionCriteria.AND);
        return getStore().getAll(sc, ContractCompliancy.class);
    }

    /**
     * True when the system user belongs to the user group that maintains the contract; false when
     * the contract has no such group or the user is not stored. NoDataFoundException when the
     * contract is not stored.
     */
    public boolean isSystemUserInMaintenanceGroup(long contractID, long sysUserID) throws ServerArchipelException {
        Contract contract = (Contract) getStore().find(contractID, Contract.class);
        if (contract == null) {
            throw new NoDataFoundException("No contract with ID " + contractID + " is stored");
        }
        SysUserProfile user = (SysUserProfile) getStore().find(sysUserID, SysUserProfile.class);
        UserGroup contractGroup = contract.getUserGroup();
        UserGroup userGroup = user == null ? null : user.getUserGroup();
        return contractGroup != null && userGroup != null && contractGroup.getID() == userGroup.getID();
    }

    /**
     * The stored price lists of the contract that fulfil the criteria, in ID order: its own lists
     * and the general price lists linked to it (ContractPriceList).
     */
    public ArrayList getContractPriceLists(SelectionCriteria sc, long contractID) throws ServerArchipelException {
        ArrayList linked = new ArrayList();
        for (Iterator it = getStore().getAll(CustomerMgr.byContract(contractID), ContractPriceList.class).iterator(); it.hasNext();) {
            ContractPriceList cpl = (ContractPriceList) it.next();
            if (cpl.getGeneralPriceList() != null) {
                linked.add(Long.valueOf(cpl.getGeneralPriceList().getID()));
            }
        }
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sc, GeneralPriceList.class).iterator(); it.hasNext();) {
            GeneralPriceList list = (GeneralPriceList) it.next();
            if (list.getContractID() == contractID || linked.contains(Long.valueOf(list.getID()))) {
                result.add(list);
            }
        }
        return result;
    }

    /** The stored discount lists of the contract that fulfil the criteria, in ID order. */
    public ArrayList getContractDiscountLists(SelectionCriteria sc, long contractID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sc, GeneralDiscountList.class).iterator(); it.hasNext();) {
            GeneralDiscountList list = (GeneralDiscountList) it.next();
            if (list.getContractID() == contractID) {
                result.add(list);
            }
        }
        return result;
    }

    /**
     * Every price line (IPOPrice) of the list for the product, size and finishing method of the
     * customer's product and of the price type, oldest start date first: the whole price history,
     * which the date does not narrow.
     */
    public ArrayList findGeneralPrice(int priceType, GeneralPriceList list, ProductListPerCustomer plpc, long date)
            throws ServerArchipelException {
        return copies(linesFor(priceType, storedPriceLines(list), plpc));
    }

    /** The price line of the list valid on the date (milliseconds): the latest start date on or before it; null when none. */
    public IPOPrice findGeneralContractPrice(int priceType, GeneralPriceList list, ProductListPerCustomer plpc, long date)
            throws ServerArchipelException {
        return validOn(linesFor(priceType, storedPriceLines(list), plpc), date);
    }

    /** The stored price lines of the list (those its form saved), not the copy the list object carries; null without a list. */
    private ArrayList storedPriceLines(GeneralPriceList list) throws ServerArchipelException {
        if (list == null) {
            return null;
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("generalPriceList", SelectionCriteria.EQUAL, Long.valueOf(list.getID()), SelectionCriteria.AND);
        return getStore().getAll(sc, GenericPrice.class);
    }

    /**
     * Every discount line (IPOPrice, the price being the percentage) of the list for the product,
     * size and finishing method of the customer's product and of the price type, oldest start
     * date first: the whole history, which the date does not narrow.
     */
    public ArrayList findGeneralDiscount(int priceType, GeneralDiscountList list, ProductListPerCustomer plpc, long date)
            throws ServerArchipelException {
        return copies(linesFor(priceType, list == null ? null : list.getDiscountLines(), plpc));
    }

    /** The discount line of the list valid on the date (milliseconds): the latest start date on or before it; null when none. */
    public IPOPrice findGeneralContractDiscount(int priceType, GeneralDiscountList list, ProductListPerCustomer plpc,
            long date) throws ServerArchipelException {
        return validOn(linesFor(priceType, list == null ? null : list.getDiscountLines(), plpc), date);
    }

    /**
     * The lines for the customer's product, sorted by start date (no start date first): the same
     * product; the same size and finishing method, a line without them applying to every size
     * or finishing method; the price type when the line carries one (0 carries none).
     */
    private static List linesFor(int priceType, List lines, ProductListPerCustomer plpc) {
        ArrayList found = new ArrayList();
        if (lines == null || plpc == null) {
            return found;
        }
        for (Iterator it = lines.iterator(); it.hasNext();) {
            GenericPrice line = (GenericPrice) it.next();
            if (line == null) {
                continue;
            }
            if (line.getPriceType() != 0 && line.getPriceType() != priceType) {
                continue;
            }
            if (!sameObject(line.getProduct(), plpc.getProduct())) {
                continue;
            }
            if (line.getSizeDefinition() != null && !sameObject(line.getSizeDefinition(), plpc.getSizeDefinition())) {
                continue;
            }
            if (line.getFinishingMethod() != null && !sameObject(line.getFinishingMethod(), plpc.getFinishingMethod())) {
                continue;
            }
            found.add(line);
        }
        Collections.sort(found, new Comparator() {
            public int compare(Object a, Object b) {
                Date da = ((GenericPrice) a).getStartDate();
                Date db = ((GenericPrice) b).getStartDate();
                if (da == null || db == null) {
                    return da == db ? 0 : (da == null ? -1 : 1);
                }
                return ABSUtil.compareSQLDates(da, db);
            }
        });
        return found;
    }

    /** Two stored objects are the same when both are missing or they have the same ID. */
    private static boolean sameObject(PersistentObject a, PersistentObject b) {
        return a == null ? b == null : b != null && a.getID() == b.getID();
    }

    /**
     * Of lines sorted by start date, a copy of the one with the latest start date on or before the
     * day of the date (a line without a start date is valid from the first day); null when none.
     */
    private static IPOPrice validOn(List sortedLines, long date) throws ServerArchipelException {
        Date day = new Date(date);
        GenericPrice valid = null;
        for (Iterator it = sortedLines.iterator(); it.hasNext();) {
            GenericPrice line = (GenericPrice) it.next();
            if (line.getStartDate() == null || ABSUtil.compareSQLDates(line.getStartDate(), day) <= 0) {
                valid = line;
            }
        }
        return valid == null ? null : (IPOPrice) Store.copy(valid);
    }

    /** Copies of the lines, as they would travel over the wire. */
    private static ArrayList copies(List lines) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = lines.iterator(); it.hasNext();) {
            result.add(Store.copy((PersistentObject) it.next()));
        }
        return result;
    }

    /** Pseudo condition of the contract search: the ID of the customer the contract is chosen for. */
    private static final String FILTER_FOR_CUSTOMER = "masterAgreementFilterForAddContractToCustomer";

    /**
     * The contracts fulfilling the criteria, in code order. With the condition
     * masterAgreementFilterForAddContractToCustomer = customer ID, only the contracts that customer
     * can take: those owned by no customer, by the customer itself or by its master account.
     */
    public ArrayList getAllContractsForSearch(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria criteria = sc == null ? new SelectionCriteria() : (SelectionCriteria) sc.makeCopy();
        SelectionCriteria.ConditionObject filter = criteria.getConditionForField(FILTER_FOR_CUSTOMER);
        Customer customer = null;
        if (filter != null) {
            criteria.removeCondition(filter);
            customer = (Customer) getStore().find(((Number) filter.value).longValue(), Customer.class);
        }
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(criteria, Contract.class).iterator(); it.hasNext();) {
            Contract contract = (Contract) it.next();
            Customer owner = contract.getCustomer();
            if (filter == null || owner == null || (customer != null && (owner.getID() == customer.getID()
                    || (customer.getMasterAccount() != null && owner.getID() == customer.getMasterAccount().getID())))) {
                result.add(contract);
            }
        }
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                return String.valueOf(((Contract) a).getCode()).compareTo(String.valueOf(((Contract) b).getCode()));
            }
        });
        return result;
    }

    /** The customers attached to the contract (ContractCustomer), by customer number. */
    public ArrayList getAllContractCustomersForContract(long contractID) throws ServerArchipelException {
        return contractCustomers("contract", contractID);
    }

    /**
     * The customers attached to the contract (DTOCompliancyCustomer), by customer number, with the
     * values they hold for the contract attributes (by internal name): their own invoicing and
     * miscellaneous settings, held like a contract's parts under the customer's ID (the defaults
     * where none are stored; a send-statement option 0 is no value).
     */
    public ArrayList getAllCompliancyCustomersForContract(long contractID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        ArrayList listed = new ArrayList();
        for (Iterator it = getAllContractCustomersForContract(contractID).iterator(); it.hasNext();) {
            Customer customer = ((ContractCustomer) it.next()).getCustomer();
            if (listed.contains(Long.valueOf(customer.getID()))) {
                continue;
            }
            listed.add(Long.valueOf(customer.getID()));
            ContractComponentBilling billing = (ContractComponentBilling) loadContractPart(customer.getID(), ContractComponentBilling.class);
            ContractComponentMisc misc = (ContractComponentMisc) loadContractPart(customer.getID(), ContractComponentMisc.class);
            DTOCompliancyCustomer dto = new DTOCompliancyCustomer();
            dto.setCustomerID(customer.getID());
            dto.setCustomerNumber(customer.getNumber());
            dto.setCustomerName(customer.getName());
            dto.setValueForAttribute(IContractFields.FIELDS.cmbInvoiceFrequency.getName(), billing.getInvoiceFrequency());
            dto.setValueForAttribute(IContractFields.FIELDS.cbSendByFaxStat.getName(), Boolean.valueOf(billing.isSendStatementByFax()));
            dto.setValueForAttribute(IContractFields.FIELDS.cbSendByEmailStat.getName(), Boolean.valueOf(billing.isSendStatementByEmail()));
            dto.setValueForAttribute(IContractFields.FIELDS.txtMinInvoiceAmount.getName(), Double.valueOf(billing.getMinInvoiceAmount()));
            dto.setValueForAttribute(IContractFields.FIELDS.rbSendStatement.getName(), option(billing.getSendStatement()));
            dto.setValueForAttribute(IContractFields.FIELDS.cmbFrequencyStatement.getName(), billing.getStatementFrequency());
            dto.setValueForAttribute(IContractFields.FIELDS.cbAttachInvoice.getName(), Boolean.valueOf(billing.isAttachInvoiceCopies()));
            dto.setValueForAttribute(IContractFields.FIELDS.cbStatementPerCustomer.getName(), Boolean.valueOf(billing.isStatementPerCustomer()));
            // 0 is an option of its own here ('not applicable'), as a new contract has it
            dto.setValueForAttribute(IContractFields.FIELDS.cmbCustomerRelated.getName(), Integer.valueOf(misc.getCustomerRelated()));
            dto.setValueForAttribute(IContractFields.FIELDS.cbSoilCount.getName(), Boolean.valueOf(misc.isSoilCount()));
            dto.setValueForAttribute(IContractFields.FIELDS.cbInternetOrdering.getName(), Boolean.valueOf(misc.isInternetOrdering()));
            result.add(dto);
        }
        return result;
    }

    private static Integer option(int value) {
        return value == 0 ? null : Integer.valueOf(value);
    }

    /** The contracts the customer is attached to (ContractCustomer), by contract code. */
    public ArrayList getAllContractCustomersForCustomer(long customerID) throws ServerArchipelException {
        return contractCustomers("customer", customerID);
    }

    /**
     * The links with the current contract and customer, the number of the contract's price lists and
     * the purchase order the customer uses today (else the last one).
     */
    private ArrayList contractCustomers(String field, long id) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition(field, SelectionCriteria.EQUAL, Long.valueOf(id), SelectionCriteria.AND);
        ArrayList result = getStore().getAll(sc, ContractCustomer.class);
        Date today = new Date(System.currentTimeMillis());
        for (Iterator it = result.iterator(); it.hasNext();) {
            ContractCustomer cc = (ContractCustomer) it.next();
            Contract contract = (Contract) getStore().load(cc.getContract().getID(), Contract.class);
            if (contract != null) {
                cc.setContract(contract);
            }
            Customer customer = (Customer) getStore().load(cc.getCustomer().getID(), Customer.class);
            if (customer != null) {
                cc.setCustomer(customer);
            }
            cc.setPricelistsInContract(getStore().getAll(CustomerMgr.byContract(cc.getContract().getID()), ContractPriceList.class).size());
            SelectionCriteria poc = new SelectionCriteria();
            poc.addCondition("contractCustomer", SelectionCriteria.EQUAL, Long.valueOf(cc.getID()), SelectionCriteria.AND);
            for (Iterator pos = getStore().getAll(poc, ContractPOCustomer.class).iterator(); pos.hasNext();) {
                ContractPOCustomer link = (ContractPOCustomer) pos.next();
                boolean current = CustomerMgr.overlaps(link.getStartDate(), link.getEndDate(), today.getTime(), today.getTime());
                if (cc.getContractPurchaseOrder() == null || current) {
                    cc.setContractPurchaseOrder(link.getContractPurchaseOrder());
                }
                if (current) {
                    break;
                }
            }
        }
        final boolean byCustomer = field.equals("contract");
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                ContractCustomer x = (ContractCustomer) a;
                ContractCustomer y = (ContractCustomer) b;
                return byCustomer ? Long.compare(x.getCustomer().getNumber(), y.getCustomer().getNumber())
                        : String.valueOf(x.getCode()).compareTo(String.valueOf(y.getCode()));
            }
        });
        return result;
    }

    /**
     * A part of a contract or contract product (its billing, miscellaneous, ordering... settings),
     * stored under the ID of the contract or contract product it belongs to: a copy of the stored
     * part, else a new one of the class with that ID. Parts of a contract product carry the
     * contract's settings they depend on.
     */
    public PersistentObject loadContractPart(long id, Class cls) throws ServerArchipelException {
        PersistentObject part = getStore().load(id, cls);
        if (part == null) {
            try {
                part = (PersistentObject) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new ServerArchipelException("Cannot make a " + cls.getName() + ": " + e);
            }
            part.setID(id);
        }
        ContractProduct cp = (ContractProduct) getStore().find(id, ContractProduct.class);
        if (cp != null) {
            DTOContractForContractProduct dto = contractSettings(cp.getContract());
            if (part instanceof ContractProduct) {
                ((ContractProduct) part).setDtoContractForContractProduct(dto);
            } else if (part instanceof ContractProductBilling) {
                ((ContractProductBilling) part).setDtoContractForContractProduct(dto);
            } else if (part instanceof ContractProductOrderDelivery) {
                ((ContractProductOrderDelivery) part).setDtoContractForContractProduct(dto);
            }
        }
        return part;
    }

    /** Stores a part of a contract or contract product under its own ID (created or replaced). */
    public void saveContractPart(PersistentObject part) throws ServerArchipelException {
        if (getStore().find(part.getID(), part.getClass()) != null) {
            getStore().update(part);
        } else {
            PersistentObject copy = Store.copy(part);
            copy.setSystemUserID(getStore().getSignedInUserID());
            copy.setTimestamp(new java.sql.Timestamp(System.currentTimeMillis()));
            getStore().put(copy);
        }
    }

    /** The contract's settings its products depend on (from its miscellaneous part). */
    private DTOContractForContractProduct contractSettings(Contract contract) {
        DTOContractForContractProduct dto = new DTOContractForContractProduct();
        if (contract == null) {
            return dto;
        }
        dto.setContractID(contract.getID());
        ContractComponentMisc misc = (ContractComponentMisc) getStore().find(contract.getID(), ContractComponentMisc.class);
        if (misc != null) {
            dto.setSoilCount(misc.isSoilCount());
            dto.setCustomerRelated(misc.getCustomerRelated());
            dto.setInternetOrdering(misc.isInternetOrdering());
        }
        return dto;
    }

    /** The products of the contract, with the contract's settings, in ID order. */
    public ArrayList getAllContractProductsForContract(long contractID) throws ServerArchipelException {
        ArrayList result = getStore().getAll(CustomerMgr.byContract(contractID), ContractProduct.class);
        for (Iterator it = result.iterator(); it.hasNext();) {
            ContractProduct cp = (ContractProduct) it.next();
            cp.setContract((Contract) getStore().load(contractID, Contract.class));
            cp.setDtoContractForContractProduct(contractSettings(cp.getContract()));
        }
        return result;
    }

    /** The purchase orders of the contract in use by its customers (ContractPOCustomer), by start date. */
    public ArrayList getAllContractPOCustomersForContract(long contractID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getAllContractCustomersForContract(contractID).iterator(); it.hasNext();) {
            ContractCustomer cc = (ContractCustomer) it.next();
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("contractCustomer", SelectionCriteria.EQUAL, Long.valueOf(cc.getID()), SelectionCriteria.AND);
            for (Iterator pos = getStore().getAll(sc, ContractPOCustomer.class).iterator(); pos.hasNext();) {
                ContractPOCustomer link = (ContractPOCustomer) pos.next();
                link.setContractCustomer(cc);
                result.add(link);
            }
        }
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                Date da = ((ContractPOCustomer) a).getStartDate();
                Date db = ((ContractPOCustomer) b).getStartDate();
                return da == null || db == null ? 0 : da.compareTo(db);
            }
        });
        return result;
    }

    /** Detaches a customer from a contract, with the contract's purchase orders it used. */
    public void deleteContractCustomer(long contractCustomerID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("contractCustomer", SelectionCriteria.EQUAL, Long.valueOf(contractCustomerID), SelectionCriteria.AND);
        for (Iterator it = getStore().getAll(sc, ContractPOCustomer.class).iterator(); it.hasNext();) {
            getStore().delete(((ContractPOCustomer) it.next()).getID(), ContractPOCustomer.class);
        }
        getStore().delete(contractCustomerID, ContractCustomer.class);
    }

    /**
     * Replaces the stored prices of the price type of the parent (a customer's product) by the
     * given ones (those not flagged 'D'); general prices (of a price list) are left alone.
     */
    public void saveAllCustomerPrices(int priceType, PersistentObject parent, ArrayList prices) throws ServerArchipelException {
        for (Iterator it = customerPrices(priceType, parent.getID()).iterator(); it.hasNext();) {
            GenericPrice p = (GenericPrice) it.next();
            getStore().delete(p.getID(), p.getClass());
        }
        if (prices == null) {
            return;
        }
        for (Iterator it = prices.iterator(); it.hasNext();) {
            GenericPrice p = (GenericPrice) it.next();
            if (p.getDbFlag() == 'D' || p.getGeneralPriceList() != null) {
                continue;
            }
            p.setParentID(parent.getID());
            p.setPriceType(priceType);
            p.setDbFlag(' ');
            getStore().create(p);
        }
    }

    /** The stored prices of the type of the parent, oldest start date first. */
    ArrayList customerPrices(int priceType, long parentID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("parentID", SelectionCriteria.EQUAL, Long.valueOf(parentID), SelectionCriteria.AND);
        sc.addCondition("priceType", SelectionCriteria.EQUAL, Integer.valueOf(priceType), SelectionCriteria.AND);
        ArrayList found = new ArrayList();
        for (Iterator it = getStore().getAll(sc, GenericPrice.class).iterator(); it.hasNext();) {
            GenericPrice p = (GenericPrice) it.next();
            if (p.getGeneralPriceList() == null) {
                found.add(p);
            }
        }
        found.sort((a, b) -> ABSUtil.compareSQLDates(((GenericPrice) a).getStartDate(), ((GenericPrice) b).getStartDate()));
        return found;
    }

    /** The parent's own price of the type valid on the date (milliseconds) for volume 1; null when none. */
    public GenericPrice findPrice(int priceType, PersistentObject parent, long date) throws ServerArchipelException {
        ArrayList volume1 = new ArrayList();
        for (Iterator it = customerPrices(priceType, parent.getID()).iterator(); it.hasNext();) {
            GenericPrice p = (GenericPrice) it.next();
            if (p.getVolume() <= 1) {
                volume1.add(p);
            }
        }
        return (GenericPrice) validOn(volume1, date);
    }

    /**
     * True when a sales price list with volume prices holds a line for the product and size (a
     * line without size counts for every size); the customer's prices are found through such
     * lists.
     */
    public boolean hasGeneralPriceListWithVolumePricing(long customerID, long productID, long sizeID)
            throws ServerArchipelException {
        for (Iterator it = getStore().getAll(null, GeneralPriceList.class).iterator(); it.hasNext();) {
            GeneralPriceList list = (GeneralPriceList) it.next();
            if (!list.isSalesVolumePrice()) {
                continue;
            }
            for (Iterator l = storedPriceLines(list).iterator(); l.hasNext();) {
                GenericPrice line = (GenericPrice) l.next();
                if (line.getProduct() != null && line.getProduct().getID() == productID
                        && (line.getSizeDefinition() == null || line.getSizeDefinition().getID() == sizeID)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the sales price list holds a volume-1 price line (other than the line with that
     * ID) for the product and size.
     */
    public boolean isPriceForVolume1(long productID, long sizeID, long priceListID, long salesPriceID, int mode)
            throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("generalPriceList", SelectionCriteria.EQUAL, Long.valueOf(priceListID), SelectionCriteria.AND);
        sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        sc.addCondition("sizeDefinition", SelectionCriteria.EQUAL, Long.valueOf(sizeID), SelectionCriteria.AND);
        sc.addCondition("volume", SelectionCriteria.LESS_OR_EQUAL, Integer.valueOf(1), SelectionCriteria.AND);
        for (Iterator it = getStore().getAll(sc, obvatia.bl.customer.GeneralSalesPrice.class).iterator(); it.hasNext();) {
            if (((PersistentObject) it.next()).getID() != salesPriceID) {
                return true;
            }
        }
        return false;
    }

    /** A sales price line for a volume above 1 needs a volume-1 line: else "noPriceForVolume1". */
    public long genericCreate(PersistentObject po) throws ServerArchipelException {
        checkVolume1(po);
        return super.genericCreate(po);
    }

    public void genericUpdate(PersistentObject po) throws ServerArchipelException {
        checkVolume1(po);
        super.genericUpdate(po);
    }

    private void checkVolume1(PersistentObject po) throws ServerArchipelException {
        if (po instanceof obvatia.bl.customer.GeneralSalesPrice) {
            obvatia.bl.customer.GeneralSalesPrice gsp = (obvatia.bl.customer.GeneralSalesPrice) po;
            if (gsp.getVolume() > 1 && gsp.getGeneralPriceList() != null && gsp.getProduct() != null
                    && gsp.getSizeDefinition() != null && !isPriceForVolume1(gsp.getProduct().getID(),
                            gsp.getSizeDefinition().getID(), gsp.getGeneralPriceList().getID(), gsp.getID(), 0)) {
                throw new ServerArchipelException("noPriceForVolume1");
            }
        }
    }

    /** The standard deliveries of the customer: the active ones, or all when includeInactive. */
    public ArrayList getAllStandardDeliverysPerCustomer(long customerID, boolean includeInactive) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customer", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        if (!includeInactive) {
            sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        return getStore().getAll(sc, obvatia.bl.customer.StandardDelivery.class);
    }

    /** The standard delivery lines of the customer's product (product list per customer). */
    public ArrayList getAllStandardDeliveryLinesForPLPC(long plpcID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("plpcID", SelectionCriteria.EQUAL, Long.valueOf(plpcID), SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.bl.customer.StandardDeliveryLine.class);
    }

    /** Saves the lines as flagged: 'D' deleted, new ones ('I' or not stored) created, the others updated. */
    public void saveAllStandardDeliveryLines(ArrayList lines) throws ServerArchipelException {
        if (lines == null) {
            return;
        }
        for (Iterator it = lines.iterator(); it.hasNext();) {
            obvatia.bl.customer.StandardDeliveryLine line = (obvatia.bl.customer.StandardDeliveryLine) it.next();
            char flag = line.getDbFlag();
            line.setDbFlag(' ');
            if (flag == 'D') {
                getStore().delete(line.getID(), obvatia.bl.customer.StandardDeliveryLine.class);
            } else if (flag == 'I' || line.getID() <= 0) {
                line.setID(getStore().create(line));
            } else {
                getStore().update(line);
            }
        }
    }

    /**
     * Whether the customer is visited on the day (a date as ABSUtil.fromDateToLong makes it): it
     * has a stop on an active route driving on that day of the week. Stops moved to another day
     * are not held here, so withMovedInStops adds none. ServerArchipelException when the customer
     * has no route stop at all.
     */
    public boolean isCustomerVisitedOrHasMovedInStop(long date, long customerID, boolean withMovedInStops)
            throws ServerArchipelException {
        ArrayList stops = getRouteStopsOfCustomer(customerID);
        if (stops.isEmpty()) {
            Customer c = (Customer) getStore().load(customerID, Customer.class);
            throw new ServerArchipelException("Customer " + (c == null ? String.valueOf(customerID) : String.valueOf(c.getNumber()))
                    + " is on no route");
        }
        int day = ABSUtil.getABSDayOfWeek(new Date(date));
        for (int i = 0; i < stops.size(); i++) {
            obvatia.bl.delivery.Route route = ((obvatia.bl.delivery.RouteStop) stops.get(i)).getRoute();
            if (route != null && route.isActive() && route.getDrivingDay() != null && route.getDrivingDay().getDayNumber() == day) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first day from the date (included) within the number of weeks on which the customer is
     * visited (isCustomerVisitedOrHasMovedInStop); the department (-1 any) does not narrow the
     * customer's stops. NoDataFoundException when there is none.
     */
    public long getNextDeliveryDate(long fromDate, long customerID, long departmentID, int noOfWeeks, boolean withMovedInStops)
            throws ServerArchipelException {
        Date day = new Date(fromDate);
        for (int i = 0; i < 7 * noOfWeeks; i++) {
            Date d = ABSUtil.getDatePlusDays(day, i);
            if (isCustomerVisitedOrHasMovedInStop(ABSUtil.fromDateToLong(d), customerID, withMovedInStops)) {
                return ABSUtil.fromDateToLong(d);
            }
        }
        throw new NoDataFoundException("No delivery day within " + noOfWeeks + " weeks");
    }

    private ArrayList getRouteStopsOfCustomer(long customerID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customer", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.bl.delivery.RouteStop.class);
    }
}
