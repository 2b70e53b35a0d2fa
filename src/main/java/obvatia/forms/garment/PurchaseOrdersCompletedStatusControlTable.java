package obvatia.forms.garment;

/**
 * Tab of JPurchaseOrderStatusControl: the completed orders (received) of the stockroom.
 */
public class PurchaseOrdersCompletedStatusControlTable extends PurchaseOrdersStatusControlTable {

    int getStatusGroup() {
        return 2;
    }
}
