/*
 * A combo box of work order reference numbers, fetched from the application server's garment
 * manager. createComboBox fills it using an empty criteria set. refresh replaces the rows with
 * those for one customer, with an optional dateinactive condition. If a load fails, the error goes
 * to ExceptionHandler before setDataArray runs, so the model keeps its earlier rows.
 */
package obvatia.forms.garment;

import obvatia.models.garment.WorkOrderReferenceNumberComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

public class WorkOrderReferenceNumberComboBox extends JABSComboBox {

    /**
     * Kept so that refresh can replace the rows of the same model the combo displays.
     */
    private WorkOrderReferenceNumberComboModel model;

    public WorkOrderReferenceNumberComboBox(WorkOrderReferenceNumberComboModel model) {
        super(model);
        this.model=model;
    }

    public static WorkOrderReferenceNumberComboBox createComboBox() {
        WorkOrderReferenceNumberComboModel model = new WorkOrderReferenceNumberComboModel();
        try {
            SelectionCriteria sc =new SelectionCriteria();
            ArrayList dataArray = ProxyAppServer.getInstance().getGarmentMgr().getAllWorkOrderReferenceNumbersForCombo(sc);
            model.setDataArray(dataArray);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return new WorkOrderReferenceNumberComboBox(model);
    }

    public void refresh(long customerID, boolean filterDateInactive) {
        try {
            SelectionCriteria sc =new SelectionCriteria();
            // Restricts the rows to the given customer through the wc.customer_id column.
            sc.addCondition("wc.customer_id", 1, Long.valueOf(customerID), 9);
            // Only when filterDateInactive is true is a second condition added on dateinactive.
            if (filterDateInactive) {
                sc.addCondition("dateinactive", 1, null, 9);
            }
            ArrayList dataArray = ProxyAppServer.getInstance().getGarmentMgr().getAllWorkOrderReferenceNumbersForCombo(sc);
            model.setDataArray(dataArray);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }


    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }



}
