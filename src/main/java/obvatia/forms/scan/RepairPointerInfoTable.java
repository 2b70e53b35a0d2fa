/*
 * Lists repair pointer records in a four-column table: the caller's selection criteria go
 * unchanged to the scan manager, and each returned RepairPointerInfo becomes one row. The
 * anonymous model reads sequence, repair type code, repair type description in the current
 * language, and remark from the row object.
 */
package obvatia.forms.scan;

import java.util.Collection;

import obvatia.bl.DescriptionObject;
import obvatia.bl.scan.RepairPointerInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The repair pointers (repair requests) of an item: sequence, repair type and remark.
 */
public class RepairPointerInfoTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public RepairPointerInfoTable(JABSPresentationObject parentForm) {
        super(false, 0);
        // A null parent form is allowed; the parent presentation object is then simply left unset.
        if (parentForm != null) {
            setParentPresentationObject(parentForm);
        }
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // No filter is added here, so the criteria alone decide which pointers are listed.
        return ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, RepairPointerInfo.class);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            // The bundle is loaded once per model and used only for the column headers.
            private final ABSResourceBundle res = ABSResourceBundle.getBundle("Repairscan_Res");

            public Object getValueAt(int row, int col) {
                RepairPointerInfo rpi = (RepairPointerInfo) getObjectAt(row);
                // Any index past 2 falls to the default branch, so column 3 shows the remark.
                switch (col) {
                    case 0:
                        return Integer.valueOf(rpi.getSequence());
                    case 1:
                        return rpi.getRepairType() == null ? null : rpi.getRepairType().getCode();
                    case 2:
                        // The description is null when the repair type is missing or has no
                        // description in the current language, and the cell is then empty.
                        DescriptionObject desc = rpi.getRepairType() == null ? null
                                : rpi.getRepairType().getDescription(ABSSettings.getCurrentLanguage());
                        return desc == null ? null : desc.getDescription();
                    default:
                        return rpi.getRemark();
                }
            }

            public int getColumnCount() {
                return 4;
            }

            public String getColumnName(int col) {
                // The header key is picked by column index from a four-entry array, so an index
                // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
                return res.getString(new String[] {"lblSequence", "lblCode", "lblDescription", "lblRemark"}[col]);
            }

            public Class getColumnClass(int col) {
                // Only the sequence column is numeric, so a JTable renders and sorts it as Integer
                // rather than as text.
                return col == 0 ? Integer.class : String.class;
            }
        };
    }
}
