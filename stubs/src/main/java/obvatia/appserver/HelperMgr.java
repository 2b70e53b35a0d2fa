package obvatia.appserver;

/**
 * Stands in for the application server's helper (look-ups by code) manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class HelperMgr extends GenericMgr {
}
