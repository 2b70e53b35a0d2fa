package obvatia.forms.applicationaccess;

/** Licence screen: the peak of users signed in per application server. */
public class ServerTotalPeakUsersTable extends LicenseInfoTable {

    private static final long serialVersionUID = 1L;

    public ServerTotalPeakUsersTable() {
        super("SERVERPEAKUSERS");
    }

    protected String[] getColumnKeys() {
        return new String[] { "colServer", "colSingleTaskUsers", "colFullTaskUsers" };
    }
}
