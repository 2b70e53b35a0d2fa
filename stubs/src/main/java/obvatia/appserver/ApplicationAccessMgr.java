package obvatia.appserver;

import java.util.ArrayList;

import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's application-access manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store and the label print engines.
 */
public class ApplicationAccessMgr extends GenericMgr {

    /** The label print engines that fulfil the criteria (e.g. description containing a text). */
    public ArrayList getAllLabelPrinterEngines(SelectionCriteria sc) throws ServerArchipelException {
        return getStore().getAll(sc, LabelPrintEngine.class);
    }
}
