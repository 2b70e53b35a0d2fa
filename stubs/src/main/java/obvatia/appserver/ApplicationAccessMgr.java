package obvatia.appserver;

import java.util.ArrayList;

import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.plant.Plant;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's application-access manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, label printers, label print engines and the label print queue.
 */
public class ApplicationAccessMgr extends GenericMgr {

    /** The label printers fulfilling the criteria. */
    public ArrayList getAllLabelPrinters(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, LabelPrinter.class);
    }

    public void deleteLabelPrinter(long id) throws ServerArchipelException {
        genericDelete(id, LabelPrinter.class);
    }

    /** The label layout the printer prints by default, as stored now; null when it has none. */
    public LabelLayout getDefaultConfiguredLabelLayout(LabelPrinter printer) throws ServerArchipelException {
        LabelPrinter stored = printer == null ? null : (LabelPrinter) genericLoad(printer.getID(), LabelPrinter.class);
        if (stored == null || stored.getDefaultLabelLayout() == null) {
            return null;
        }
        return (LabelLayout) genericLoad(stored.getDefaultLabelLayout().getID(), LabelLayout.class);
    }

    /** The label jobs of the print queue fulfilling the criteria. */
    public ArrayList getAllPrintQueue(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, PrintQueue.class);
    }

    /** The label job with the ID; NoDataFoundException when it is gone. */
    public PrintQueue getPrintQueue(long id) throws ServerArchipelException {
        PrintQueue pq = (PrintQueue) genericLoad(id, PrintQueue.class);
        if (pq == null) {
            throw new NoDataFoundException("No label job with ID " + id);
        }
        return pq;
    }

    public void deletePrintQueue(long id) throws ServerArchipelException {
        genericDelete(id, PrintQueue.class);
    }

    /** Every plant but the one given. */
    public ArrayList getAllPlantsForCopyPurgeConfiguration(long plantIdToBeExcluded) throws ServerArchipelException {
        ArrayList plants = genericGetAll(null, Plant.class);
        plants.remove(new Plant(plantIdToBeExcluded));
        return plants;
    }

    /** Sends a test e-mail through the SMTP server with the plant's mail settings (the mail stand-in writes it). */
    public void sendTestMail(long plantID, String smtpServer, int port, String user, String password, String to)
            throws ServerArchipelException {
        Plant plant = (Plant) genericLoad(plantID, Plant.class);
        try {
            MailStandIn.send(smtpServer, port, user, to, "Test e-mail",
                    "Test e-mail sent with the mail settings of plant " + (plant == null ? String.valueOf(plantID) : plant.getCode()) + ".");
        } catch (java.io.IOException e) {
            throw new ServerArchipelException("The test e-mail cannot be sent: " + e.getMessage());
        }
    }

    /** The label print engines that fulfil the criteria (e.g. description containing a text). */
    public ArrayList getAllLabelPrinterEngines(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, LabelPrintEngine.class);
    }

    /** Stores the parameters of a report run under a new run ID, which it returns. */
    public long createReportParams(ArrayList params) throws ServerArchipelException {
        long runID = getStore().nextID();
        for (java.util.Iterator it = params.iterator(); it.hasNext();) {
            obvatia.bl.applicationaccess.ReportParam param = (obvatia.bl.applicationaccess.ReportParam) it.next();
            param.setReportRunID(runID);
            getStore().create(param);
        }
        return runID;
    }
}
