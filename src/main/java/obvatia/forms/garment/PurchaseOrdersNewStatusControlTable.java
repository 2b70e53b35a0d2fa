package obvatia.forms.garment;

/**
 * Tab of JPurchaseOrderStatusControl: the orders to be ordered (new and approved) of the stockroom.
 */
public class PurchaseOrdersNewStatusControlTable extends PurchaseOrdersStatusControlTable {

    int getStatusGroup() {
        return 0;
    }
}
