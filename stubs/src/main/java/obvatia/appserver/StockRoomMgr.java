package obvatia.appserver;

/**
 * Stands in for the application server's stock-room manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class StockRoomMgr extends GenericMgr {
}
