package obvatia.newprintingengine;

import obvatia.bl.plant.Workstation;

/**
 * Stands in for the printing engine manager (the client of the report/printing server): a report
 * printed "as configured" for the workstation is written by ReportEngineNew.writeOutput into the
 * report folder instead of going to a printer.
 */
public class PrintingEngineManager {

    private static PrintingEngineManager instance;

    private PrintingEngineManager() {
    }

    public static synchronized PrintingEngineManager getInstance() {
        if (instance == null) {
            instance = new PrintingEngineManager();
        }
        return instance;
    }

    /**
     * Prints the report on the printer configured for the workstation (here: writes it into the
     * report folder).
     */
    public void doPrintConfigured(ReportEngineNew ren, Object printer, int copies, Object printerTray,
            boolean silent, int orientation, Workstation workstation) throws Exception {
        ren.writeOutput("print");
    }
}
