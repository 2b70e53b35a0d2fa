package obvatia.newprintingengine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the report engine (the printing engine's report job): it holds the report name,
 * the dialog it is printed from and the report parameters, and writes what it would print into
 * a text file in the "reports" folder of the output folder, which the system property
 * obvatia.output.dir names (default obvatia-output in the system temp folder).
 * A parameter set more than once (a list parameter) keeps every value in the order set.
 */
public class ReportEngineNew {

    public static final String OUTPUT_DIR_PROPERTY = "obvatia.output.dir";

    private static int written;

    private final String reportName;
    private final String dialogCode;
    private final Map<String, List<String>> parameters = new LinkedHashMap<String, List<String>>();
    private InvoiceInfo invoiceInfo;
    private String pdfExportPath;

    public ReportEngineNew(String reportName) {
        this(reportName, null);
    }

    public ReportEngineNew(String reportName, String dialogCode) {
        this.reportName = reportName;
        this.dialogCode = dialogCode;
    }

    public String getReportName() {
        return reportName;
    }

    public String getDialogCode() {
        return dialogCode;
    }

    /** Adds a value to the parameter; a name set again gets one more value (a list parameter). */
    public void setParameter(String name, String value) {
        List<String> values = parameters.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            parameters.put(name, values);
        }
        values.add(value);
    }

    /** The first value of the parameter, or null when it is not set. */
    public String getParameter(String name) {
        List<String> values = parameters.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of the parameter in the order set; empty when it is not set. */
    public List<String> getParameterValues(String name) {
        List<String> values = parameters.get(name);
        return values == null ? new ArrayList<String>() : new ArrayList<String>(values);
    }

    /** The names of the parameters set, in the order first set. */
    public List<String> getParameterNames() {
        return new ArrayList<String>(parameters.keySet());
    }

    public InvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }

    public String getPdfExportPath() {
        return pdfExportPath;
    }

    public void setPdfExportPath(String pdfExportPath) {
        this.pdfExportPath = pdfExportPath;
    }

    /** The folder reports are written to. */
    public static File getReportFolder() {
        String dir = System.getProperty(OUTPUT_DIR_PROPERTY);
        File output = dir != null && dir.trim().length() > 0 ? new File(dir.trim())
                : new File(System.getProperty("java.io.tmpdir"), "obvatia-output");
        return new File(output, "reports");
    }

    /**
     * Writes what would be printed (action, e.g. "print" or "export", then report, dialog, every
     * parameter value, invoice info, PDF path) into a new file of the report folder.
     */
    public File writeOutput(String action) throws IOException {
        File folder = getReportFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create the report folder " + folder);
        }
        File file;
        synchronized (ReportEngineNew.class) {
            written++;
            file = new File(folder, "report-" + System.currentTimeMillis() + "-" + written + ".txt");
        }
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            out.println("action=" + action);
            out.println("report=" + reportName);
            out.println("dialog=" + dialogCode);
            for (Iterator<Map.Entry<String, List<String>>> it = parameters.entrySet().iterator(); it.hasNext();) {
                Map.Entry<String, List<String>> e = it.next();
                for (String value : e.getValue()) {
                    out.println("parameter " + e.getKey() + "=" + value);
                }
            }
            if (invoiceInfo != null) {
                out.println("invoiceInfo=" + invoiceInfo);
            }
            if (pdfExportPath != null) {
                out.println("pdfExportPath=" + pdfExportPath);
            }
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * What a printed document is filed under: its number, the document type and the number of
     * the party it is for.
     */
    public static class InvoiceInfo {

        private final long number;
        private final int documentType;
        private final long partyNumber;

        public InvoiceInfo(long number, int documentType, long partyNumber) {
            this.number = number;
            this.documentType = documentType;
            this.partyNumber = partyNumber;
        }

        public long getNumber() {
            return number;
        }

        public int getDocumentType() {
            return documentType;
        }

        public long getPartyNumber() {
            return partyNumber;
        }

        public String toString() {
            return "number " + number + ", type " + documentType + ", party " + partyNumber;
        }
    }
}
