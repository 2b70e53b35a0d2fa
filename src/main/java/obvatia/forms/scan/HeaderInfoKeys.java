package obvatia.forms.scan;

/**
 * The header values handed to a multi-read dialog: the work order and line, what is to be
 * issued, and the stock it comes from.
 */
public enum HeaderInfoKeys {
    WO_NUMBER, WO_ID, WOL_ID, TO_DO_QTY, CUSTOMER, PRODUCT_ID, SIZE_ID, PRODUCT_SIZE_DESC, FIN_MET_ID, REASON_ID,
    GRADE_ID, GRADE, ISSUED_GRADE_ID, END_DATE_RENT, ITEM_WILL_BE_SOLD, IS_UNIQUE_STOCK, PO_ID, PO_NUMBER, POL_ID,
    STOCKROOM_LOCATION_IDs, STOCKROOM_ID, CUSTOMER_OWNED, IS_TEMPORARY_ID, SUPPLIER_ID, IS_PASSIVE_STOCK_OWNED,
    UPDATING_TRANSFER_STOCK
}
