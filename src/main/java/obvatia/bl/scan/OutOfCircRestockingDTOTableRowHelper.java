package obvatia.bl.scan;

import obvatia.bl.customer.Language;
import obvatia.dto.scan.DTOOutOfCirculationHistory;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSUtil;
import obvatia.util.IPOTableRowHelper;

/**
 * The cells of the out-of-circulation list (OutOfCircRestockingTableModel, 33 columns) for a
 * DTOOutOfCirculationHistory: date, customer, wearer, ID code, product, reason, quantity, the date
 * the item came into circulation, the year, ISO week and day (1 Monday ... 7 Sunday) of the date it
 * went out, status, system user (by name), timestamp, price, invoiced business unit, amount,
 * currency, customer owned and related, size, quality, workstation, stockroom, invoice number and
 * cost center.
 */
public class OutOfCircRestockingDTOTableRowHelper implements IPOTableRowHelper {

    private final ProxyAppServer proxy;

    public OutOfCircRestockingDTOTableRowHelper(ProxyAppServer proxy, Language language) {
        // The DTO's texts come resolved already, so the language is not needed.
        this.proxy = proxy;
    }

    public Object getValueAtColumn(Object obj, int col) {
        DTOOutOfCirculationHistory oc = (DTOOutOfCirculationHistory) obj;
        if (oc == null) {
            return null;
        }
        switch (col) {
        case 0:
            return oc.getOutOfCircDate();
        case 1:
            return oc.getCustomerNumber();
        case 2:
            return oc.getCustomerName();
        case 3:
            return oc.getWearerNumber();
        case 4:
            return oc.getWearerName();
        case 5:
            return oc.getPrimaryID();
        case 6:
            return oc.getProductCode();
        case 7:
            return oc.getProductDescription();
        case 8:
            return oc.getReasonCode();
        case 9:
            return oc.getReasonDescription();
        case 10:
            return Integer.valueOf(oc.getQuantity());
        case 11:
            return oc.getInCircDate();
        case 12:
            return oc.getOutOfCircDate() == null ? null : Integer.valueOf(ABSUtil.getYearNumberOfWeek(oc.getOutOfCircDate()));
        case 13:
            return oc.getOutOfCircDate() == null ? null : Integer.valueOf(ABSUtil.getWeekNumber(oc.getOutOfCircDate()));
        case 14:
            return oc.getOutOfCircDate() == null ? null : Integer.valueOf(ABSUtil.getABSDayOfWeek(oc.getOutOfCircDate()));
        case 15:
            return oc.getStatus();
        case 16:
            return proxy.getSysUserName(oc.getSystemUserID());
        case 17:
            return oc.getTimestamp();
        case 18:
            return oc.getPrice();
        case 19:
            return oc.getInvoicedBusinessUnitCode();
        case 20:
            return oc.getInvoicedBusinessUnitDescription();
        case 21:
            return oc.getAmount();
        case 22:
            return oc.getCurrencyCode();
        case 23:
            return Boolean.valueOf(oc.isCustomerOwned());
        case 24:
            return Boolean.valueOf(oc.isCustomerRelated());
        case 25:
            return oc.getSizeCode();
        case 26:
            return oc.getSizeDescription();
        case 27:
            return oc.getQualityGrade();
        case 28:
            return oc.getWorkstation();
        case 29:
            return oc.getStockroom();
        case 30:
            return oc.getInvoiceNumber();
        case 31:
            return oc.getCostCenterCode();
        case 32:
            return oc.getCostCenterDescription();
        default:
            return null;
        }
    }
}
