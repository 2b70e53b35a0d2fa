package obvatia.forms.product;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomSupplier;
import obvatia.bl.product.Supplier;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Color;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo of the suppliers ("number name"). Filling it selects nothing. It can show inactive
 * suppliers (inactive date before today) and one unavailable supplier on the inactive colour.
 */
public class SupplierComboBox extends JABSComboBox {

    private SupplierComboModel model;
    private boolean highlightInactive;
    private boolean highlightUnavailableObject;
    private boolean highlightOnlyWhenEnabled;
    private long unavailableObjectID = -2L;
    private Color standardColor;

    private SupplierComboBox(SupplierComboModel model) {
        super(model);
        this.model = model;
        standardColor = getBackground();
    }

    public static SupplierComboBox createComboBox() {
        return new SupplierComboBox(new SupplierComboModel());
    }

    /** A combo that shows inactive suppliers on the inactive colour. */
    public static SupplierComboBox createComboBoxWithHightlightInactive() {
        SupplierComboBox cmb = createComboBox();
        cmb.highlightInactive = true;
        return cmb;
    }

    /** The active suppliers. */
    public void refresh() {
        fill(false);
    }

    /** Every supplier, active or not. */
    public void refreshForActiveAndInactiveSuppliers() {
        fill(true);
    }

    /** The active suppliers of the stockroom. */
    public void refresh(long stockRoomID) {
        refreshForSpecificSupplierType(stockRoomID, -1);
    }

    /** The active suppliers of the stockroom of one type (0 external, 1 internal; -1 every type). */
    public void refreshForSpecificSupplierType(long stockRoomID, int supplierType) {
        ArrayList suppliers = new ArrayList();
        try {
            StockRoom sr = (StockRoom) ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(stockRoomID, StockRoom.class);
            for (Iterator it = (sr == null ? new ArrayList() : sr.getAllSuppliers()).iterator(); it.hasNext();) {
                Supplier s = ((StockRoomSupplier) it.next()).getSupplier();
                if (s != null && (supplierType == -1 || s.getSupplierType() == supplierType)) {
                    suppliers.add(s);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        fill(false, suppliers);
    }

    private void fill(boolean withInactive) {
        try {
            fill(withInactive, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }

    private void fill(boolean withInactive, ArrayList suppliers) {
        ArrayList data = new ArrayList();
        try {
            Date today = new Date(System.currentTimeMillis());
            for (Iterator it = suppliers.iterator(); it.hasNext();) {
                Supplier s = (Supplier) it.next();
                if (withInactive || !isInactive(s, today)) {
                    data.add(s);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        Object selected = getSelectedItem();
        model.setDataArray(data);
        if (selected != null && !data.contains(selected)) {
            setSelectedItem(null);
        }
    }

    private static boolean isInactive(Supplier s, Date today) {
        return s.getDateinactive() != null && ABSUtil.compareSQLDates(s.getDateinactive(), today) < 0;
    }

    /**
     * @param highlight show the unavailable supplier (setUnavailableObjectID) on the inactive colour
     * @param onlyWhenEnabled only while the combo is enabled
     */
    public void setHighlightUnavailableObject(boolean highlight, boolean onlyWhenEnabled) {
        highlightUnavailableObject = highlight;
        highlightOnlyWhenEnabled = onlyWhenEnabled;
    }

    /** Takes the combo's present background as its standard colour. */
    public void setColoredStandard() {
        standardColor = getBackground();
        setBackground(standardColor);
    }

    /** The supplier shown as unavailable (-2: none). */
    public void setUnavailableObjectID(long id) {
        unavailableObjectID = id;
    }

    /** The background the selected supplier asks for: the inactive colour or the standard one. */
    public Color getBgColor() {
        Object selected = getSelectedItem();
        return selected != null && shouldAppearHightlighted(selected) ? ABSSettings.COLOR_INACTIVE : standardColor;
    }

    public void setBgColor(Color color) {
        setBackground(color);
    }

    protected boolean shouldAppearHightlighted(Object obj) {
        if (!(obj instanceof Supplier)) {
            return false;
        }
        Supplier s = (Supplier) obj;
        if (highlightUnavailableObject && s.getID() == unavailableObjectID && (isEnabled() || !highlightOnlyWhenEnabled)) {
            return true;
        }
        return highlightInactive && isInactive(s, new Date(System.currentTimeMillis()));
    }

    static class SupplierComboModel extends ABSCodeDescriptionTableModel {
        public Object getValueAt(int row, int col) {
            Supplier s = (Supplier) getObjectAt(row);
            return col == 0 ? String.valueOf(s.getSupplierNumber()) : s.getName();
        }
    }
}
