/*
 * Lists stockrooms by code and name, either all of them or only those managed by the session's
 * business unit. Every refresh leaves the combo with no selection. A stockroom missing from the
 * current list can still be selected by adding it first.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/**
 * Combo of the stockrooms (code and name).
 */
public class StockRoomComboBox extends JABSComboBox {

    private StockRoomComboModel model;

    private StockRoomComboBox(StockRoomComboModel model) {
        super(model);
        this.model = model;
    }

    /** A combo of every stockroom. */
    public static StockRoomComboBox createComboBox() {
        StockRoomComboBox combo = new StockRoomComboBox(new StockRoomComboModel(null));
        // The combo is filled straight away; null criteria mean every stockroom.
        combo.refresh(null);
        return combo;
    }

    /** Lists only the stockrooms managed by the session's business unit. */
    public void refreshCurrentBU() {
        SelectionCriteria sc = new SelectionCriteria();
        // Filters on the ID of the session's current business unit.
        sc.addCondition("managedByBU", SelectionCriteria.EQUAL,
                Long.valueOf(ABSSettings.getCurrentBusinessUnit().getID()), SelectionCriteria.AND);
        refresh(sc);
    }

    private void refresh(SelectionCriteria sc) {
        ArrayList data = null;
        try {
            data = ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(sc, StockRoom.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // A failed or null load gives an empty list rather than keeping the old one.
        model.populate(data == null ? new ArrayList() : data);
        // The selection is cleared after each reload, so callers must select again.
        setSelectedItem(null);
    }

    /** Selects the stockroom, adding it to the list first when it is not in it; null clears the selection. */
    public void refreshExtraObjectAndSelect(StockRoom stockRoom) {
        // The lookup is by ID; an absent stockroom is appended so it can be shown, for example one
        // outside the business-unit filter.
        if (stockRoom != null && model.getIndexOf(stockRoom.getID()) < 0) {
            model.addObject(stockRoom);
        }
        setSelectedItem(stockRoom);
    }

    public static class StockRoomComboModel extends ABSCodeDescriptionTableModel {

        public StockRoomComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            StockRoom sr = (StockRoom) getObjectAt(row);
            // Column 0 shows the code and any other column the name.
            return col == 0 ? sr.getCode() : sr.getName();
        }
    }
}
