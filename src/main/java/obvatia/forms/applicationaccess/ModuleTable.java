package obvatia.forms.applicationaccess;

/** Licence screen: the licensed modules per plant. */
public class ModuleTable extends LicenseInfoTable {

    private static final long serialVersionUID = 1L;

    public ModuleTable() {
        super("MODULES");
    }

    protected String[] getColumnKeys() {
        return new String[] { "colPlant", "colModule", "colLicensed" };
    }
}
