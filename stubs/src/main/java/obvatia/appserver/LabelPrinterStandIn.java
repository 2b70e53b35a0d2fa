package obvatia.appserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Stands in for the label printers: writes each label job it is handed into a text file (its
 * properties, one a line) in the label folder, so a run can be checked. The folder is
 * "labels" in the output folder, which the system property obvatia.output.dir names (default
 * obvatia-output in the system temp folder).
 */
public final class LabelPrinterStandIn {

    public static final String OUTPUT_DIR_PROPERTY = "obvatia.output.dir";

    private static int printed;

    private LabelPrinterStandIn() {
    }

    /** The folder labels are written to. */
    public static File getLabelFolder() {
        String dir = System.getProperty(OUTPUT_DIR_PROPERTY);
        File output = dir != null && dir.trim().length() > 0 ? new File(dir.trim())
                : new File(System.getProperty("java.io.tmpdir"), "obvatia-output");
        return new File(output, "labels");
    }

    /** Writes one file per label job; a null or empty list prints nothing. */
    public static synchronized void print(Collection jobs) throws IOException {
        if (jobs == null || jobs.isEmpty()) {
            return;
        }
        File folder = getLabelFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create the label folder " + folder);
        }
        for (Iterator it = jobs.iterator(); it.hasNext();) {
            Object job = it.next();
            printed++;
            File file = new File(folder, "label-" + System.currentTimeMillis() + "-" + printed + ".txt");
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
            try {
                write(out, job);
            } finally {
                out.close();
            }
        }
    }

    private static void write(PrintWriter out, Object job) {
        if (job == null) {
            out.println("null");
            return;
        }
        out.println("class=" + job.getClass().getName());
        Method[] methods = job.getClass().getMethods();
        Arrays.sort(methods, new Comparator<Method>() {
            public int compare(Method a, Method b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            String n = m.getName();
            if (m.getParameterTypes().length != 0 || n.equals("getClass")
                    || !((n.startsWith("get") && n.length() > 3) || (n.startsWith("is") && n.length() > 2))) {
                continue;
            }
            String property = n.startsWith("get") ? n.substring(3) : n.substring(2);
            Object value;
            try {
                value = m.invoke(job);
            } catch (Exception e) {
                value = e.toString();
            }
            out.println(property + "=" + value);
        }
    }
}
