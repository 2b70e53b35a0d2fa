package obvatia.forms.applicationaccess;

/** Licence screen: the application servers and their licence keys. */
public class ApplicationServerTable extends LicenseInfoTable {

    private static final long serialVersionUID = 1L;

    public ApplicationServerTable() {
        super("APPLICATIONSERVERS");
    }

    protected String[] getColumnKeys() {
        return new String[] { "colServer", "colPort", "colLicenseKey", "colSingleTaskUsers", "colFullTaskUsers" };
    }
}
