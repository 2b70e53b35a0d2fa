package obvatia.forms.billing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCompliancyComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/**
 * Combo of the invoice frequencies (type 1) or statement frequencies (type 2) of a business
 * unit. On the contract forms it is a compliancy field (its component name is set by the form).
 */
public class InvoiceFrequencyComboBox extends JABSCompliancyComboBox {

    private InvoiceFrequencyComboModel model;

    private InvoiceFrequencyComboBox(InvoiceFrequencyComboModel model) {
        super(model);
        this.model = model;
    }

    /** An empty combo; refresh fills it. */
    public static InvoiceFrequencyComboBox createEmptyComboBox() {
        return new InvoiceFrequencyComboBox(new InvoiceFrequencyComboModel(null));
    }

    /**
     * Lists the frequencies of the business unit of the given type (1 invoice, 2 statement).
     * A failed lookup is reported and leaves the list empty.
     */
    public void refresh(BusinessUnit businessUnit, int frequencyType, boolean onlyActive) {
        ArrayList data = null;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            if (businessUnit != null) {
                sc.addCondition("businessUnit", SelectionCriteria.EQUAL, Long.valueOf(businessUnit.getID()), SelectionCriteria.AND);
            }
            sc.addCondition("frequencyType", SelectionCriteria.EQUAL, Integer.valueOf(frequencyType), SelectionCriteria.AND);
            if (onlyActive) {
                sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
            }
            data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, InvoiceFrequency.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        Object selected = getSelectedItem();
        model.setDataArray(data);
        setSelectedItem(selected);
    }

    public static class InvoiceFrequencyComboModel extends ABSCodeDescriptionTableModel {

        public InvoiceFrequencyComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            InvoiceFrequency freq = (InvoiceFrequency) getObjectAt(row);
            switch (col) {
                case 0:
                    return freq.getCode();
                case 1:
                    DescriptionObject desc = freq.getDescription(ABSSettings.getCurrentLanguage());
                    return desc == null ? null : desc.getDescription();
            }
            return null;
        }
    }
}
