/*
 * Edits one budget definition of a customer: code, description, period, amount, warning percentage
 * and the invoice line types that count towards it. jbInit first calls initialize, which creates
 * the fields and loads every invoice line type into a combo, and then lays them out.
 * mapObjectToScreen sets the amount's fraction digits from the customer's currency and gives the
 * line type table its own copy of the stored rows; the add and remove buttons edit that copy, and
 * mapScreenToObject copies it back into the definition. validateObject adds a date order check and
 * a percentage range check after the base checks, and the remaining methods call the customer
 * manager.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.InvoiceLineType;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBudgetDefinition;
import obvatia.bl.customer.CustomerBudgetInvLineType;
import obvatia.models.customer.InvoiceLineTypeBudgetChildTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTable;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Form for one budget definition of the customer the list shows (the parent object): code,
 * description, period, amount in the customer's currency, warning percentage and the invoice line
 * types whose amounts count towards it.
 */
public class JCustomerBudgetDefinition extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is not part of the serialized form; initialize sets it before any label or
     * message uses it.
     */
    private transient ABSResourceBundle res;
    private JABSStringTextField txtCode;
    private JABSStringTextField txtDescription;
    private JABSDateField dfStartDate;
    private JABSDateField dfEndDate;
    private JABSRealTextField txtAmount;
    private JABSRealTextField txtWarningPercentage;
    private JABSComboBox cmbLineType;
    private JABSButton btnAddLineType;
    private JABSButton btnRemoveLineType;
    private InvoiceLineTypeBudgetChildTableModel lineTypesModel;
    private JABSTable tblLineTypes;

    public JCustomerBudgetDefinition() {
        setCurrentObject(new CustomerBudgetDefinition());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, CustomerBudgetDefinition.class);
    }

    public void create() throws Exception {
        PersistentObject po = getCurrentObject();
        po.setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(po));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericDelete(getCurrentObject().getID(), CustomerBudgetDefinition.class);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        CustomerBudgetDefinition cbd = (CustomerBudgetDefinition) po;
        // Uses the parent when it is a Customer; otherwise it falls back to the customer the
        // definition already holds, which can be null.
        Customer c = getParentObject() instanceof Customer ? (Customer) getParentObject() : cbd.getCustomer();
        // Set before the amount is shown. A currency with 0 decimals gives 0 fraction digits, and
        // with no customer or no currency 2 is used.
        txtAmount.setFractionDigits(c != null && c.getCurrency() != null ? c.getCurrency().getDecimals() : 2);
        txtCode.setText(cbd.getCode());
        txtDescription.setText(cbd.getDescription());
        dfStartDate.setDate(cbd.getStartDate());
        dfEndDate.setDate(cbd.getEndDate());
        txtAmount.setValue(cbd.getAmount());
        txtWarningPercentage.setValue(cbd.getWarningPercentage());
        // The table gets its own list, so adding and removing rows leaves the definition's list
        // untouched until mapScreenToObject.
        lineTypesModel.setDataArray(new ArrayList(cbd.getInvoiceLineTypes()));
    }

    protected void mapScreenToObject(PersistentObject po) {
        CustomerBudgetDefinition cbd = (CustomerBudgetDefinition) po;
        // With a parent that is not a Customer, the definition keeps the customer it already had.
        if (getParentObject() instanceof Customer) {
            cbd.setCustomer((Customer) getParentObject());
        }
        cbd.setCode(txtCode.getText());
        cbd.setDescription(txtDescription.getText());
        cbd.setStartDate(dfStartDate.getSQLDate());
        cbd.setEndDate(dfEndDate.getSQLDate());
        cbd.setAmount(txtAmount.getValue());
        cbd.setWarningPercentage(txtWarningPercentage.getValue());
        // Copies the table rows, so later edits in the table do not reach the saved definition.
        cbd.setInvoiceLineTypes(new ArrayList<CustomerBudgetInvLineType>(lineTypesModel.getDataArray()));
    }

    /** The end date may not lie before the start date; the warning percentage lies from 0 to 100. */
    protected boolean validateObject() {
        // The base checks run first; the form's own checks only run when they pass.
        if (!super.validateObject()) {
            return false;
        }
        // Applied only when both dates are filled. An end on day 4 with a start on day 5 fails,
        // while equal dates pass.
        if (dfEndDate.getSQLDate() != null && dfStartDate.getSQLDate() != null
                && dfEndDate.getSQLDate().before(dfStartDate.getSQLDate())) {
            JOptionPane.showMessageDialog(this, res.getString("msgEndBeforeStart"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Both bounds count as valid: 0 and 100 pass, but -1 or 100.5 show the message and stop
        // the save.
        double pct = txtWarningPercentage.getValue();
        if (pct < 0 || pct > 100) {
            JOptionPane.showMessageDialog(this, res.getString("msgPercentage"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    private void actionAddLineType() {
        InvoiceLineType ilt = (InvoiceLineType) cmbLineType.getSelectedItem();
        // Nothing happens when the combo has no selection, for example when loading the line types
        // failed.
        if (ilt == null) {
            return;
        }
        // Line types are compared by ID, so a type already in the table is not added a second
        // time.
        for (Iterator it = lineTypesModel.getDataArray().iterator(); it.hasNext();) {
            if (((CustomerBudgetInvLineType) it.next()).getInvoiceLineType().getID() == ilt.getID()) {
                return;
            }
        }
        CustomerBudgetInvLineType row = new CustomerBudgetInvLineType();
        row.setInvoiceLineType(ilt);
        // The new row holds only its line type; it reaches the definition through
        // mapScreenToObject.
        lineTypesModel.addObject(row);
        setSomethingChanged(true);
    }

    private void actionRemoveLineType() {
        // The view row is turned into a model row so the right row is removed even when the
        // table's row order differs from the model's. With nothing selected getSelectedRow gives
        // -1, and only a row index of 0 or more is removed.
        int row = tblLineTypes.convertViewRowToModelRow(tblLineTypes.getSelectedRow());
        if (row > -1) {
            lineTypesModel.getDataArray().remove(row);
            // The row is taken from the data array directly, so the table has to be told
            // afterwards that its data changed.
            lineTypesModel.fireTableDataChanged();
            setSomethingChanged(true);
        }
    }

    /**
     * Creates every field and model that jbInit lays out and mapObjectToScreen fills.
     */
    protected void initialize() {
        res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");
        txtCode = new JABSStringTextField(10);
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSStringTextField(40);
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        dfStartDate = new JABSDateField();
        dfStartDate.setNotNull(true);
        dfEndDate = new JABSDateField();
        dfStartDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);

        dfEndDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        // The fraction digits given here are set again for each customer in mapObjectToScreen.
        txtAmount = new JABSRealTextField(12, 2);
        txtAmount.setNotNull(true);
        txtCode.setName("txtCode");
        dfStartDate.setName("dfStartDate");
        txtAmount.setName("txtAmount");
        txtAmount.setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
        txtWarningPercentage = new JABSRealTextField(6, 2);
        txtWarningPercentage.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        DefaultComboBoxModel types = new DefaultComboBoxModel();
        try {
            // The line types are loaded once, when the form is built; if this fails the handler is
            // called and the combo stays empty.
            for (Iterator it = ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, InvoiceLineType.class).iterator(); it.hasNext();) {
                types.addElement(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbLineType = new JABSComboBox();
        cmbLineType.setModel(types);
        cmbLineType.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        btnAddLineType = new JABSButton();
        btnAddLineType.setText(res.getString("btnAddLineType"));
        btnAddLineType.addActionListener(e -> actionAddLineType());
        btnRemoveLineType = new JABSButton();
        btnRemoveLineType.setText(res.getString("btnRemoveLineType"));
        btnRemoveLineType.addActionListener(e -> actionRemoveLineType());
        lineTypesModel = new InvoiceLineTypeBudgetChildTableModel();
        tblLineTypes = new JABSTable(lineTypesModel);
    }

    protected void jbInit() {
        // Must come first: the layout below uses fields that are null until initialize has run.
        initialize();
        ABSGridBagPanel p = new ABSGridBagPanel();
        p.addComponent(labelFor(res.getString("lblCode"), txtCode), 1, 1);
        p.addComponent(txtCode, 1, 2);
        p.addComponent(labelFor(res.getString("lblDescription"), txtDescription), 2, 1);
        p.addComponent(txtDescription, 2, 2, 3, 1);
        p.addComponent(labelFor(res.getString("lblStartDate"), dfStartDate), 3, 1);
        p.addComponent(dfStartDate, 3, 2);
        p.addComponent(labelFor(res.getString("lblEndDate"), dfEndDate), 3, 3);
        p.addComponent(dfEndDate, 3, 4);
        p.addComponent(labelFor(res.getString("lblAmount"), txtAmount), 4, 1);
        p.addComponent(txtAmount, 4, 2);
        p.addComponent(labelFor(res.getString("lblWarningPercentage"), txtWarningPercentage), 4, 3);
        p.addComponent(txtWarningPercentage, 4, 4);
        p.addComponent(cmbLineType, 5, 2);
        p.addComponent(btnAddLineType, 5, 3);
        p.addComponent(btnRemoveLineType, 5, 4);
        JScrollPane sp = new JScrollPane(tblLineTypes);
        sp.setPreferredSize(ABSGridBagPanel.HUGE_2_FIELD);
        // The line types table fills its cell in both directions.
        p.addFilledComponent(sp, 6, 1, 4, 1, GridBagConstraints.BOTH);
        setLayout(new BorderLayout());
        // Added at CENTER rather than NORTH, so the panel and its table get the space the form has
        // left.
        add(p, BorderLayout.CENTER);
    }
}
