/*
 * Provides a search field for packing notes: a number typed into the field is looked up directly
 * through getPersistentObjectForCode, while the dialog searches by delivery date or creation date.
 * Both paths start from createSelectionCriteriaFromFilters, which adds one status condition per
 * code set through setPossibleStatusCodes, and both fetch through the delivery manager's
 * genericGetAll. The chosen note is shown as its number and its customer's name. The filter flags,
 * business-unit IDs and default customer are only stored and returned by the accessors here.
 */
package obvatia.forms.delivery;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.PackingNote;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Search field for delivery (packing) notes: a note number typed in the field, or a search
 * (JABSDeliveryNoteSearchDialog) on a date, the customer and the statuses the filters allow.
 */
public class JABSDeliveryNoteSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");

    private boolean filterForHistoryConsult = true;
    private boolean filterForPackingNotes = true;
    private boolean filterForOutStandingNotes = true;
    private boolean filterForPrintedNotes = true;
    private boolean filterForSpecialOrder;
    private boolean filterForCancelled;
    private boolean filterForDates = true;
    private long filterForProcessingOrInvoiceingOrInternalBU;
    private long filterForProcessingOrInvoiceingBU;
    private boolean showInactiveCustomers;
    private boolean filterForOriginSpecialOrder;
    private boolean filterForOriginJUSTSpecialOrder;
    private Customer defaultCustomer;
    private ArrayList possibleStatusCodes = new ArrayList();

    public JABSDeliveryNoteSearchField() {
        setTitle(res.getString("titleSearchDeliveryNotes"));
        setFilterForActive(false);
    }

    public JABSSearchDialog createDialog() {
        // Only filterForOriginSpecialOrder is passed to the dialog as an argument, read at the
        // moment the dialog is created.
        return new JABSDeliveryNoteSearchDialog(this, createDummyFrame(), filterForOriginSpecialOrder);
    }

    public void setPersistentObject(PersistentObject po) {
        // po must be a PackingNote or null; null clears both the displayed code and the
        // description.
        this.po = po;
        PackingNote pn = (PackingNote) po;
        setDisplayedCode(pn == null ? null : String.valueOf(pn.getPackingNoteNumber()));
        setDisplayedDescription(pn == null || pn.getCustomer() == null ? null : pn.getCustomer().getName());
        editor.setItemFocusLost();
    }

    /** The statuses (codes) the next search finds. */
    public void setPossibleStatusCodes(ArrayList possibleStatusCodes) {
        // A null list is replaced by an empty one, so createSelectionCriteriaFromFilters can
        // always iterate it.
        this.possibleStatusCodes = possibleStatusCodes == null ? new ArrayList() : possibleStatusCodes;
    }

    /** The field's filters and one of the possible statuses. */
    public SelectionCriteria createSelectionCriteriaFromFilters() {
        SelectionCriteria sc = super.createSelectionCriteriaFromFilters();
        // Each code adds one OR_EQUAL condition on status, so two codes give two conditions; an
        // empty list adds no status condition.
        for (int i = 0; i < possibleStatusCodes.size(); i++) {
            sc.addCondition("status", SelectionCriteria.OR_EQUAL, possibleStatusCodes.get(i), SelectionCriteria.AND);
        }
        return sc;
    }

    public void addRowsInListModel() {
        // The list is cleared first, so repeated calls do not duplicate entries;
        // getPropertyNameForListIndex relies on the order of these four entries.
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colDeliveryDate"));
        columnSelectionModel.addElement(res.getString("colDeliveryDateFrom"));
        columnSelectionModel.addElement(res.getString("colCreationDate"));
        columnSelectionModel.addElement(res.getString("colCreationDateFrom"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Indexes 0 and 1 (delivery date, delivery date from) map to deliveryDate, and 2 and 3
        // (creation date, creation date from) map to creationDate; for example, index 3 gives
        // creationDate. Any index above 3 also gives creationDate.
        return selectionCriteriaRow <= 1 ? "deliveryDate" : "creationDate";
    }

    public void initTableModel() {
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            // These are the resource keys of the headers, in the order getValueAt returns the
            // values.
            private final String[] columns = {"colNumber", "colDeliveryDate", "colCustomerNumber", "colCustomerName", "colStatus", "colCreationDate"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return res.getString(columns[col]);
            }

            public Object getValueAt(int row, int col) {
                PackingNote pn = (PackingNote) getObjectAt(row);
                switch (col) {
                    case 0: return Long.valueOf(pn.getPackingNoteNumber());
                    case 1: return pn.getDeliveryDate();
                    case 2: return Long.valueOf(pn.getCustomerNumber());
                    // A note without a customer shows a null name instead of failing.
                    case 3: return pn.getCustomer() != null ? pn.getCustomer().getName() : null;
                    case 4: return pn.getStatus();
                    // Column 5, and any index beyond it, falls to the creation date.
                    default: return pn.getCreationDate();
                }
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        // Replaces the results with all notes matching sc; the callback object is not used here.
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, PackingNote.class));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        try {
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            // The typed number is trimmed and added to the same filters the dialog uses, so a note
            // excluded by the statuses is not found by number either.
            sc.addCondition("packingNoteNumber", SelectionCriteria.EQUAL, code.trim(), SelectionCriteria.AND);
            ArrayList found = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, PackingNote.class);
            // Several matches give the first one; no match, or any exception (passed to
            // ExceptionHandler), gives null.
            return found.isEmpty() ? null : (PackingNote) found.get(0);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    public boolean isFilterForHistoryConsult() { return filterForHistoryConsult; }
    public void setFilterForHistoryConsult(boolean b) { filterForHistoryConsult = b; }
    public boolean isFilterForPackingNotes() { return filterForPackingNotes; }
    public void setFilterForPackingNotes(boolean b) { filterForPackingNotes = b; }
    public boolean isFilterForOutStandingNotes() { return filterForOutStandingNotes; }
    public void setFilterForOutStandingNotes(boolean b) { filterForOutStandingNotes = b; }
    public boolean isFilterForPrintedNotes() { return filterForPrintedNotes; }
    public void setFilterForPrintedNotes(boolean b) { filterForPrintedNotes = b; }
    public boolean isFilterForSpecialOrder() { return filterForSpecialOrder; }
    public void setFilterForSpecialOrder(boolean b) { filterForSpecialOrder = b; }
    public boolean isFilterForCancelled() { return filterForCancelled; }
    public void setFilterForCancelled(boolean b) { filterForCancelled = b; }
    public boolean isFilterForDates() { return filterForDates; }
    public void setFilterForDates(boolean b) { filterForDates = b; }
    public long getFilterForProcessingOrInvoiceingOrInternalBU() { return filterForProcessingOrInvoiceingOrInternalBU; }
    public void setFilterForProcessingOrInvoiceingOrInternalBU(long id) { filterForProcessingOrInvoiceingOrInternalBU = id; }
    public long getFilterForProcessingOrInvoiceingBU() { return filterForProcessingOrInvoiceingBU; }
    public void setFilterForProcessingOrInvoiceingBU(long id) { filterForProcessingOrInvoiceingBU = id; }
    public boolean isShowInactiveCustomers() { return showInactiveCustomers; }
    public void setShowInactiveCustomers(boolean b) { showInactiveCustomers = b; }
    public boolean isFilterForOriginSpecialOrder() { return filterForOriginSpecialOrder; }
    public void setFilterForOriginSpecialOrder(boolean b) { filterForOriginSpecialOrder = b; }
    public boolean isFilterForOriginJUSTSpecialOrder() { return filterForOriginJUSTSpecialOrder; }
    public void setFilterForOriginJUSTSpecialOrder(boolean b) { filterForOriginJUSTSpecialOrder = b; }
    public Customer getDefaultCustomer() { return defaultCustomer; }
    public void setDefaultCustomer(Customer c) { defaultCustomer = c; }
}
