package obvatia.appserver;

/**
 * Stands in for the application server's application-access manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class ApplicationAccessMgr extends GenericMgr {
}
