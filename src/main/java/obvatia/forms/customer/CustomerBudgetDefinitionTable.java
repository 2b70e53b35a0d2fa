/*
 * Lists the budget definitions of one customer, chosen in a header search field, and lets the user
 * add, edit and delete them through the app server. initialize(), run from createHeaderPanel(),
 * builds that field, so it must run before getCollection or setFocusFields touch srfCustomer. The
 * field's listener drives the table: picking a new customer stores its currency decimals,
 * repopulates and enables Add, while a cleared customer empties the table and disables Add.
 * getCollection applies the stored decimals to the amount renderer before querying by customer_id.
 * Closing the edit dialog writes the edited object back into the shared table model.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.CustomerBudgetDefinition;
import obvatia.models.customer.CustomerBudgetDefinitionTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.AmountCellRenderer;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CustomerBudgetDefinitionTable extends JABSTablePanel {
    private JLabel lblCustomer;
    private JABSCustomerSearchField srfCustomer;
    private ABSResourceBundle res;
    /**
     * ID of the customer whose rows are loaded, or -1 for none. The listener compares against it
     * so choosing the same customer again does not reload the table.
     */
    private long prevCustomerID = -1;
    protected AmountCellRenderer priceCellRenderer;
    /**
     * Fraction digits of the selected customer's currency, set by the listener and pushed to the
     * amount renderer on each load.
     */
    private int decimals;

    public CustomerBudgetDefinitionTable(Frame f) {
        super(true, 111);
        this.setTitle("CustomerBudgetDefinitions");

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Add stays disabled until the listener sees a customer with a positive ID.
        btnAdd.setEnabled(false);
    }

    /**
     * Needs configureTable to have run first, since that is where priceCellRenderer is created.
     */
    public void setFractionDigits(int fractionDigits) {
        this.priceCellRenderer.setFractionDigits(fractionDigits);
    }

    protected void configureTable() {
        this.priceCellRenderer = new AmountCellRenderer();
        // Column 6 shows amounts, so it gets the renderer whose fraction digits follow the
        // customer's currency.
        this.getTable().setCellRenderer(6, priceCellRenderer);
    }

    @Override
    public Collection getCollection(SelectionCriteria conditions) throws Exception {
        if (conditions == null)
            conditions = new SelectionCriteria();
        // Runs before the query so the amounts follow the customer just chosen. For example, a
        // currency with 2 decimals gives setDecimals(2) in the listener and two fraction digits
        // here.
        this.setFractionDigits(decimals);
        if (srfCustomer.getSelectedCustomer() != null) {
            // Restricts the server query to the selected customer's rows.
            conditions.addCondition("customer_id", 1, srfCustomer.getSelectedCustomer().getID(), 9);
            return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(conditions,
                    CustomerBudgetDefinition.class);
        }
        // With no customer selected, null is returned instead of a collection.
        return null;
    }

    @Override
    protected void createHeaderPanel() {
        // Creates the label and search field used just below.
        initialize();
        ABSGridBagPanel panel = new ABSGridBagPanel();
        int idx = 1;
        panel.addComponent(this.lblCustomer, idx, 1);
        panel.addComponent(this.srfCustomer, idx, 2);

        headerPanel = new JPanel();
        headerPanel.setLayout(new BorderLayout());
        // WEST keeps the field panel at its natural width on the left.
        headerPanel.add(BorderLayout.WEST, panel);
    }

    @Override
    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(id, CustomerBudgetDefinition.class);
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        final CustomerBudgetDefinitionDialog dialog = new CustomerBudgetDefinitionDialog(this.getAccessLevel(),
                tableModel);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                // A dialog closed without a presentation object has nothing to write back.
                if (dialog.getPresentationObject() == null) {
                    return;
                }
                PersistentObject po = (PersistentObject) dialog.getPresentationObject().getObject();
                try {
                    // Replaces the row holding the same ID in place without firing a model event.
                    // Any failure here is only logged.
                    tableModel.updateObjectWithoutFire(tableModel.getIndexOf(po.getID()), po);
                } catch (Exception ex) {
                    ExceptionHandler.handleWithLogOnly(ex, ex.getMessage());
                }
            }
        });
        return dialog;
    }

    private class CustomerBudgetDefinitionDialog extends JDataEntryDialog {
        public CustomerBudgetDefinitionDialog(int accessLevel, IABSTableModel myModel) throws Exception {
            super(accessLevel, myModel, true);
            // res is the outer table's field, loaded lazily by whichever of the dialog, initialize
            // or getDeleteErrorMessage runs first.
            if (res == null)
                res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");
            setTitleForm(res.getString("title"));
        }

        protected JABSPresentationObject createPresentationObject() {
            return new JCustomerBudgetDefinition();
        }
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new CustomerBudgetDefinitionTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 75));
        tcm.addColumn(new TableColumn(1, 150));
        tcm.addColumn(new TableColumn(2, 75));
        tcm.addColumn(new TableColumn(3, 75));
        tcm.addColumn(new TableColumn(4, 100));
        tcm.addColumn(new TableColumn(5, 100));
        tcm.addColumn(new TableColumn(6, 75));
        tcm.addColumn(new TableColumn(7, 75));
        tcm.addColumn(new TableColumn(8, 75));
        return tcm;
    }

    @Override
    public void setFocusFields() {
        this.srfCustomer.selectDefaultValue();
    }

    protected void initialize() {
        if (res == null)
            res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");

        lblCustomer = new JLabel();
        lblCustomer.setText(res.getString("lblCustomer"));
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.setNotNull(Boolean.TRUE);
        srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        srfCustomer.setFilterForInvoicedOrDefaultBU(true);
        srfCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent event) {
                // The parent object is updated on every action, even when the customer has not
                // changed.
                setParentObject(srfCustomer.getPersistentObject());
                // A missing customer or an ID of 0 or less counts as no customer and resets the
                // table and prevCustomerID.
                if (srfCustomer.getSelectedCustomer() == null || srfCustomer.getSelectedCustomer().getID() <= 0) {
                    clearTable();
                    prevCustomerID = -1;
                    btnAdd.setEnabled(false);
                } else if (srfCustomer.getSelectedCustomer() != null
                        && srfCustomer.getSelectedCustomer().getID() != prevCustomerID) {
                    // Decimals are stored before populate() because getCollection reads them
                    // during the load.
                    setDecimals(srfCustomer.getSelectedCustomer().getCurrency().getDecimals());
                    populate();
                    // Recorded after the load, so a later action for this same customer skips the
                    // reload.
                    prevCustomerID = srfCustomer.getSelectedCustomer().getID();
                    btnAdd.setEnabled(true);
                }
            }
        });
    }

    public String getDeleteErrorMessage() {
        if (res == null) {
            res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");
        }

        // Expects a selected row and uses only the first one; the view row is converted because
        // the view order can differ from the model order.
        int[] selectedRows = table.getSelectedRows();
        CustomerBudgetDefinition customerBudgetDefinition = (CustomerBudgetDefinition) tableModel
                .getObjectAt(table.convertViewRowToModelRow(selectedRows[0]));
        SelectionCriteria sc = new SelectionCriteria();
        // Asks the server about this one definition by its ID.
        sc.addCondition("CUSTOMERBUDGETDEFINITION_ID", 1, customerBudgetDefinition.getID(), 9);

        try {
            // A budget the server says cannot be deleted (it is active) gets its own prompt. On an
            // exception the default delete prompt is returned.
            if (!ProxyAppServer.getInstance().getGarmentMgr().canCustomerBudgetDefinitionBeDeleted(sc)) {
                return res.getString("msgBudgetActive");
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }

        // Used both when deletion is allowed and when the check failed.
        return res.getString("msgDo_you_want_to_delete");
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public int getDecimals() {
        return this.decimals;
    }
}
