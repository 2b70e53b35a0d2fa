package obvatia.forms.garment;

/**
 * Tab of JPurchaseOrderStatusControl: the ordered orders (sent or confirmed) of the stockroom.
 */
public class PurchaseOrdersInProgressStatusControlTable extends PurchaseOrdersStatusControlTable {

    int getStatusGroup() {
        return 1;
    }
}
