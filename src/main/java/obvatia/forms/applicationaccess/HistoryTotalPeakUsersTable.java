package obvatia.forms.applicationaccess;

/** Licence screen: the peak of users signed in per month, all servers together. */
public class HistoryTotalPeakUsersTable extends LicenseInfoTable {

    private static final long serialVersionUID = 1L;

    public HistoryTotalPeakUsersTable() {
        super("HISTORYPEAKUSERS");
    }

    protected String[] getColumnKeys() {
        return new String[] { "colMonth", "colSingleTaskUsers", "colFullTaskUsers" };
    }
}
