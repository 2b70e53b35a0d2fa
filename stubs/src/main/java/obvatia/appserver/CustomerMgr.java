package obvatia.appserver;

/**
 * Stands in for the application server's customer manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class CustomerMgr extends GenericMgr {
}
