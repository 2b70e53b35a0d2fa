package obvatia.appserver;

/**
 * Stands in for the application server's configuration helper manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class ConfigurationMgrHelper extends GenericMgr {
}
