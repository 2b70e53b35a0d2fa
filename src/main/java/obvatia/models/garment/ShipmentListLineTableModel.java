/*
 * Presents each ShipmentListLine as eight columns gathered from the line, its work order line and
 * that line's work order. getValueAt resolves both parents first and checks every step, so a line
 * without a work order line, or a work order line without a work order, yields empty cells instead
 * of an exception. The column classes match the boxed values returned: Integer for transport unit
 * and quantity, and Long for the work order number.
 */
package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Lines of a shipment list: transport unit, work order, product code and description, size,
 * quantity, processing stockroom and the work order's business unit.
 */
public class ShipmentListLineTableModel extends ABSPOTableModel {

    /**
     * These are the header keys in display order. Their indexes must stay aligned with the cases
     * in getValueAt and getColumnClass.
     */
    private static final String[] COLUMNS = {"colTransportUnit", "colWorkOrder", "colProduct", "colDescription",
            "colSize", "colQuantity", "colStockroom", "colBusinessUnit"};

    private ABSResourceBundle res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    public Class getColumnClass(int col) {
        return col == 0 || col == 5 ? Integer.class : (col == 1 ? Long.class : String.class);
    }

    public Object getValueAt(int row, int col) {
        ShipmentListLine line = (ShipmentListLine) getObjectAt(row);
        WorkOrderLine wol = line.getWorkOrderLine();
        // Both parents are resolved once per cell. wo is null whenever wol is null, so the work
        // order columns only need to test wo.
        WorkOrder wo = wol == null ? null : wol.getWorkOrder();
        switch (col) {
            case 0:
                return Integer.valueOf(line.getTransportUnitNumber());
            case 1:
                return wo == null ? null : Long.valueOf(wo.getWorkOrderNumber());
            case 2:
                return wol == null || wol.getProduct() == null ? null : wol.getProduct().getCode();
            case 3:
                if (wol == null || wol.getProduct() == null) {
                    return null;
                }
                DescriptionObject desc = wol.getProduct().getDescription(ABSSettings.getCurrentLanguage());
                return desc == null ? null : desc.getDescription();
            case 4:
                return wol == null || wol.getSizeDefinition() == null ? null : wol.getSizeDefinition().getCode();
            case 5:
                return wol == null ? null : Integer.valueOf(wol.getQuantityOrdered());
            case 6:
                return wo == null || wo.getProcessingStockRoom() == null ? null : wo.getProcessingStockRoom().getCode();
            case 7:
                return wo == null || wo.getBusinessUnit() == null ? null : wo.getBusinessUnit().getCode();
            // Indexes beyond the eight columns give null instead of failing.
            default:
                return null;
        }
    }
}
