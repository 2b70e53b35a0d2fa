/*
 * Lets a user review work order lines, pick a processing stockroom for each line's work order and
 * tick lines for processing. Only the stockroom and process columns are editable. A stockroom edit
 * writes straight to the WorkOrder object, while ticks live only in this model as a set of row
 * indexes that setDataArray clears. After either edit, setValueAt marks the model edited, fires a
 * cell update and enables the OK button of the parent dialog if it is a
 * WorkOrderProcessingStockRoomForm. setParentDialog must therefore be called first for that button
 * to react.
 */
package obvatia.models.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.garment.StockRoomComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.Component;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * The proposed work-order lines and the stockroom that processes each work order: work order,
 * customer, product, size, stockroom (editable), quantity, reference number, process (ticked),
 * business unit, user and timestamp.
 */
public class WorkOrderProcessingStockRoomTableModel extends ABSPOTableModel {

    /**
     * getColumnClass reports this column as StockRoom, so a table can choose an editor and
     * renderer by that class, such as the ones built by createStockroomComboBox and
     * createStockroomRenderer.
     */
    public static final int STOCKROOM_COL = 5;
    public static final int PROCESS_COL = 8;

    private static final String[] KEYS = {"colWorkOrder", "colCustomerNumber", "colCustomerName", "colProduct", "colSize",
        "colStockroom", "colQuantity", "colReferenceNumber", "colProcess", "colBusinessUnit", "colSystemUser", "colTimestamp"};

    /**
     * The set holds row indexes, not line objects, so a tick refers to a position in the current
     * data array and must be dropped whenever that array changes.
     */
    private final Set<Integer> ticked = new HashSet<Integer>();
    /**
     * This may be left null. Edits still apply then, but no OK button is enabled.
     */
    private ABSSelectionDialog parentDialog;

    public void setParentDialog(ABSSelectionDialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    /** A combo of the stockrooms, the editor of the stockroom column. */
    public static JABSComboBox createStockroomComboBox() {
        return StockRoomComboBox.createComboBox();
    }

    /** Shows a stockroom as its code and name. */
    public static TableCellRenderer createStockroomRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                    int row, int col) {
                // The renderer passes the stockroom's toString text instead of the object, and an
                // empty string for null.
                return super.getTableCellRendererComponent(table, value == null ? "" : value.toString(), isSelected, hasFocus,
                        row, col);
            }
        };
    }

    public void setDataArray(java.util.ArrayList dataArray) {
        // Ticks are cleared before the new rows are set, so no old index can mark a different
        // line.
        ticked.clear();
        super.setDataArray(dataArray);
    }

    /** Whether the line is ticked to be processed. */
    public boolean isTicked(int row) {
        return ticked.contains(Integer.valueOf(row));
    }

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("WorkOrder_Res").getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        switch (col) {
            case 0: case 1: return Long.class;
            case STOCKROOM_COL: return StockRoom.class;
            case 6: return Integer.class;
            case PROCESS_COL: return Boolean.class;
            case 11: return Timestamp.class;
            default: return String.class;
        }
    }

    public boolean isCellEditable(int row, int col) {
        return col == STOCKROOM_COL || col == PROCESS_COL;
    }

    public Object getValueAt(int row, int col) {
        WorkOrderLine line = (WorkOrderLine) getObjectAt(row);
        WorkOrder wo = line.getWorkOrder();
        switch (col) {
            case 0: return wo == null ? null : Long.valueOf(wo.getWorkOrderNumber());
            case 1: return wo == null || wo.getCustomer() == null ? null : Long.valueOf(wo.getCustomer().getNumber());
            case 2: return wo == null || wo.getCustomer() == null ? null : wo.getCustomer().getName();
            case 3: return line.getProduct() == null ? null : line.getProduct().getCode();
            case 4: return line.getSizeDefinition() == null ? null : line.getSizeDefinition().getCode();
            // This returns the StockRoom object itself, matching the StockRoom column class; the
            // renderer turns it into text.
            case STOCKROOM_COL: return wo == null ? null : wo.getProcessingStockRoom();
            case 6: return Integer.valueOf(line.getQuantityOrdered());
            case 7: return wo == null || wo.getWorkOrderReferenceNumber() == null ? null : wo.getWorkOrderReferenceNumber().getReferenceNumber();
            // The value is read from the tick set and not from the line, so a tick is never stored
            // on the WorkOrderLine.
            case PROCESS_COL: return Boolean.valueOf(isTicked(row));
            case 9: return wo == null || wo.getBusinessUnit() == null ? null : wo.getBusinessUnit().getCode();
            // The user name is resolved through the server proxy on every read.
            case 10: return ProxyAppServer.getInstance().getSysUserName(line.getSystemUserID());
            default: return line.getTimestamp();
        }
    }

    /** A stockroom chosen for the line's work order, or the line ticked or unticked. */
    public void setValueAt(Object value, int row, int col) {
        WorkOrderLine line = (WorkOrderLine) getObjectAt(row);
        // A stockroom edit on a line with no work order matches neither branch and reaches the
        // early return, so nothing is marked edited.
        if (col == STOCKROOM_COL && line.getWorkOrder() != null) {
            // This writes to the work order, not the line, and only this one cell is then fired as
            // updated.
            line.getWorkOrder().setProcessingStockRoom((StockRoom) value);
        } else if (col == PROCESS_COL) {
            // Only Boolean.TRUE ticks a row; false, null or any other value unticks it. Ticking a
            // row that is already ticked leaves the set unchanged.
            if (Boolean.TRUE.equals(value)) {
                ticked.add(Integer.valueOf(row));
            } else {
                ticked.remove(Integer.valueOf(row));
            }
        } else {
            // Other columns, and stockroom edits on lines without a work order, change nothing and
            // fire no event.
            return;
        }
        // The flag is inherited from the parent model and is set here to record that the data was
        // changed.
        isAnythingEdited = true;
        fireTableCellUpdated(row, col);
        // Only a parent of type WorkOrderProcessingStockRoomForm is told to enable its OK button;
        // other dialog types are left alone.
        if (parentDialog instanceof obvatia.forms.garment.WorkOrderProcessingStockRoomForm) {
            ((obvatia.forms.garment.WorkOrderProcessingStockRoomForm) parentDialog).enableBtnOK();
        }
    }
}
