/*
 * Fills the same 19 columns as its parent helper, but from a DTOIssueHistory whose fields already
 * hold numbers, codes and descriptions, so no null checks on linked objects and no language
 * lookups are needed; it still uses the parent's proxy for the system user name.
 */
package obvatia.bl.scan;

import obvatia.bl.customer.Language;
import obvatia.dto.scan.DTOIssueHistory;
import obvatia.proxy.ProxyAppServer;

/**
 * The cells of the issue history list for a DTOIssueHistory, whose values come resolved already;
 * same 19 columns as IssueHistoryTableRowHelper.
 */
public class IssueHistoryDTOTableRowHelper extends IssueHistoryTableRowHelper {

    public IssueHistoryDTOTableRowHelper(ProxyAppServer proxy, Language language) {
        super(proxy, language);
    }

    @Override
    public Object getValueAtColumn(Object obj, int col) {
        // The cast throws ClassCastException for any other type, an IssueHistory included; a null
        // row gives null for every column.
        DTOIssueHistory ih = (DTOIssueHistory) obj;
        if (ih == null) {
            return null;
        }
        switch (col) {
        case 0:
            return ih.getIssueDate();
        case 1:
            return ih.getCustomerNumber();
        case 2:
            return ih.getCustomerName();
        case 3:
            return ih.getWearerNumber();
        case 4:
            return ih.getWearerName();
        case 5:
            return ih.getPrimaryID();
        case 6:
            return ih.getProductCode();
        case 7:
            return ih.getProductDescription();
        case 8:
            return ih.getReasonCode();
        case 9:
            return ih.getReasonDescription();
        case 10:
            return Integer.valueOf(ih.getQuantity());
        case 11:
            return ih.getIssueStatus();
        case 12:
            // Column 12 still goes through the proxy, so each such cell costs a sysUserName call
            // even though the other values come ready.
            return sysUserName(ih.getSystemUserID());
        case 13:
            return ih.getTimestamp();
        case 14:
            return ih.getInvoicedBusinessUnitCode();
        case 15:
            return ih.getInvoicedBusinessUnitDescription();
        case 16:
            return ih.getAmount();
        case 17:
            return ih.getCostCenterCode();
        case 18:
            return ih.getCostCenterDescription();
        // Column numbers outside 0 to 18 give null rather than an error.
        default:
            return null;
        }
    }
}
