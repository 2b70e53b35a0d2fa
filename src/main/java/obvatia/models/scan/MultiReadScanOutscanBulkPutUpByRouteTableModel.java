package obvatia.models.scan;

/**
 * The contents of an outscan-pool batch of a bulk put-up route, by product and size.
 */
public class MultiReadScanOutscanBulkPutUpByRouteTableModel extends MultiReadOutscanPoolBatchContentsTableModel {
}
