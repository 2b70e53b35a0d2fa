package obvatia.callback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import obvatia.util.JGenerationProgress;
import obvatia.util.ProcessCancelledException;

/**
 * The channel through which a long process on the application server reports its progress to the
 * client's progress dialog. The server reports (units, messages, the end); a CallbackThread
 * passes each report on to the JGenerationProgress. The server calls processFinished() when the
 * job ends, however it ends, so the dialog closes. Cancelling on the client is seen by the server
 * through isProcessCancelled() / checkCancelled().
 */
public class CallbackObject {

    private final String id;
    private final LinkedBlockingQueue<Report> reports = new LinkedBlockingQueue<Report>();
    private volatile boolean cancelled;
    private volatile boolean finished;

    public CallbackObject(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void startProcess() {
        reports.add(new Report(Report.STARTED, 0, null));
    }

    public void setNoOfUnitsBar(int units) {
        reports.add(new Report(Report.UNITS, units, null));
    }

    public void incrementBar() {
        reports.add(new Report(Report.INCREMENT, 0, null));
    }

    public void setNoOfSubunitsBar(int subunits) {
        reports.add(new Report(Report.SUBUNITS, subunits, null));
    }

    public void incrementSubUnitsBar() {
        reports.add(new Report(Report.INCREMENT_SUB, 0, null));
    }

    public void setMessage(String message) {
        reports.add(new Report(Report.MESSAGE, 0, message));
    }

    public void setErrorMessage(String message) {
        reports.add(new Report(Report.ERROR, 0, message));
    }

    /** The job has ended (done, failed or cancelled). */
    public void processFinished() {
        if (!finished) {
            finished = true;
            reports.add(new Report(Report.FINISHED, 0, null));
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /** Asked by the client: the job should stop. */
    public void cancelProcess() {
        cancelled = true;
    }

    public boolean isProcessCancelled() {
        return cancelled;
    }

    /** For the server: when the job is cancelled, ends it and throws ProcessCancelledException. */
    public void checkCancelled() {
        if (cancelled) {
            processFinished();
            throw new ProcessCancelledException("Process " + id + " cancelled");
        }
    }

    /**
     * Passes the next report on to the dialog, waiting at most the given time for one. False when
     * the report was the end of the job.
     */
    boolean relayNext(JGenerationProgress progress, long timeoutMillis) throws InterruptedException {
        Report report = reports.poll(timeoutMillis, TimeUnit.MILLISECONDS);
        if (report == null) {
            return true;
        }
        report.applyTo(progress);
        return report.type != Report.FINISHED;
    }

    private static class Report {
        static final int STARTED = 0;
        static final int UNITS = 1;
        static final int INCREMENT = 2;
        static final int SUBUNITS = 3;
        static final int INCREMENT_SUB = 4;
        static final int MESSAGE = 5;
        static final int ERROR = 6;
        static final int FINISHED = 7;

        final int type;
        final int number;
        final String text;

        Report(int type, int number, String text) {
            this.type = type;
            this.number = number;
            this.text = text;
        }

        void applyTo(JGenerationProgress progress) {
            switch (type) {
                case STARTED:
                    progress.startProcess();
                    break;
                case UNITS:
                    progress.setNoOfUnitsBar(number);
                    break;
                case INCREMENT:
                    progress.incrementBar();
                    break;
                case SUBUNITS:
                    progress.setNoOfSubunitsBar(number);
                    break;
                case INCREMENT_SUB:
                    progress.incrementSubUnitsBar();
                    break;
                case MESSAGE:
                    progress.setMessage(text);
                    break;
                case ERROR:
                    progress.setErrorMessage(text);
                    break;
                default:
                    progress.processFinished();
            }
        }
    }
}
