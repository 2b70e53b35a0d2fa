package obvatia.forms.garment;

/**
 * Tab of JPurchaseOrderStatusControl: the cancelled orders of the stockroom.
 */
public class PurchaseOrdersCancelledStatusControlTable extends PurchaseOrdersStatusControlTable {

    int getStatusGroup() {
        return 3;
    }
}
