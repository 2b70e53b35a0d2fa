package obvatia.bl.scan;

import obvatia.bl.PersistentObjectDesc;
import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Language;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.IPOTableRowHelper;

/**
 * The cells of the issue history list (IssueHistoryTableModel, 19 columns) for an IssueHistory:
 * date, customer number and name, wearer number and name, ID code, product code and description,
 * reason code and description, quantity, status, system user, timestamp, invoiced business unit
 * code and description, amount, cost center code and description. Descriptions are in the
 * helper's language; the system user is shown by name.
 */
public class IssueHistoryTableRowHelper implements IPOTableRowHelper {

    protected final ProxyAppServer proxy;
    protected final Language language;

    public IssueHistoryTableRowHelper(ProxyAppServer proxy, Language language) {
        this.proxy = proxy;
        this.language = language;
    }

    public Object getValueAtColumn(Object obj, int col) {
        IssueHistory ih = (IssueHistory) obj;
        if (ih == null) {
            return null;
        }
        switch (col) {
        case 0:
            return ih.getInCircDate();
        case 1:
            return ih.getCustomer() == null ? null : Long.valueOf(ih.getCustomer().getNumber());
        case 2:
            return ih.getCustomer() == null ? null : ih.getCustomer().getName();
        case 3:
            return ih.getWearer() == null ? null : Long.valueOf(ih.getWearer().getNumber());
        case 4:
            return ih.getWearer() == null ? null : ih.getWearer().getName();
        case 5:
            return ih.getUniqueItem() == null ? null : ih.getUniqueItem().getPrimaryID();
        case 6:
            return ih.getProduct() == null ? null : ih.getProduct().getCode();
        case 7:
            return description(ih.getProduct());
        case 8:
            return ih.getReasonCode() == null ? null : ih.getReasonCode().getCode();
        case 9:
            return description(ih.getReasonCode());
        case 10:
            return Integer.valueOf(ih.getQuantity());
        case 11:
            return ih.getIssueStatus();
        case 12:
            return sysUserName(ih.getSystemUserID());
        case 13:
            return ih.getTimestamp();
        case 14:
            return ih.getInvoicedBusinessUnit() == null ? null : ih.getInvoicedBusinessUnit().getCode();
        case 15:
            return ih.getInvoicedBusinessUnit() == null ? null : ih.getInvoicedBusinessUnit().getDescription();
        case 16:
            return ih.getAmount();
        case 17:
            return ih.getCostCenterCode();
        case 18:
            return ih.getCostCenterDescription();
        default:
            return null;
        }
    }

    /** The description of the object in the helper's language, null when it has none. */
    protected String description(PersistentObjectDesc po) {
        DescriptionObject desc = po == null ? null : po.getDescription(language);
        return desc == null ? null : desc.getDescription();
    }

    /** The name of the system user who made the row ("" when unknown). */
    protected String sysUserName(long sysUserID) {
        return proxy.getSysUserName(sysUserID);
    }
}
