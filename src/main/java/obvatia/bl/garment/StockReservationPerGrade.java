/*
 * Persistent record that pairs one stock definition with one quality grade and carries two
 * quantities. It has only getters and setters, so nothing here ties the reserved quantity to the
 * quantity on stock or updates either one from transactions.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * The stock of one stock item in one quality grade: the quantity on stock and the quantity reserved of it.
 */
public class StockReservationPerGrade extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StockDefinitionPerItem stockDefinitionPerItem;
    private QualityGrade qualityGrade;
    /**
     * Neither quantity is checked for sign, and setting one leaves the other unchanged.
     */
    private long qtyOnStock;
    private long qtyReserved;

    public StockReservationPerGrade() {
    }

    public StockReservationPerGrade(long id) {
        super(id);
    }

    public StockDefinitionPerItem getStockDefinitionPerItem() {
        return stockDefinitionPerItem;
    }

    public void setStockDefinitionPerItem(StockDefinitionPerItem stockDefinitionPerItem) {
        this.stockDefinitionPerItem = stockDefinitionPerItem;
    }

    public QualityGrade getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(QualityGrade qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    public long getQtyOnStock() {
        return qtyOnStock;
    }

    public void setQtyOnStock(long qtyOnStock) {
        this.qtyOnStock = qtyOnStock;
    }

    public long getQtyReserved() {
        return qtyReserved;
    }

    public void setQtyReserved(long qtyReserved) {
        this.qtyReserved = qtyReserved;
    }

}
