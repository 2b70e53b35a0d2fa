package obvatia.newprintingengine;

import obvatia.bl.plant.Workstation;

/**
 * Stands in for the printing engine manager (the client of the report/printing server): a report
 * printed "as configured" for the workstation is written by ReportEngineNew.writeOutput into the
 * report folder instead of going to a printer.
 */
public class PrintingEngineManager {

    private static PrintingEngineManager instance;

    private int reportServerPort;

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

    /** The port of the report server; the stand-in connects to none. */
    public void setReportServerRMIport(int port) {
        reportServerPort = port;
    }

    /** Connecting to the report server: nothing to connect to in the stand-in. */
    public void connectReportServer() {
    }

    /**
     * Exports the report to PDF on the report server: the stand-in writes what it would export
     * into the report folder and a placeholder PDF (named after the document number) into the
     * report's PDF export folder.
     */
    public void exportReportOnServer(ReportEngineNew ren, String workstationDescription, boolean silent) throws Exception {
        ren.writeOutput("export");
        if (ren.getPdfExportPath() != null) {
            java.io.File folder = new java.io.File(ren.getPdfExportPath());
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new java.io.IOException("Cannot create the PDF folder " + folder);
            }
            String name = ren.getInvoiceInfo() == null ? String.valueOf(System.currentTimeMillis())
                    : String.valueOf(ren.getInvoiceInfo().getNumber());
            java.io.PrintWriter out = new java.io.PrintWriter(new java.io.File(folder, name + ".pdf"), "UTF-8");
            out.println("placeholder PDF of " + ren.getReportName() + " " + ren.getInvoiceInfo());
            out.close();
        }
    }
}
