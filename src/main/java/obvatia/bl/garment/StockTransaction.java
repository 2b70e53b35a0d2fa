/*
 * Persistent record of one stock movement against a stock definition and a quality grade, the same
 * pair that StockReservationPerGrade is keyed by. It only stores values: nothing here applies the
 * quantity to any on-stock or reserved count. The type, reference and remark are free strings.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import java.sql.Date;

/**
 * A movement of stock of one stock item in one grade: receipt (positive quantity) or issue (negative) on a date.
 */
public class StockTransaction extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StockDefinitionPerItem stockDefinitionPerItem;
    private QualityGrade qualityGrade;
    private Date transactionDate;
    /**
     * The type is a String; no set of codes is defined or checked in this class.
     */
    private String transactionType;
    /**
     * Signed: a receipt of 5 is stored as 5 and an issue of 5 as -5, with no check that the sign
     * matches the type.
     */
    private long quantity;
    private String reference;
    /**
     * Optional free text, not checked for null or length.
     */
    private String remark;
    private ReasonCode reasonCode;

    public StockTransaction() {
    }

    public StockTransaction(long id) {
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

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The reason of the movement (null when none was given). */
    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }
}
