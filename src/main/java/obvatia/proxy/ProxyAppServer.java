package obvatia.proxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

import obvatia.appserver.AppServerMgr;
import obvatia.appserver.ApplicationAccessMgr;
import obvatia.appserver.BillingMgr;
import obvatia.appserver.ConfigurationMgr;
import obvatia.appserver.ConfigurationMgrHelper;
import obvatia.appserver.ContractMgr;
import obvatia.appserver.CustomerMgr;
import obvatia.appserver.DeliveryMgr;
import obvatia.appserver.GarmentMgr;
import obvatia.appserver.HelperMgr;
import obvatia.appserver.LabelPrinterStandIn;
import obvatia.appserver.OrsMgr;
import obvatia.appserver.PlantMgr;
import obvatia.appserver.ProductMgr;
import obvatia.appserver.ScanMgr;
import obvatia.appserver.StockRoomMgr;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantDepartment;
import obvatia.bl.plant.Workstation;
import obvatia.exceptions.ServerArchipelException;
import obvatia.swing.ABSSettings;

/**
 * The client's access to the application server: hands out its managers, signs the session in and
 * answers the system settings, modules and server facts. It connects to the server replacement
 * (package obvatia.appserver) in the same process.
 */
public class ProxyAppServer {

    private static final Logger log = Logger.getLogger(ProxyAppServer.class);

    /** Login name of the system user the client signs in as. */
    public static final String SYSTEM_USER_LOGIN = "SYSTEM";

    private static ProxyAppServer instance;

    private final ProductMgr productMgr = new ProductMgr();
    private final GarmentMgr garmentMgr = new GarmentMgr();
    private final ApplicationAccessMgr applicationAccessMgr = new ApplicationAccessMgr();
    private final BillingMgr billingMgr = new BillingMgr();
    private final OrsMgr orsMgr = new OrsMgr();
    private final CustomerMgr customerMgr = new CustomerMgr();
    private final ScanMgr scanMgr = new ScanMgr();
    private final ContractMgr contractMgr = new ContractMgr();
    private final PlantMgr plantMgr = new PlantMgr();
    private final StockRoomMgr stockRoomMgr = new StockRoomMgr();
    private final ConfigurationMgr configurationMgr = new ConfigurationMgr();
    private final ConfigurationMgrHelper configurationMgrHelper = new ConfigurationMgrHelper();
    private final HelperMgr helperMgr = new HelperMgr();
    private final DeliveryMgr deliveryMgr = new DeliveryMgr();
    private final AppServerMgr appServerMgr = new AppServerMgr();

    private ProxyAppServer() {
    }

    public static synchronized ProxyAppServer getInstance() {
        if (instance == null) {
            instance = new ProxyAppServer();
        }
        return instance;
    }

    /**
     * Signs in as the system user and fills the session in ABSSettings: the user, the configured
     * languages and the user's language, the first of his business units, the workstation and the
     * plant department. Returns the user.
     */
    public SysUserProfile login() throws Exception {
        SysUserProfile user = appServerMgr.signIn(SYSTEM_USER_LOGIN);
        ArrayList languages = customerMgr.genericGetAll(null, Language.class);
        Language language = languages.isEmpty() ? null : (Language) languages.get(0);
        if (user.getLanguage() != null) {
            for (Iterator it = languages.iterator(); it.hasNext();) {
                Language l = (Language) it.next();
                if (l.getID() == user.getLanguage().getID()) {
                    language = l;
                }
            }
        }
        ArrayList businessUnits = plantMgr.getBusinessUnitPerSystemUser();
        ArrayList workstations = plantMgr.genericGetAll(null, Workstation.class);
        ArrayList departments = plantMgr.genericGetAll(null, PlantDepartment.class);

        ABSSettings.setCurrentUser(user);
        ABSSettings.setAllConfiguredLanguages(languages);
        ABSSettings.setCurrentLanguage(language);
        ABSSettings.setCurrentBusinessUnit(businessUnits.isEmpty() ? null : (BusinessUnit) businessUnits.get(0));
        ABSSettings.setWorkstationSettings(workstations.isEmpty() ? null : (Workstation) workstations.get(0));
        ABSSettings.setCurrentPlantDepartment(departments.isEmpty() ? null : (PlantDepartment) departments.get(0));
        appServerMgr.setSessionWorkstation(workstations.isEmpty() ? null : ((Workstation) workstations.get(0)).getCode());
        return user;
    }

    /** ID of the signed-in system user, -1 before sign-in. */
    public long getCurrentSysUserID() {
        return appServerMgr.getSignedInUserID();
    }

    /** Name of the system user with that ID ("" when there is none). */
    public String getSysUserName(long sysUserID) {
        return appServerMgr.getSysUserName(sysUserID);
    }

    /** Whether the plant holds a licence for the module. The server replacement holds no licence. */
    public boolean hasModule(String plantCode, String module) {
        return false;
    }

    /** The system setting as a number; 0 when it is not set or no number. */
    public int getIntegerSettingValue(String name) {
        String value = getSetting(name);
        try {
            return value.length() == 0 ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            log.warn("System setting " + name + " is no number: " + value);
            return 0;
        }
    }

    /** The system setting as a flag: true for "Y", "true" or "1". */
    public boolean getBooleanSettingValue(String name) {
        String value = getSetting(name);
        return value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("true") || value.equals("1");
    }

    /** The system setting as text; "" when it is not set. */
    public String getStringSettingValue(String name) {
        return getSetting(name);
    }

    private String getSetting(String name) {
        String value = configurationMgr.getSystemSettingValue(name);
        if (value == null) {
            log.warn("System setting " + name + " is not set");
            return "";
        }
        return value;
    }

    /** The signed-in system user's profile, as stored now. */
    public SysUserProfile getSysUserProfile() throws ServerArchipelException {
        return (SysUserProfile) applicationAccessMgr.genericLoad(getCurrentSysUserID(), SysUserProfile.class);
    }

    /** Code of the server's database (the account code). */
    public String getDatabaseCode() {
        return appServerMgr.getDatabaseCode();
    }

    /** Short name of the company the server runs for. */
    public String getCompanyShortName() {
        return appServerMgr.getCompanyShortName();
    }

    /** Prints the label jobs (print queues) on the label printer at once. */
    public void printLabelDirectly(ArrayList printQueues) throws IOException {
        LabelPrinterStandIn.print(printQueues);
    }

    public ProductMgr getProductMgr() {
        return productMgr;
    }

    public GarmentMgr getGarmentMgr() {
        return garmentMgr;
    }

    public ApplicationAccessMgr getApplicationAccessMgr() {
        return applicationAccessMgr;
    }

    public BillingMgr getBillingMgr() {
        return billingMgr;
    }

    public OrsMgr getOrsMgr() {
        return orsMgr;
    }

    public CustomerMgr getCustomerMgr() {
        return customerMgr;
    }

    public ScanMgr getScanMgr() {
        return scanMgr;
    }

    public ContractMgr getContractMgr() {
        return contractMgr;
    }

    public PlantMgr getPlantMgr() {
        return plantMgr;
    }

    public StockRoomMgr getStockRoomMgr() {
        return stockRoomMgr;
    }

    public ConfigurationMgr getConfigurationMgr() {
        return configurationMgr;
    }

    public ConfigurationMgrHelper getConfigurationMgrHelper() {
        return configurationMgrHelper;
    }

    public HelperMgr getHelperMgr() {
        return helperMgr;
    }

    public DeliveryMgr getDeliveryMgr() {
        return deliveryMgr;
    }

    public AppServerMgr getAppServerMgr() {
        return appServerMgr;
    }
}
