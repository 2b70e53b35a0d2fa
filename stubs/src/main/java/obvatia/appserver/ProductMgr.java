package obvatia.appserver;

/**
 * Stands in for the application server's product manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class ProductMgr extends GenericMgr {
}
