package obvatia.appserver;

/**
 * Stands in for the application server's scan manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class ScanMgr extends GenericMgr {
}
