/*
 * Shows the preparation charges of one price field, with a reason column whose editor is a combo
 * of reason codes. The combo is headed by a placeholder meaning "independent of a reason". On save
 * the placeholder is turned back into no reason at all. New rows are CustomerPrepCharge objects.
 */
package obvatia.forms.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.CustomerPrepCharge;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.garment.ReasonCode;
import obvatia.models.garment.PricePrepChargeTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The preparation charges (CustomerPrepCharge) of a price field: start date, price, who changed
 * it and when, and the reason it is charged for (chosen from the reason codes, or independent of
 * a reason).
 */
public class PricePrepChargeTable extends JABSPriceTable {

    private static final long serialVersionUID = 1L;

    public PricePrepChargeTable(DataEntryFormIC parentDataEntryForm, JABSCompliancyPriceField priceField) {
        super(parentDataEntryForm, priceField);
    }

    protected IABSTableModel initTableModel() {
        return new PricePrepChargeTableModel();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 90));
        tcm.addColumn(new TableColumn(1, 80));
        // The view order differs from the model order: model column 4 is shown third, and model
        // columns 2 and 3 come after it.
        tcm.addColumn(new TableColumn(4, 180));
        tcm.addColumn(new TableColumn(2, 100));
        tcm.addColumn(new TableColumn(3, 130));
        return tcm;
    }

    protected IPOPrice createNewPrice() {
        return new CustomerPrepCharge();
    }

    /** The placeholder "independent" reason is stored as no reason. */
    protected void beforeSave(IPOPrice price) {
        CustomerPrepCharge charge = (CustomerPrepCharge) price;
        // The placeholder is built with ID -1, so any reason with a negative ID is cleared before
        // saving and is never stored as a real reason code.
        if (charge.getReasonCode() != null && charge.getReasonCode().getID() < 0) {
            charge.setReasonCode(null);
        }
    }

    /** The reason column is chosen from the reason codes (first "independent"). */
    protected void configureTable() {
        JComboBox reasons = new JComboBox();
        // The negative ID marks this reason as the placeholder that beforeSave strips out.
        ReasonCode independent = new ReasonCode(-1L);
        independent.setCode(" ");
        independent.addDescription(new DescriptionObject('X', ABSSettings.getCurrentLanguage(),
                ABSResourceBundle.getBundle("Prices_Res").getString("Reason_independent")));
        // The placeholder goes in first so that it heads the list.
        reasons.addItem(new ReasonCodeComboBox.ReasonCodeForCombo(independent));
        try {
            // If loading fails, the error is handled and the combo keeps only the placeholder.
            ArrayList codes = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, ReasonCode.class);
            if (codes != null) {
                for (Iterator it = codes.iterator(); it.hasNext();) {
                    reasons.addItem(new ReasonCodeComboBox.ReasonCodeForCombo((ReasonCode) it.next()));
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        // The editor is registered for the ReasonCodeForCombo class, so it applies to every cell
        // whose column class is that type. Items match the cell value by reason ID, because
        // ReasonCodeForCombo.equals compares IDs.
        table.setDefaultEditor(ReasonCodeComboBox.ReasonCodeForCombo.class, new DefaultCellEditor(reasons));
    }
}
