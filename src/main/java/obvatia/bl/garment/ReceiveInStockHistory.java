/*
 * Logs one receipt into stock as a plain bean. It holds when the receipt happened, how many items,
 * which item by primary ID, and where the stock was put as a row code and a location code. Receipt
 * and lot numbers are kept as text. No field links it to a purchase order or stockroom object, so
 * these are stored only as values.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import java.sql.Timestamp;

/**
 * A receipt of purchase-order items into stock: date, quantity, the item's primary ID, the stockroom location (row / location), receipt and lot number.
 */
public class ReceiveInStockHistory extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Timestamp receiveDate;
    /**
     * A long stored without a sign check; 0 until set.
     */
    private long quantity;
    private String primaryId;
    /**
     * The place is split into rowCode and locationCode, both text, null until set, and not checked
     * against any stockroom.
     */
    private String rowCode;
    private String locationCode;
    /**
     * Receipt and lot numbers are strings, so leading zeros and letters are kept exactly as given.
     */
    private String receiptNumber;
    private String lotNumber;

    public ReceiveInStockHistory() {
    }

    public ReceiveInStockHistory(long id) {
        super(id);
    }

    public Timestamp getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(Timestamp receiveDate) {
        this.receiveDate = receiveDate;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

}
