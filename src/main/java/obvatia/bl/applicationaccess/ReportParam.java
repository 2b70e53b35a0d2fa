package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A parameter of a report run (one value, e.g. the ID of a purchase order to print), stored on the server under the run's ID.
 */
public class ReportParam extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long reportRunID;
    private long value;

    public ReportParam() {
    }

    /** A parameter holding the value (the run ID is given by the server). */
    public ReportParam(long value) {
        this.value = value;
    }

    public long getReportRunID() {
        return reportRunID;
    }

    public void setReportRunID(long reportRunID) {
        this.reportRunID = reportRunID;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
