package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Language;
import obvatia.util.ITableRowHelper;

import java.util.ArrayList;

/**
 * Turns a purchase order into a row of the purchase-order search: ID, number, stockroom,
 * customer number, supplier number, requested and order date (as Long), status, origin, type
 * (external / internal), then the status, customer, supplier and stockroom objects and the order
 * type (Integer, 0 external, 1 internal).
 */
public class PurchaseOrderSRCTableRowHelper implements ITableRowHelper {

    private static final long serialVersionUID = 1L;

    private final Language language;

    public PurchaseOrderSRCTableRowHelper(Language language) {
        this.language = language;
    }

    public ArrayList mapObjectToRow(Object obj) {
        PurchaseOrderHeader po = (PurchaseOrderHeader) obj;
        ArrayList row = new ArrayList();
        row.add(Long.valueOf(po.getID()));
        row.add(Long.valueOf(po.getPurchaseOrderNumber()));
        row.add(po.getStockRoom() == null ? null : po.getStockRoom().toString());
        row.add(po.getCustomer() == null ? null : Long.valueOf(po.getCustomer().getNumber()));
        row.add(po.getSupplier() == null ? null : Long.valueOf(po.getSupplier().getSupplierNumber()));
        row.add(po.getRequestedDate() == null ? null : Long.valueOf(po.getRequestedDate().getTime()));
        row.add(po.getOrderDate() == null ? null : Long.valueOf(po.getOrderDate().getTime()));
        DescriptionObject status = po.getStatus() == null ? null : po.getStatus().getDescription(language);
        row.add(status == null ? (po.getStatus() == null ? null : po.getStatus().getCode()) : status.getDescription());
        row.add(String.valueOf(po.getOrigin()));
        row.add(obvatia.util.ABSResourceBundle.getBundle("PurchaseOrder_Res").getString(po.getPurchaseorderType() == 1 ? "Internal" : "External"));
        row.add(po.getStatus());
        row.add(po.getCustomer());
        row.add(po.getSupplier());
        row.add(po.getStockRoom());
        row.add(Integer.valueOf(po.getPurchaseorderType()));
        return row;
    }
}
