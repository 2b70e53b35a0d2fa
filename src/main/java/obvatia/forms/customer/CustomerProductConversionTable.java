/*
 * Lists the product conversions of one chosen customer in a table, lets the user add, modify or
 * delete them through an inner data-entry dialog, and runs the server-side conversion, either real
 * or as a test, on a background thread. The header's customer-type radio group and customer search
 * field decide what getCollection asks the customer manager for, and each change there repopulates
 * the table. Button enabling is recomputed after each toolbar refresh and on each selection
 * change. Three server settings and a module check are read once in the constructor; they shape
 * the search-field filters and are handed to the dialog's presentation object. The conversion
 * thread shares progressDlg with the panel and repopulates the table when it ends.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ProductConversion;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.exceptions.DeleteProductConversionException;
import obvatia.models.customer.ProductConversionTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;
import obvatia.util.ProcessCancelledException;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class CustomerProductConversionTable extends JABSTablePanel implements ListSelectionListener
{
    private ABSRBBtnGroup rbCustomerType;
    private JABSCustomerSearchField srfCustomer;
    private ABSResourceBundle res;
    /**
     * Radio value whose filters are currently applied to the search field, so they can be removed
     * before the next type's filters are applied.
     */
    private int prevCustomerType = 0;
    private JABSButton btnConvert;
    private JABSButton btnCancel;
    private JABSButton btnTestConvert;
    private JGenerationProgress progressDlg;
    private JABSCheckBox cbOnlyShowNew;
    /**
     * True when the current business unit's plant has the INTERNALCALC module;
     * customerTypeSelected uses it to pick the kind of business-unit filter for type 0.
     */
    private boolean hasInternalCalc;
    /**
     * These three setting flags default to false and are read once in the constructor; they decide
     * the garment filter in customerTypeSelected and are passed to each
     * JCustomerProductConversion.
     */
    private boolean ssALLOWGARMENTPRODUCTCONV;
    private boolean ssALLOWORPACKPRODUCTCONV;
    private boolean ssALLOWLINENPRODUCTCONV;

    //Constructor
    public CustomerProductConversionTable(Frame f)
    {
        super(true, 111);

        if (res == null)
            res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");

        setTitle(res.getString("titleProductConversions"));
        // Registers the panel itself so that valueChanged re-evaluates the buttons on each row
        // selection.
        table.getSelectionModel().addListSelectionListener(this);

        // The flag is set to false before the lookup, so any exception is only logged and the
        // module counts as absent.
        hasInternalCalc = false;
        try
        {
            hasInternalCalc = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "INTERNALCALC");
        }
        catch(Exception e)
        {
            ExceptionHandler.handleWithLogOnly(e, "INTERNALCALC");
        }
        ssALLOWGARMENTPRODUCTCONV = false;
        try
        {
            // A failed settings lookup is only logged, and the flag stays false.
            ssALLOWGARMENTPRODUCTCONV = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWGARMENTPRODUCTCONV");
        }
        catch(Exception e)
        {
            ExceptionHandler.handleWithLogOnly(e, "");
        }

        ssALLOWORPACKPRODUCTCONV = false;
        try
        {
            ssALLOWORPACKPRODUCTCONV = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWORPACKPRODUCTCONV");
        }
        catch(Exception e)
        {
            ExceptionHandler.handleWithLogOnly(e, "");
        }

        ssALLOWLINENPRODUCTCONV = false;
        try
        {
            ssALLOWLINENPRODUCTCONV = ProxyAppServer.getInstance().getBooleanSettingValue("ALLOWLINENPRODUCTCONV");
        }
        catch(Exception e)
        {
            ExceptionHandler.handleWithLogOnly(e, "");
        }
    }

    /**
     * Applies (b true) or removes (b false) the search-field filters that belong to one customer
     * type; a type other than 0, 1 or 2 changes nothing.
     */
    private void customerTypeSelected(int customerType, boolean b)
    {
        switch (customerType)
        {

            case 0:
                // With internal calculation, the filter takes the current business unit id and -1
                // clears it; otherwise a plain on/off business-unit filter is used.
                if (hasInternalCalc)
                    srfCustomer.setFilterForDefaultOrProcessingOrInvoiceingOrInternalBusinessUnitId(
                        b ? ABSSettings.getCurrentBusinessUnit().getID() : -1);
                else
                    srfCustomer.setFilterForBusinessUnit(b);

                // The garment filter is only used when garment conversion is the only kind
                // allowed. For example, garment true, orpack false and linen false turns it on,
                // but garment true with linen true leaves it off.
                if ((ssALLOWGARMENTPRODUCTCONV) && (!ssALLOWORPACKPRODUCTCONV) && (!ssALLOWLINENPRODUCTCONV))
                {
                    srfCustomer.setFilterForGarmentCustomers(b);
                }
                break;

            case 1:
                srfCustomer.setSearchForDebtor(b);
                srfCustomer.setFilterForDefaultBU(b);
                break;

            case 2:
                srfCustomer.setFilterForDefaultBU(b);
                srfCustomer.setFilterForMasterAccount(b);
                break;
        }
    }

    // refreshToolbar overriden om daar pas de add/modify/delete knoppen te checken
    @Override
    protected void refreshToolbar()
    {
        // The base refresh runs first so that this panel's own rules have the final say over add,
        // modify and delete.
        super.refreshToolbar();
        checkButtonsEnabled();
    }

    // onlyShowNew checkbox
    @Override
    public void createAddToolPanel()
    {
        // The bundle is loaded here only if res is still null, so this builder works whichever
        // method runs first.
        if (res == null)
            res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");

        addToolPanel = new JPanel();
        cbOnlyShowNew = new JABSCheckBox(res.getString("cbOnlyShowNew"));
        // Starts checked, so the first load shows only conversions with status 0; each toggle
        // reloads the table.
        cbOnlyShowNew.setSelected(true);
        cbOnlyShowNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                populate();
            }

        });
        addToolPanel.add(cbOnlyShowNew);
    }

    // Add/modify/delete knoppen afhankelijk van toegang, klant en status van de geselecteerde conversie
    private void checkButtonsEnabled()
    {
        // Only access level 0 counts as full access, and adding also needs a selected customer.
        boolean fullAccess = getAccessLevel() == 0;
        boolean gridFilled = tableModel.getRowCount() != 0;

        btnAdd.setEnabled(fullAccess && srfCustomer.getSelectedCustomer() != null);

        ProductConversion pc = null;
        int viewRow = table.getSelectedRow();
        // The view row is mapped to a model row before the model is read; with no selection the
        // row is -1 and pc stays null.
        int row = table.convertViewRowToModelRow(viewRow);
        if (row > -1)
            pc = (ProductConversion)getTableModel().getObjectAt(row);

        btnModify.setEnabled(fullAccess && gridFilled && pc != null && (pc.getStatus() == 0 || pc.getStatus() == 1));
        // The && binds tighter than the ||, so delete is allowed for status 0, or for status 1
        // with product category 0. For example, status 1 with category 2 enables modify but not
        // delete.
        btnDelete.setEnabled(fullAccess && gridFilled && pc != null && (pc.getStatus() == 0 || pc.getStatus() == 1 && pc.getProductCategory() == 0));
    }

    @Override
    protected void openDialog(int mode) throws Exception
    {
        // A mode 2 open is ignored while modify is disabled, so the checkButtonsEnabled rules also
        // hold for any caller of openDialog.
        if (!btnModify.isEnabled() && mode == 2)
            return;
        super.openDialog(mode);
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        checkButtonsEnabled();
    }

    private void defaultSelection()
    {
        // Puts the radio group back on type 0 and applies that type's filters to the search field.
        rbCustomerType.setSelectedValue(0);
        customerTypeSelected(rbCustomerType.getSelectedValue(), true);
    }

    private void resetCustomerSelection()
    {
        // Does nothing until the dialog exists; after that, it pushes the current customer and
        // type into the dialog's presentation object.
        if (dataEntryDialog != null)
            ((ProductConversionDialog)dataEntryDialog).resetCustomerSelection();
    }

    @Override
    protected void createHeaderPanel()
    {
        if (res == null)
            res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");

        headerPanel = new JPanel (new FlowLayout(FlowLayout.LEFT));
        srfCustomer = new JABSCustomerSearchField();
        // The customer field is required and only offers active customers.
        srfCustomer.setNotNull(true);
        srfCustomer.setEnabled(true);
        srfCustomer.setFilterForActive(true);
        srfCustomer.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        // After a customer is picked, the table is reloaded, the customer becomes the parent
        // object, and an open dialog is told about the change.
        srfCustomer.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                populate();
                setParentObject(srfCustomer.getSelectedCustomer());
                resetCustomerSelection();
            }
        });

        //radiobuttons voor het klanttype
        rbCustomerType = new ProductConversionTableModel.RunRBTnGroup().createABSRBBtnGroup();

        defaultSelection();
        rbCustomerType.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // The customer is cleared first, so populate gets a null collection from
                // getCollection. Then the previous type's filters are removed, the new type's
                // filters are applied, and the new type is recorded for the next change.
                srfCustomer.setPersistentObject(null);
                populate();
                customerTypeSelected(prevCustomerType, false);
                customerTypeSelected(rbCustomerType.getSelectedValue(), true);
                prevCustomerType = rbCustomerType.getSelectedValue();
                resetCustomerSelection();
            }

        });
        // The buttons are added in index order 0 to 2, matching the customer-type values handled
        // in customerTypeSelected.
        headerPanel.add(rbCustomerType.getRBButton(0));
        headerPanel.add(rbCustomerType.getRBButton(1));
        headerPanel.add(rbCustomerType.getRBButton(2));
        headerPanel.add(srfCustomer);
    }

    private void actionConvert()
    {
        // An open dialog must close first; if actionClose returns false, for instance because the
        // user keeps it open, the conversion does not start.
        if (dataEntryDialog != null && !dataEntryDialog.actionClose())
            return;
        if (srfCustomer.getSelectedCustomer() == null)
            return;

        // A real conversion needs explicit confirmation; on yes, the thread starts with testRun
        // false.
        if (JOptionPane.showConfirmDialog(this, res.getString("msgSureConvert2") + "\n" + res.getString("msgSureConvert3"), res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
        {
            int customerSelection = rbCustomerType.getSelectedValue();
            long customerId = srfCustomer.getSelectedCustomer().getID();
            try
            {
                new MyThread(customerSelection, customerId, false).start();
            }
            catch (Exception ex)
            {
                ExceptionHandler.handle(ex);
            }
        }
    }

    /**
     * Same as actionConvert, but with no confirmation, and the server call gets testRun true.
     */
    private void actionTestConvert()
    {
        if (dataEntryDialog != null && !dataEntryDialog.actionClose())
            return;
        if (srfCustomer.getSelectedCustomer() == null)
            return;

        int customerSelection = rbCustomerType.getSelectedValue();
        long customerId = srfCustomer.getSelectedCustomer().getID();
        try
        {
            new MyThread(customerSelection, customerId, true).start();
        }
        catch (Exception ex)
        {
            ExceptionHandler.handle(ex);
        }
    }

    private void actionCancel()
    {
        try
        {
            // Looks up conversions with STATUS 0 and no customer condition, so any unprocessed
            // conversion of any customer counts. If there are none, nothing happens.
            SelectionCriteria conditions = new SelectionCriteria();
            conditions.addCondition("STATUS", 1, Integer.valueOf(0), 9);
            ArrayList all = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(conditions, ProductConversion.class);
            if (all != null && all.size() > 0)
            {
                if (JOptionPane.showConfirmDialog(this, res.getString("msgNotAllProcessed") + " \t" + res.getString("msgSureCancel"), res.getString("msgQuestion"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                {
                    // On confirmation, the header goes back to no customer and type 0, so the
                    // following populate gets a null collection.
                    srfCustomer.setPersistentObject(null); //reset customer selectionfield
                    defaultSelection();
                    populate();
                }
            }
        }
        catch (Exception e)
        {
            ExceptionHandler.handle(e, "");
        }
    }

    @Override
    protected void createFooterPanel()
    {
        footerPanel = new JPanel();

        btnConvert = new JABSButton();
        btnConvert.setText(res.getString("btnConvert"));
        btnConvert.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                actionConvert();
            }
        });

        btnTestConvert = new JABSButton();
        btnTestConvert.setText(res.getString("btnTestConvert"));
        btnTestConvert.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                actionTestConvert();
            }
        });

        btnCancel = new JABSButton();
        btnCancel.setText(res.getString("btnCancel"));
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                actionCancel();
            }
        });

        // Buttons appear in the order test, convert, cancel.
        footerPanel.add(btnTestConvert);
        footerPanel.add(btnConvert);
        footerPanel.add(btnCancel);
    }

    //Getcollection voor de tabel
    @Override
    public Collection getCollection(SelectionCriteria conditions) throws Exception
    {
        // With no customer selected, no query is made and null is returned.
        if (srfCustomer.getSelectedCustomer() == null)
            return null;

        // The conditions passed in are discarded and rebuilt from the header. For example,
        // customer 42, type 1 and the checkbox on give STATUS 0, CUSTOMERLINK 42 and
        // CUSTOMERSELECTION 1.
        conditions = new SelectionCriteria();

        // 'Alleen nieuwe weergeven'
        if (cbOnlyShowNew.isSelected())
            conditions.addCondition("STATUS", 1, Integer.valueOf(0), 9);
        conditions.addCondition("CUSTOMERLINK", 1, Long.valueOf(srfCustomer.getSelectedCustomer().getID()), 9);
        conditions.addCondition("CUSTOMERSELECTION", 1, Integer.valueOf(rbCustomerType.getSelectedValue()), 9);

        return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(conditions, ProductConversion.class);
    }

    // Verwijderen gebeurt in actionsBeforeDelete
    @Override
    public void deleteRecord(long id) throws Exception
    {
    }

    // Conversie via de server verwijderen
    @Override
    protected boolean actionsBeforeDelete(Object obj) throws Exception
    {
        // When the base class refuses, the server is not called and nothing is deleted.
        if (!super.actionsBeforeDelete(obj))
            return false;

        ProductConversion pc = (ProductConversion)obj;

        try
        {
            // The server removes the conversion by id; returning true lets the base delete flow go
            // on, and deleteRecord then has nothing left to do.
            ProxyAppServer.getInstance().getGarmentMgr().deleteProductConversion(pc.getID());
            return true;
        }
        catch(DeleteProductConversionException dpce)
        {
            // Known refusal types show a message and return false, which stops the delete; any
            // other type is rethrown.
            return handleDeleteProductConversionException(pc, dpce, this, res.getString("msgPhasedInProductsInCirc2"));
        }
    }

    /**
     * Static and public so other components can reuse it with their own parent and extra text; it
     * loads its own bundle because it cannot use the instance field. Types 1, 3 and 4 show an
     * error that includes additionalMessage, type 2 shows a warning, each of these returns false,
     * and any other type rethrows dpce.
     */
    public static boolean handleDeleteProductConversionException(ProductConversion pc, DeleteProductConversionException dpce, Component parentComponent, String additionalMessage) throws DeleteProductConversionException
    {
        ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");
        switch(dpce.getType())
        {
            case 1:
                JOptionPane.showMessageDialog(parentComponent, res.getString("msgPhasedInProductsInCirc1") + "\n"
                                              + res.getString("msgPhasedInProductsInCirc11") + "\n"
                                              + additionalMessage, res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return false;

            case 2:
                String message;
                // Product category 0 gets the plpc-only text; any other category also mentions
                // CPL.
                if (pc.getProductCategory() == 0)
                    message = res.getString("msgCheckPlpcOnDelete");
                else
                    message = res.getString("msgCheckPlpcAndCPLOnDelete");
                JOptionPane.showMessageDialog(parentComponent, message, res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
                return false;

            case 3:
                JOptionPane.showMessageDialog(parentComponent, res.getString("msgPhasedInProductsInCircWo") + "\n"
                                              + additionalMessage, res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return false;

            case 4:
                JOptionPane.showMessageDialog(parentComponent, res.getString("msgPhasedInStandardAmountsExist") + "\n"
                                              + additionalMessage, res.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return false;
            default:
                throw dpce;
        }
    }

    //Datadialog maken, beter gezegd een instance ervan teruggeven
    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception
    {
        // The dialog shares this panel's table model and access level.
        return new ProductConversionDialog(getAccessLevel(), tableModel);
    }

    //Tablemodel initialiseren
    @Override
    protected IABSTableModel initTableModel()
    {
        return new ProductConversionTableModel();
    }

    //Kolommodel voor de tabel
    @Override
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm;

        tcm = new DefaultTableColumnModel ();
        // Seven columns map model indexes 0 to 6, each 75 pixels wide.
        tcm.addColumn(new TableColumn(0, 75));
        tcm.addColumn(new TableColumn(1, 75));
        tcm.addColumn(new TableColumn(2, 75));
        tcm.addColumn(new TableColumn(3, 75));
        tcm.addColumn(new TableColumn(4, 75));
        tcm.addColumn(new TableColumn(5, 75));
        tcm.addColumn(new TableColumn(6, 75));
        return tcm;
    }

    //De inner class productconversiondialog welke een sub aan de jdataentrydialog is
    //Deze dialog toont de jproductconversion presentationobject
    private class ProductConversionDialog extends JDataEntryDialog
    {
        public ProductConversionDialog(int accessLevel, IABSTableModel myModel) throws Exception
        {
            // After the base dialog is built, the presentation object gets the panel's current
            // customer and type straight away.
            super(accessLevel, myModel, true);
            setTitleForm(res.getString("titleProductConversions"));
            resetCustomerSelection();
        }

        //Hetgeen wat door deze dialog geinitialiseerd wordt is een presentationobject, en wel deze
        @Override
        protected JABSPresentationObject createPresentationObject()
        {
            // Passes on the three setting flags read in the panel's constructor.
            return new JCustomerProductConversion(ssALLOWGARMENTPRODUCTCONV, ssALLOWORPACKPRODUCTCONV, ssALLOWLINENPRODUCTCONV);
        }

        //Subfuncie welke een reset cust erop doet, criteria zijn de klant en zijn type
        public void resetCustomerSelection()
        {
            ((JCustomerProductConversion)absPresentationObject).setCustomerSelection(srfCustomer.getSelectedCustomer(), rbCustomerType.getSelectedValue());
        }

        @Override
        public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject)
        {
            // Cached values are cleared before the base open, so the presentation object does not
            // reuse data from a previous record. After the open, it rechecks whether save and exit
            // may be enabled; both steps are skipped when there is no presentation object.
            if (absPresentationObject != null)
                ((JCustomerProductConversion)absPresentationObject).resetCachedVariables();
            boolean result = super.actionOpen(mode, tablePanel, parentPresentationObject);
            if (absPresentationObject != null)
                ((JCustomerProductConversion)absPresentationObject).checkAndEnableSaveAndExit();
            return result;
        }

    }

    //Een thread klasse ter draaien van de procedure die de conversies doet
    private class MyThread extends Thread
    {
        /**
         * Uses its own bundle, separate from the panel's res.
         */
        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ProductConversionProcedures_Res");
        private int customerSelection;
        private long customerId;
        private boolean testRun;

        //Constructor met alle vereiste parameters, maakt overigens een progressdialog aan
        MyThread(int customerSelection, long customerId, boolean testRun) throws RemoteException
        {
            this.customerSelection = customerSelection;
            this.customerId = customerId;
            this.testRun = testRun;

            // The constructor runs on the caller's thread before start: it shows the progress
            // dialog and stores it in the panel's progressDlg. It then creates a callback object
            // keyed by this thread's hash code, which a CallbackThread passes to the dialog.
            progressDlg = new JGenerationProgress(res.getString("titleCustomerProductConversion"), false, true, true);
            progressDlg.setSize(600, 300);
            progressDlg.setVisible(true);

            CallbackObject callbackObj = new CallbackObject("" + hashCode());
            progressDlg.setCallbackObject(callbackObj);
            CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
            callbackThread.start();
        }

        @Override
        public void run()
        {
            try
            {
                // The server gets the dialog's callback object, the process name, the customer
                // type, the id and the test flag.
                ProxyAppServer.getInstance().getCustomerMgr().convertProductsForCustomer(progressDlg.getCallbackObject(), "CustomerProductConversion", customerSelection, customerId, testRun);
            }
            catch(ProcessCancelledException pce)
            {  // geannuleerd
            }
            catch (Exception ex)
            {
                // Cancellation is swallowed without a message. Any other failure closes the
                // progress dialog and shows an error dialog.
                progressDlg.dispose();
                ExceptionHandler.handleWithDialog(ex, "");
            }
            finally
            {
                // Runs on success, cancellation and failure alike, so the table always shows the
                // conversions' state after the run.
                populate();
            }
        }
    }
}
