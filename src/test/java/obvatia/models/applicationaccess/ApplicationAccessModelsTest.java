/*
 * Tests four table models directly, with no main frame. Each test fills a model with setDataArray
 * from hand-built objects and reads cells by column index, so column positions are part of what is
 * checked. Columns that depend on a module licence are checked through isColumnSuposeToShow. The
 * store is reset and the proxy logged in before each test, so the models read settings from a
 * fresh state.
 */
package obvatia.models.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Store;
import obvatia.bl.applicationaccess.ApplicationServer;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.WEBUser;
import obvatia.bl.customer.WEBUserCustomer;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Workstation;
import obvatia.bl.scan.ScanTransactionType;
import obvatia.bl.uhf.UhfReaderConfiguration;
import obvatia.bl.uhf.WorkstationUHFReader;
import obvatia.models.uhf.WorkstationsInUseByUHFConcentratorTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSRBBtnGroup;

/** The table models no screen uses: system users, user groups, web users of a web dialog, UHF workstations. */
public class ApplicationAccessModelsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so data one test stores does not reach the next.
        Store.reset();
        ProxyAppServer.getInstance().login();
    }

    @Test
    public void systemUsersShowProfileAndHideUnlicensedModuleColumns() {
        SysUserProfile user = new SysUserProfile();
        user.setName("JDOE");
        user.setFullName("John Doe");
        user.setActive(true);
        UserGroup group = new UserGroup();
        group.setDescription("Clerks");
        user.setUserGroup(group);
        Language nl = new Language();
        nl.setDescription("Dutch");
        user.setLanguage(nl);
        ApplicationServer server = new ApplicationServer();
        server.setServerName("app1");
        server.setServerPort(1099);
        user.setLastLoginAppServer(server);
        Employee employee = new Employee();
        employee.setNumber(4711);
        employee.setName("Doe");
        user.setEmployee(employee);
        user.setWeightOverride(1);
        // Column 0 is the full name and column 1 the login name. Columns 4 and 5 hold the group
        // and language descriptions. Column 12 joins the last server's name and port with a colon,
        // giving app1:1099. Column 13 stays null because nothing feeds it here. Column 18 is the
        // employee number as a Long.
        SystemUserTableModel model = new SystemUserTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(user)));
        assertEquals(28, model.getColumnCount());
        assertEquals("John Doe", model.getValueAt(0, 0));
        assertEquals("JDOE", model.getValueAt(0, 1));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 2));
        assertEquals("Clerks", model.getValueAt(0, 4));
        assertEquals("Dutch", model.getValueAt(0, 5));
        assertEquals("app1:1099", model.getValueAt(0, 12));
        assertNull(model.getValueAt(0, 13));
        assertEquals(Long.valueOf(4711), model.getValueAt(0, 18));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 26));
        // no module licence: credit card, central stock and container scan columns are hidden
        assertFalse(model.isColumnSuposeToShow(20));
        assertFalse(model.isColumnSuposeToShow(22));
        assertFalse(model.isColumnSuposeToShow(26));
        // Column 25 stays visible while 20, 22 and 26 are hidden. Column 26 still returns a value,
        // TRUE, even though it is hidden.
        assertTrue(model.isColumnSuposeToShow(25));
    }

    @Test
    public void userGroupsWithoutMasterAccountModuleHideTheRightsColumns() {
        UserGroup group = new UserGroup();
        group.setGroupName("CLERK");
        group.setDescription("Clerks");
        group.setSingleTask(true);
        UserGroupTableModel model = new UserGroupTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(group)));
        assertEquals("CLERK", model.getValueAt(0, 0));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 2));
        assertFalse(model.isColumnSuposeToShow(9));
        assertFalse(model.isColumnSuposeToShow(11));
        // A hidden rights column also has no name. The customer access profile radio group offers
        // two options, and option index 1 carries the value 1.
        assertNull(model.getColumnName(9));
        ABSRBBtnGroup profile = new UserGroupTableModel.CustomerAccessProfileRBBtnGroup().createABSRBBtnGroup();
        assertEquals(2, profile.getNoOfOptions());
        assertEquals(1, profile.getOptionValue(1));
    }

    @Test
    public void webUsersOfADialogShowTheirCustomer() {
        // Three web users with 0, 1 and 2 customers. No customer shows as an empty string, one
        // shows that customer's name, and more than one shows Multiple.
        WebUserPerWebDialogTableModel model = new WebUserPerWebDialogTableModel();
        ArrayList rows = new ArrayList();
        for (int customers = 0; customers < 3; customers++) {
            WEBUser webUser = new WEBUser();
            webUser.setLoginName("web" + customers);
            webUser.setActive(true);
            for (int i = 0; i < customers; i++) {
                Customer customer = new Customer();
                customer.setName("Hotel " + i);
                WEBUserCustomer link = new WEBUserCustomer();
                link.setCustomer(customer);
                webUser.getAllCustomers().add(link);
            }
            WebUserDialog wud = new WebUserDialog();
            wud.setWebUser(webUser);
            wud.setWebMenuDialog(new WebMenuDialog());
            rows.add(wud);
        }
        model.setDataArray(rows);
        assertEquals("Customer", model.getColumnName(1));
        assertEquals("web1", model.getValueAt(1, 0));
        assertEquals("", model.getValueAt(0, 1));
        assertEquals("Hotel 0", model.getValueAt(1, 1));
        assertEquals("Multiple", model.getValueAt(2, 1));
        assertEquals(Boolean.TRUE, model.getValueAt(2, 2));
    }

    @Test
    public void workstationsOfAUHFConcentratorShowReaderAndTransaction() {
        Workstation ws = new Workstation();
        ws.setCode("WS07");
        ws.setDescription("Soil room");
        ScanTransactionType type = new ScanTransactionType();
        type.setFactoryDescription("Inscan");
        ws.setUnattendedScanTransactType(type);
        UhfReaderConfiguration reader = new UhfReaderConfiguration();
        reader.setIpAddress("127.0.0.1");
        reader.setPortNumber(4001);
        WorkstationUHFReader row = new WorkstationUHFReader();
        row.setWorkstation(ws);
        row.setUhfReaderConfiguration(reader);
        WorkstationsInUseByUHFConcentratorTableModel model = new WorkstationsInUseByUHFConcentratorTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(row)));
        // The reader's port is shown as the string 4001. Column 4 is the factory description of
        // the workstation's unattended scan transaction type.
        assertEquals(Arrays.asList("WS07", "Soil room", "127.0.0.1", "4001", "Inscan"),
                Arrays.asList(model.getValueAt(0, 0), model.getValueAt(0, 1), model.getValueAt(0, 2), model.getValueAt(0, 3), model.getValueAt(0, 4)));
    }
}
