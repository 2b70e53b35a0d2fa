/*
 * Lets a user pick a customer by typing its number or by searching on number or name. Both
 * searches and typed lookups are narrowed by the criteria that createSelectionCriteriaFromFilters
 * builds from the filter switches. Setting a customer displays its number and name and, depending
 * on flags, marks an inactive one by colour or tool tip and pops up its user instruction. Each
 * customer chosen stores its number in a static shared by all instances. selectDefaultValue later
 * puts that customer into an empty field if the field's own filters admit it.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Search field for customers: the code is the customer number, the description the name. The
 * filter switches narrow the search (business unit, debtors, master accounts, garment customers).
 * The last chosen customer's number is kept as the default customer shared by the customer fields
 * and combos.
 */
public class JABSCustomerSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so one value is shared by every instance of this field; it holds the number as text
     * and stays null until a customer is chosen or the setter is called.
     */
    private static String defaultCustomerNumber;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

    private boolean filterForBusinessUnit;
    private boolean filterForDefaultBU;
    private boolean filterForInvoicedOrDefaultBU;
    private boolean filterForBUOfCurrentUserGroup;
    /**
     * -1 means no filter on a business unit ID; only values above -1 add a condition.
     */
    private long filterForBusinessUnitId = -1;
    private boolean filterForGarmentCustomers;
    private boolean filterForMasterAccount;
    private boolean searchForDebtor;
    private boolean filterForProcessedBU;
    private boolean showInactiveWarnings;
    private boolean changeBackgroundColorOnInactive;
    private boolean showInstructions;
    private String instructionsForm;
    private boolean supressInstructionsPopUp;

    public JABSCustomerSearchField() {
        setTitle(res.getString("titleSearchCustomers"));
    }

    public static String getDefaultCustomerNumber() {
        return defaultCustomerNumber;
    }

    public static void setDefaultCustomerNumber(String number) {
        defaultCustomerNumber = number;
    }

    public Customer getSelectedCustomer() {
        // The held object cast to Customer; null when the field is empty.
        return (Customer) po;
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        Customer c = (Customer) po;
        // The number is shown as text, e.g. 1042 becomes "1042", the form that find parses back.
        setDisplayedCode(c == null ? null : String.valueOf(c.getNumber()));
        setDisplayedDescription(c == null ? null : c.getName());
        editor.setItemFocusLost();
        // A null customer counts as active, so clearing the field resets the colour and the tool
        // tip when those flags are on.
        boolean inactive = c != null && !c.isActive();
        if (changeBackgroundColorOnInactive) {
            // bgColor is set back for an active customer, so an orange editor does not stay orange
            // after the customer changes.
            setEditorBackgroundColor(inactive ? java.awt.Color.ORANGE : bgColor);
        }
        if (showInactiveWarnings) {
            setToolTipText(inactive ? res.getString("msgCustomerInactive") : null);
        }
        // The instruction lookup runs only when instructions are on and the pop-up is not
        // suppressed; a null result shows no dialog. This also runs when selectDefaultValue fills
        // the field.
        String instruction = showInstructions && !supressInstructionsPopUp
                ? obvatia.swing.button.JABSUserInstructionButton.findInstruction(c, instructionsForm) : null;
        if (instruction != null) {
            JOptionPane.showMessageDialog(this, instruction, res.getString("titleUserInstruction"), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /** A chosen customer's instruction for the screen (form key) pops up. */
    public void setShowInstructions(boolean show, String form) {
        showInstructions = show;
        instructionsForm = form;
    }

    /** The instructions do not pop up (they are shown on request, e.g. by an instruction button). */
    public void setSupressInstructionsPopUp(boolean supress) {
        supressInstructionsPopUp = supress;
    }

    /** Only customers processed by (or internally processed for) the current business unit. */
    public void setFilterForProcessedBU(boolean b) {
        filterForProcessedBU = b;
    }

    /**
     * Sets the same flag as setFilterForProcessedBU.
     */
    public void setFilterCustomerActivitiesInternalProcessingCurrentBU(boolean b) {
        filterForProcessedBU = b;
    }

    /** An inactive customer shown gets a warning as tool tip. */
    public void setShowInactiveWarnings(boolean b) {
        showInactiveWarnings = b;
    }

    /** An inactive customer shown gets another background colour. */
    public void setChangeBackgroundColorOnInactive(boolean b) {
        changeBackgroundColorOnInactive = b;
    }

    /** A chosen customer becomes the default customer. */
    protected void objectChosen(PersistentObject old) {
        // Records the default before the superclass handles the choice; choosing null keeps the
        // previous default.
        if (po != null) {
            setDefaultCustomerNumber(String.valueOf(((Customer) po).getNumber()));
        }
        super.objectChosen(old);
    }

    /** Chooses the default customer (the last one chosen), when there is one the filters allow. */
    public void selectDefaultValue() {
        // Does nothing when no default is recorded or a customer is already held, so an existing
        // value is never replaced.
        if (defaultCustomerNumber == null || po != null) {
            return;
        }
        // find applies this field's current filters, so a default customer outside them is not
        // picked.
        Customer c = find(defaultCustomerNumber);
        if (c != null) {
            // old is taken before setPersistentObject replaces po; objectChosen then stores the
            // same number as the default again.
            PersistentObject old = po;
            setPersistentObject(c);
            objectChosen(old);
        }
    }

    public void setFilterForBusinessUnit(boolean b) {
        filterForBusinessUnit = b;
    }

    public void setFilterForDefaultBU(boolean b) {
        filterForDefaultBU = b;
    }

    public void setFilterForInvoicedOrDefaultBU(boolean b) {
        filterForInvoicedOrDefaultBU = b;
    }

    public void setFilterForBUOfCurrentUserGroup(boolean b) {
        filterForBUOfCurrentUserGroup = b;
    }

    /** Only customers of the business unit with this ID; -1 switches the filter off. */
    public void setFilterForDefaultOrProcessingOrInvoiceingOrInternalBusinessUnitId(long buId) {
        filterForBusinessUnitId = buId;
    }

    public void setFilterForGarmentCustomers(boolean b) {
        filterForGarmentCustomers = b;
    }

    public void setFilterForMasterAccount(boolean b) {
        filterForMasterAccount = b;
    }

    public void setSearchForDebtor(boolean b) {
        searchForDebtor = b;
    }

    public SelectionCriteria createSelectionCriteriaFromFilters() {
        SelectionCriteria sc = super.createSelectionCriteriaFromFilters();
        // Any of these five switches adds the same condition, defaultBU equal to the current
        // business unit's ID; with no current business unit, none of them adds anything.
        if ((filterForBusinessUnit || filterForDefaultBU || filterForProcessedBU || filterForInvoicedOrDefaultBU || filterForBUOfCurrentUserGroup)
                && ABSSettings.getCurrentBusinessUnit() != null) {
            sc.addCondition("defaultBU", SelectionCriteria.EQUAL, Long.valueOf(ABSSettings.getCurrentBusinessUnit().getID()),
                    SelectionCriteria.AND);
        }
        // All conditions are combined with AND, so if a switch above is also on, both defaultBU
        // conditions must hold.
        if (filterForBusinessUnitId > -1) {
            sc.addCondition("defaultBU", SelectionCriteria.EQUAL, Long.valueOf(filterForBusinessUnitId), SelectionCriteria.AND);
        }
        if (filterForGarmentCustomers) {
            sc.addCondition("garmentCustomer", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        if (searchForDebtor) {
            sc.addCondition("debtor", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        if (filterForMasterAccount) {
            // IS_NULL on masterAccount keeps only customers whose master account is not set.
            sc.addCondition("masterAccount", SelectionCriteria.IS_NULL, null, SelectionCriteria.AND);
        }
        return sc;
    }

    public void addRowsInListModel() {
        // The list is cleared before adding, so it always holds exactly two entries, number at 0
        // and name at 1, matching getPropertyNameForListIndex.
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colNumber"));
        columnSelectionModel.addElement(res.getString("colName"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        return selectionCriteriaRow == 0 ? "number" : "name";
    }

    public void initTableModel() {
        tblSearchResultsModel = new CustomerSearchTableModel();
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        // The callback object is not used; every customer the criteria match becomes a row.
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        // find returns null for text that is not a number, for no match and for a failed query, so
        // all three cases show the not-found message.
        Customer c = find(code);
        if (c == null) {
            JOptionPane.showMessageDialog(this, res.getString("msgCustomerNotFound"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            // Focus goes back to the editor so the user can correct the number.
            getEditor().getEditorComponent().grabFocus();
        }
        return c;
    }

    /** The customer with this number the filters allow; null when none or not a number. */
    private Customer find(String number) {
        long no;
        try {
            // The text is trimmed before parsing: " 42 " gives 42, while "A42" or a null string
            // throws and returns null before any query is made.
            no = Long.parseLong(number.trim());
        } catch (Exception e) {
            return null;
        }
        SelectionCriteria sc = createSelectionCriteriaFromFilters();
        sc.addCondition("number", SelectionCriteria.EQUAL, Long.valueOf(no), SelectionCriteria.AND);
        try {
            ArrayList found = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class);
            // A null or empty result gives null; with several matches the first one is used.
            return found == null || found.isEmpty() ? null : (Customer) found.get(0);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /** The search result rows: number and name. */
    static class CustomerSearchTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * A static nested class cannot reach the field's res, so the model loads the bundle
         * itself.
         */
        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return res.getString(col == 0 ? "colNumber" : "colName");
        }

        public Class getColumnClass(int col) {
            // Long matches the boxed number that getValueAt returns for column 0.
            return col == 0 ? Long.class : String.class;
        }

        public Object getValueAt(int row, int col) {
            Customer c = (Customer) getObjectAt(row);
            return col == 0 ? (Object) Long.valueOf(c.getNumber()) : c.getName();
        }

        public String getColumnProperty(int col) {
            // Property names are the same ones the search list uses: number and name.
            return col == 0 ? "number" : "name";
        }
    }
}
