/*
 * Shows the label print engines of the label layout that is the parent form's object, edited as a
 * list that is saved together with that layout. Rows are copied from the layout's engine
 * collection. Add opens AvailableLabelLayoutEngines on this panel. Delete only takes a row off the
 * list and marks the parent form as changed, so nothing reaches the database until the layout
 * itself is saved.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.LabelLayoutEngine;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The label print engines of the label layout of the parent form; Add opens
 * AvailableLabelLayoutEngines; the rows are saved with the layout.
 */
public class LabelLayoutEnginesTable extends JABSTablePanel {

    public LabelLayoutEnginesTable(JABSPresentationObject parent) {
        super(false, button_add | button_delete);
        setParentPresentationObject(parent);
        // Deleting a row removes it from the grid only; the parent's save stores the shorter list.
        setDelFromDatabase(false);
        setTitle(ABSResourceBundle.getBundle("LabelLayoutEngine_Res").getString("titleLabel_Layout_Engines"));
    }

    public Collection getCollection(SelectionCriteria sc) {
        LabelLayout layout = (LabelLayout) getParentObject();
        // A copy of the layout's engines feeds the grid, and no layout gives an empty grid.
        return layout == null ? null : new ArrayList(layout.getLabelLayoutEngines());
    }

    public void deleteRecord(long id) {
    }

    protected void actionsAfterDelete() {
        // Deleting a row is an edit of the layout, so the parent form has to be marked as changed
        // for its save to pick it up.
        getParentPresentationObject().setSomethingChanged(true);
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return new AvailableLabelLayoutEngines(getAccessLevel(), this, false);
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private final ABSResourceBundle res = ABSResourceBundle.getBundle("LabelLayoutEngine_Res");

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int col) {
                // Column 0 is the engine number, column 1 the description, and any other index the
                // plant.
                return res.getString(col == 0 ? "colEngine_number" : (col == 1 ? "colDescription" : "colPlant"));
            }

            public Object getValueAt(int row, int col) {
                LabelLayoutEngine lle = (LabelLayoutEngine) getObjectAt(row);
                if (col == 0) {
                    // An engine row without a print engine shows empty number and description
                    // cells instead of failing.
                    return lle.getLabelPrintEngine() == null ? null : Long.valueOf(lle.getLabelPrintEngine().getID());
                }
                if (col == 1) {
                    return lle.getLabelPrintEngine() == null ? null : lle.getLabelPrintEngine().getDescription();
                }
                return lle.getPlant() == null ? null : lle.getPlant().getCode();
            }
        };
    }
}
