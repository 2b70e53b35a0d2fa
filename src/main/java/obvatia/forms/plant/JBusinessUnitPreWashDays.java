/*
 * Fills a combo with the business units of the signed-in system user. Each selection makes the
 * chosen unit the form's current object and refills the pre-wash days table, filtered by
 * businessunit_id. jbInit builds the header and the table, registers the combo listener, and then
 * preselects the session's unit and shows it directly. showBusinessUnit ignores null, so an empty
 * combo or a unit that is not in the list leaves the table unfilled.
 */
package obvatia.forms.plant;

import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JLabel;

/**
 * Plant > Pre-wash days: a business unit of the signed-in user (this form's object, the session's
 * one first) and its pre-wash day definitions (PreWashDaysDefinitionTable).
 */
public class JBusinessUnitPreWashDays extends JABSPresentationObject {

    protected JABSComboBox cmbBusinessUnit;
    protected PreWashDaysDefinitionTable preWashDaysTable;

    protected void jbInit() {
        cmbBusinessUnit = new JABSComboBox();
        cmbBusinessUnit.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        try {
            // If loading fails, the error is reported and the combo stays empty.
            for (Iterator it = ProxyAppServer.getInstance().getPlantMgr().getBusinessUnitPerSystemUser().iterator(); it.hasNext();) {
                cmbBusinessUnit.addItem(it.next());
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // The table is created before the listener that fills it is registered.
        preWashDaysTable = new PreWashDaysDefinitionTable(this);
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(new JLabel(ABSResourceBundle.getBundle("BusinessUnit_Res").getString("lblBusinessUnit")), 1, 1);
        header.addComponent(cmbBusinessUnit, 1, 2);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(preWashDaysTable, BorderLayout.CENTER);
        cmbBusinessUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showBusinessUnit((BusinessUnit) cmbBusinessUnit.getSelectedItem());
            }
        });
        cmbBusinessUnit.setSelectedItem(ABSSettings.getCurrentBusinessUnit());
        // The direct call shows the preselected unit even if selecting it fired no event.
        showBusinessUnit((BusinessUnit) cmbBusinessUnit.getSelectedItem());
    }

    /** The business unit becomes the form's object; its definitions are listed. */
    protected void showBusinessUnit(BusinessUnit bu) {
        // With null, the previous object and rows stay as they were.
        if (bu == null) {
            return;
        }
        setCurrentObject(bu);
        // The table is given the unit before it is populated with that unit's rows.
        preWashDaysTable.setBu(bu);
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("businessunit_id", SelectionCriteria.EQUAL, Long.valueOf(bu.getID()), SelectionCriteria.AND);
        preWashDaysTable.populate(sc);
    }
}
