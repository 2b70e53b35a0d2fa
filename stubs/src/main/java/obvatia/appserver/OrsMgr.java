package obvatia.appserver;

/**
 * Stands in for the application server's ORS manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class OrsMgr extends GenericMgr {
}
