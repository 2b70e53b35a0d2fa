/*
 * Lists the work order lines to issue for a stock-delivery work order, read by the garment manager
 * with the criteria and the calledFor value. Each row shows ordered, filled, to-do, back-order,
 * prepared, reserved and picked quantities. Opening a line makes a dialog that has nothing to
 * save, and its form gets the same calledFor. When that dialog closes successfully, the table is
 * read again with its last criteria. setCalledFor should be called before the table is populated
 * or a line is opened, since both read the field.
 */
package obvatia.forms.scan;

import java.util.Collection;

import obvatia.bl.garment.WorkOrderLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The lines of a stock-delivery work order to issue (read only): calledFor 1 the back orders, 2
 * the reservations. Opening a line shows it in JIssueItemsPreparedFromCheckIn with the same
 * calledFor, where its prepared (1) or reserved (2) garments are issued; the lines are read again
 * when that window closes.
 */
public class IssueItemsForSDOTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * 0 until setCalledFor is called; it is passed unchanged both to the server query and to each
     * line's form.
     */
    private int calledFor;

    /**
     * @param owner the stock-delivery form the table is on
     */
    public IssueItemsForSDOTable(JABSPresentationObject owner) {
        // Only modify (which opens a line) and refresh are offered.
        super(false, button_modify | button_refresh, false, false, false);
    }

    /** 1 back orders, 2 reservations. */
    public void setCalledFor(int calledFor) {
        this.calledFor = calledFor;
    }

    public int getCalledFor() {
        return calledFor;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().getIssueItemsForSDO(sc, calledFor);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
            private static final long serialVersionUID = 1L;

            protected JABSPresentationObjectGeneric createPresentationObject() {
                JIssueItemsPreparedFromCheckIn form = new JIssueItemsPreparedFromCheckIn();
                // The form must know whether it works on back orders (1) or reservations (2)
                // before it is shown.
                form.setCalledFor(calledFor);
                return form;
            }

            {
                // garments are issued as they are scanned or assigned
                setNothingToSave();
            }

            /** The work order is only looked at, but its line may be issued. */
            protected boolean isParentInModifyMode() {
                return true;
            }

            public boolean actionClose() {
                // A refused close leaves the table unchanged; only a completed close reads the
                // lines again, so the new quantities appear.
                if (!super.actionClose()) {
                    return false;
                }
                populateLastSelectionCriteria();
                return true;
            }
        };
        dialog.setTitleForm(ABSResourceBundle.getBundle("IssueNonPoolItem_Res").getString("titleIssueItems"));
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            private final String[] columns = {"colProduct", "colSize", "colGrade", "colCodeUniquely", "colOrdered", "colFilled",
                    "colToDo", "colBackOrder", "colPrepared", "colReserved", "colPicked"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return ABSResourceBundle.getBundle("IssueNonPoolItem_Res").getString(columns[col]);
            }

            public Class getColumnClass(int col) {
                // Column 3 is a Boolean flag, columns 4 to 10 are Long quantities, and columns 0
                // to 2 are text.
                return col == 3 ? Boolean.class : col >= 4 ? Long.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                WorkOrderLine wol = (WorkOrderLine) getObjectAt(row);
                switch (col) {
                    // The code and description are joined by a space. A missing description leaves
                    // the code followed by a trailing space, for example "P1 ".
                    case 0: return wol.getProduct() == null ? null : wol.getProduct().getCode() + " "
                            + (WorkOrderLinesToIssueTable.description(wol.getProduct()) == null ? ""
                                    : WorkOrderLinesToIssueTable.description(wol.getProduct()));
                    case 1: return wol.getSizeDefinition() == null ? null : wol.getSizeDefinition().getCode();
                    case 2: return wol.getRequestedGrade() == null ? null : wol.getRequestedGrade().getCode();
                    case 3: return Boolean.valueOf(wol.isCodeUniquely());
                    case 4: return Long.valueOf(wol.getQuantityOrdered());
                    case 5: return Long.valueOf(wol.getQuantityFilled());
                    case 6: return Long.valueOf(wol.getQuantityTODO());
                    case 7: return Long.valueOf(wol.getQuantityBackOrder());
                    case 8: return Long.valueOf(wol.getQuantityPrepared());
                    case 9: return Long.valueOf(wol.getQuantityReserved());
                    // The default branch covers index 10, the picked quantity.
                    default: return Long.valueOf(wol.getQuantityPicked());
                }
            }
        };
    }
}
