/*
 * Lets a user attach label print engines to a label layout. Available entries are LabelPrintEngine
 * objects fetched from the application access manager. The selected side maps each
 * LabelLayoutEngine row of the parent table back to its print engine, so both lists hold the same
 * type. A chosen engine is wrapped in a new LabelLayoutEngine tied to the parent layout and the
 * current plant. Saving marks the parent presentation object as changed.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.LabelLayoutEngine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.TableColumnModel;

public class AvailableLabelLayoutEngines extends JABSAvailableOptions {

    ABSResourceBundle res = ABSResourceBundle.getBundle("LabelLayoutEngine_Res");
    /**
     * Stays false when the module lookup fails, because that exception is only logged.
     */
    boolean hasModuleSpark;

    public AvailableLabelLayoutEngines(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled) {
        super(accessLevel, tablePanel, dbAccessEnabled);
        this.setTitleForm(res.getString("titleLabel_Layout_Engines"));
        this.setTitleAvailable(res.getString("lblAvailable_Engines"));
        this.setTitleSelected(res.getString("lblSelected_Engines"));
        try {
            // The module is looked up by the code of the current business unit's plant.
            hasModuleSpark = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "SPARK");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, "");
        }
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new myTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
        // Model index 0 (engine ID, width 100) and index 1 (description, width 250).
        tcm.addColumn(new javax.swing.table.TableColumn(0, 100));
        tcm.addColumn(new javax.swing.table.TableColumn(1, 250));

        return tcm;
    }

    private class myTableModel extends ABSPOTableModel {

        /**
         * The model loads its own bundle when it is built, so its headers do not depend on the
         * outer res field.
         */
        ABSResourceBundle res = ABSResourceBundle.getBundle("LabelLayoutEngine_Res");

        public myTableModel() {
            super();
        }

        private myTableModel(ArrayList objectList) {
            super(objectList);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return res.getString("colEngine_number");
                case 1:
                    return res.getString("colDescription");
                default:
                    return null;
            }
        }

        @Override
        public Class getColumnClass(int col) {
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                default:
                    return null;
            }
        }

        @Override
        public Object getValueAt(int row, int col) {
            try {
                // A row equal to the inherited nullValue yields null in every column.
                if (getObjectAt(row).equals(nullValue)) {
                    return null;
                }

                LabelPrintEngine lp = (LabelPrintEngine) getObjectAt(row);
                switch (col) {
                    case 0:
                        return lp.getID();
                    case 1:
                        String description = lp.getDescription();
                        return description;
                    default:
                        return null;
                }

            } catch (Exception e) {
                // Any failure, such as a row that is not a LabelPrintEngine, is printed and the
                // cell is left null.
                e.printStackTrace();
            }

            return null;
        }
    }

    @Override
    public ArrayList getCollectionSelected() {

        // Parent rows are LabelLayoutEngine objects. Each one not flagged 'D' contributes its
        // LabelPrintEngine, so the selected list matches the type of the available print engines.
        ArrayList selectedArray = new ArrayList();
        Iterator it = this.parentTablePanel.getTableModel().getDataArray().iterator();
        LabelLayoutEngine le;
        while (it.hasNext()) {
            le = (LabelLayoutEngine) it.next();
            if (le.getDbFlag() != 'D') {
                LabelPrintEngine lp = (LabelPrintEngine) le.getLabelPrintEngine();
                selectedArray.add(lp);
            }

        }

        return selectedArray;

    }

    @Override
    public ArrayList getInitialCollectionAvailable() {
        ArrayList allData = new java.util.ArrayList();

        try {
            SelectionCriteria sc = new SelectionCriteria();
            // The description condition on "SPARK" is added only when the plant has that module.
            // Otherwise all engines are fetched. On failure the error is reported and an empty list
            // is returned.
            if (hasModuleSpark) {
                sc.addCondition("description", 12, "SPARK", 9);
            }
            allData = ProxyAppServer.getInstance().getApplicationAccessMgr().getAllLabelPrinterEngines(sc);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }

        return allData;
    }

    @Override
    public void fillHeaderPanelControls() {
        // No header controls; each call replaces headerPanel with a new empty JPanel.
        headerPanel = new javax.swing.JPanel();
    }

    @Override
    public PersistentObject selectedObject2TableObject(PersistentObject obj) {
        // The new link row takes the engine's ID, the parent object (which must be a LabelLayout)
        // and the current plant. It starts as not the default engine.
        LabelPrintEngine lpe = (LabelPrintEngine) obj;
        LabelLayout ll = (LabelLayout) getParentObject();
        LabelLayoutEngine lle = new LabelLayoutEngine(lpe.getID());
        lle.setLabelPrintEngine(lpe);
        lle.setLabelLayout(ll);
        lle.setPlant(ABSSettings.getCurrentBusinessUnit().getPlant());
        lle.setDefaultLabelLayoutEngine(false);
        return lle;
    }
    
    @Override
    protected boolean saveSelectedItems() {
        // The parent is marked changed whatever super.saveSelectedItems returned, and that result
        // is passed back unchanged.
        boolean bRet=super.saveSelectedItems();
        parentTablePanel.getParentPresentationObject().setSomethingChanged(true);
        return bRet;
    }
}
