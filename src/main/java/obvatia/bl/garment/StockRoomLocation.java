/*
 * Bean for a stockroom location, plus one lookup. getAllProducts asks the application server's
 * stockroom manager for every StandardLocationPerProduct whose stockRoomLocationID equals this
 * location's ID. The result is not cached, so each call makes a new server request.
 */
package obvatia.bl.garment;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.util.SelectionCriteria;

/**
 * A location (row and place) in a stockroom, with the products stored there by standard.
 */
public class StockRoomLocation extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StockRoom stockRoom;
    private String rowCode;
    private String locationCode;
    private int locationType;
    private boolean overflowLocation;

    public StockRoom getStockRoom() { return stockRoom; }
    public void setStockRoom(StockRoom stockRoom) { this.stockRoom = stockRoom; }
    public String getRowCode() { return rowCode; }
    public void setRowCode(String rowCode) { this.rowCode = rowCode; }
    public String getLocationCode() { return locationCode; }
    public void setLocationCode(String locationCode) { this.locationCode = locationCode; }
    public int getLocationType() { return locationType; }
    public void setLocationType(int locationType) { this.locationType = locationType; }
    public boolean isOverflowLocation() { return overflowLocation; }
    public void setOverflowLocation(boolean overflowLocation) { this.overflowLocation = overflowLocation; }

    /** Every standard product stored for this location, read from the server (empty while unsaved). */
    public ArrayList getAllProducts() {
        // An ID of 0 or below cannot be the key of any stored row, so the server is not asked.
        if (getID() <= 0) {
            return new ArrayList();
        }
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Filters on the child row's location key, which is boxed as a Long.
            sc.addCondition("stockRoomLocationID", SelectionCriteria.EQUAL, Long.valueOf(getID()), SelectionCriteria.AND);
            return obvatia.proxy.ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(sc, StandardLocationPerProduct.class);
        } catch (Exception e) {
            obvatia.util.ExceptionHandler.handle(e);
            return new ArrayList();
        }
    }

    /**
     * Same null handling as StockRoom.toString: row "R2" with location "07" gives "R2 07", and
     * both null give " ".
     */
    public String toString() {
        return (rowCode == null ? "" : rowCode) + " " + (locationCode == null ? "" : locationCode);
    }
}
