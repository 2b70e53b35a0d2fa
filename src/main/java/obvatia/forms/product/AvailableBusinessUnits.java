/*
 * Feeds the available-options chooser with two lists for one colour. The selected list holds the
 * business units of the parent table panel's rows that are not pending deletion. The available
 * list holds every business unit from the plant manager minus the selected ones. A picked unit is
 * wrapped by selectedObject2TableObject in a new BusinessUnitsPerColor row, so the parent table
 * holds it as a new row.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.BusinessUnitsPerColor;
import obvatia.bl.product.Color;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chooser of the business units a colour may be used in: every business unit, those of the
 * colour's rows selected. A newly chosen one becomes a row flagged 'I'.
 */
public class AvailableBusinessUnits extends JABSAvailableOptions {

    private Color color;

    public AvailableBusinessUnits(int accessLevel, JABSTablePanel tablePanel, Color color) {
        super(accessLevel, tablePanel);
        this.color = color;
        setTitleForm(ABSResourceBundle.getBundle("AvailableBusinessUnit_Res").getString("titleAvailableBusinessUnit"));
    }

    /** The business units of the rows not flagged deleted. */
    public ArrayList getCollectionSelected() {
        ArrayList selected = new ArrayList();
        for (Iterator it = parentTablePanel.getTableModel().getDataArray().iterator(); it.hasNext();) {
            BusinessUnitsPerColor row = (BusinessUnitsPerColor) it.next();
            // Rows flagged 'D' count as unselected, so their unit shows up again in the available
            // list. Rows without a unit are skipped.
            if (row.getDbFlag() != 'D' && row.getBusinessUnit() != null) {
                selected.add(row.getBusinessUnit());
            }
        }
        return selected;
    }

    /** Every business unit not selected. */
    public ArrayList getCollectionAvailable() {
        ArrayList available = new ArrayList();
        try {
            ArrayList selected = getCollectionSelected();
            for (Iterator it = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, BusinessUnit.class).iterator(); it.hasNext();) {
                Object bu = it.next();
                // contains compares with equals, so a unit loaded from the server matches a row's
                // unit only as far as equals treats them alike.
                if (!selected.contains(bu)) {
                    available.add(bu);
                }
            }
        } catch (Exception ex) {
            // On a failure the error is reported and the list built so far is returned, possibly
            // empty.
            ExceptionHandler.handle(ex);
        }
        return available;
    }

    public PersistentObject selectedObject2TableObject(PersistentObject po) {
        BusinessUnit bu = (BusinessUnit) po;
        BusinessUnitsPerColor row = new BusinessUnitsPerColor();
        row.setBusinessUnit(bu);
        // Code and description are copied onto the row so the table can show them straight away.
        row.setCode(bu.getCode());
        row.setDescription(bu.getDescription());
        row.setDbFlag('I');
        return row;
    }

    public Color getColor() {
        return color;
    }
}
