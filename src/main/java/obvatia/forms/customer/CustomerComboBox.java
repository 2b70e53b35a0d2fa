/*
 * Customer combo box whose list is refilled from the customer manager by several queries. On each
 * refresh a failed server call is reported, and the model still receives the result, which is then
 * null. selectDefaultValue and setSelectedItem share a default customer number kept by
 * JABSCustomerSearchField: picking a Customer records its number, and selectDefaultValue selects
 * the first listed customer with that number.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.Customer;
import obvatia.models.customer.CustomerComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

public class CustomerComboBox extends JABSComboBox
{
    private CustomerComboModel custTableModel;

    public CustomerComboBox()
    {
        // Starts with an empty model of its own.
        super(new CustomerComboModel());
    }

    public CustomerComboBox(CustomerComboModel model)
    {
        super(model);
    }

    public void refresh(ArrayList data)
    {
        ((CustomerComboModel) getModel()).setDataArray(data);
    }

    public void refresh(SelectionCriteria sc)
    {
        ArrayList data = null;
        try
        {
            data = ProxyAppServer.getInstance().getCustomerMgr().getCollectionForCombo(sc);
        }
        catch(Exception e)
        {
            ExceptionHandler.handle(e);
        }
        ((CustomerComboModel) getModel()).setDataArray(data);
    }

    public void refreshForPayByCustomer(boolean sendPayByList)
    {
        ArrayList data = null;
        try
        {
            data = ProxyAppServer.getInstance().getCustomerMgr().getAllPayByCustomersForCombo(-1L, sendPayByList);
        }
        catch(Exception e)
        {
            ExceptionHandler.handle(e);
        }
        ((CustomerComboModel) getModel()).setDataArray(data);
    }

    public void refreshForPayByCustomerPerBU(boolean sendPayByList, String minBUCode, String maxBUCode)
    {
        ArrayList data = null;
        try
        {
            data = ProxyAppServer.getInstance().getCustomerMgr().getAllPayByCustomersForComboPerBU(-1L, sendPayByList, minBUCode, maxBUCode);
        }
        catch(Exception e)
        {
            ExceptionHandler.handle(e);
        }
        ((CustomerComboModel) getModel()).setDataArray(data);
    }

    public void refreshForGD()
    {
        // Today's date as a java.sql.Date, compared against the active and inactive dates below.
        Date today = new Date(System.currentTimeMillis());

        SelectionCriteria sc = new SelectionCriteria();
        // Limits the list to active garment-dispenser customers of the current business unit whose
        // active dates bracket today.
        sc.addCondition("usesgarmentdispenser", 1, "Y", 9);
        sc.addCondition("DPbusinessunit_id", 1, ABSSettings.getCurrentBusinessUnit().getID(), 9);
        sc.addCondition("active_YN", 1, "Y", 9);
        sc.addCondition("dateactive", 5, today, 9);
        sc.addCondition("dateinactive", 4, today, 9);

        this.refresh(sc);
    }


    public void selectDefaultValue()
    {
        ArrayList allCustomers = ((CustomerComboModel) this.getModel()).getDataArray();

        // With no customers loaded there is nothing to select.
        if(allCustomers == null || allCustomers.size() == 0)
            return;

        String defCustNumberStr = JABSCustomerSearchField.getDefaultCustomerNumber();
        long defCustNumber = 0;
        try
        {
            // A null or non-numeric default number throws here and leaves the selection unchanged.
            defCustNumber = Long.valueOf(defCustNumberStr);
        }
        catch(Exception e)
        {
            return;
        }
        Iterator it = allCustomers.iterator();
        Customer defaultCustomer = null;
        boolean found = false;
        // Stops at the first match and skips null entries. With default "1024" and numbers 1001,
        // 1024, the loop ends on the second customer.
        while(it.hasNext() && !found)
        {
            defaultCustomer = (Customer) it.next();
            if(defaultCustomer != null)
            {
                if(defCustNumber == defaultCustomer.getNumber())
                    found = true;
            }
        }
        // Without a match the last customer scanned is not selected.
        if(found)
        {
            if(defaultCustomer != null)
                this.setSelectedItem(defaultCustomer);
        }
    }

    public void setSelectedItem(Object anObject)
    {
        super.setSelectedItem(anObject);
        // Every Customer selected here becomes the new default; null and non-Customer items leave
        // the default as it was.
        if(anObject != null && anObject instanceof Customer)
            JABSCustomerSearchField.setDefaultCustomerNumber(String.valueOf(((Customer)anObject).getNumber()));
    }

}
