package obvatia.forms.applicationaccess;

/** Licence screen: the peak of users signed in per day. */
public class PeakUsersTable extends LicenseInfoTable {

    private static final long serialVersionUID = 1L;

    public PeakUsersTable() {
        super("PEAKUSERS");
    }

    protected String[] getColumnKeys() {
        return new String[] { "colDate", "colSingleTaskUsers", "colFullTaskUsers" };
    }
}
