/*
 * Drives the customer-container inscan screen from the main frame and checks what reaches the
 * server. The test seeds a cleanroom batch and one batch-customer record holding container
 * C000100. scanContainer opens the screen, picks that batch, scans a code and returns the message
 * shown, and stored reads the container back from the server. A good scan must replace the code;
 * after the record is reset, an empty scan must leave it unchanged.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Customer container of a cleanroom batch: the scanned container is accepted and recorded;
 * a bad scan records nothing.
 */
public class CustomerContainerTest {

    /**
     * Runs after every test so windows left open by one test are not found by lookups in the next.
     */
    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static String scanContainer(MainFrame frame, String code) {
        // The menu click is queued and awaited only at the end, because the chooser and the inscan
        // dialog it opens are answered in between.
        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemCustomerContainerInscan"));
        JDialog choose = Gui.waitForDialog();
        final javax.swing.JComboBox batches = Gui.find(choose, javax.swing.JComboBox.class, null);
        Gui.run(() -> batches.setSelectedIndex(batches.getItemCount() - 1)); // this test's batch, after the seeded one
        Gui.press(choose, Gui.ok());
        CustomerContainerInscanDialog dialog = null;
        // Polls up to 100 times; each pass runs an empty task on the GUI thread so pending events
        // are handled before the next look for the dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            dialog = Gui.showingWindow(CustomerContainerInscanDialog.class);
            Gui.run(new Runnable() {
                public void run() {
                }
            });
        }
        JCustomerContainer panel = Gui.find(dialog, JCustomerContainer.class, null);
        // The panel must open on the container already stored for the batch customer.
        assertEquals("C000100", panel.IDCodeField.getText());
        RagBundleItemsTest.scan(panel, code);
        // Read before pending.await, while the dialog still shows the result of the scan.
        String message = Gui.find(panel, JTextArea.class, null).getText();
        pending.await();
        return message;
    }

    @Test
    public void goodAndBadContainerScans() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        CleanroomBatch batch = new CleanroomBatch();
        batch.setBatchNumber(1234);
        batch.setID(RagBundleItemsTest.create(batch));
        Customer customer = new Customer();
        customer.setName("Clinic West");
        Department department = new Department();
        department.setCustomer(customer);
        DistributionPoint dp = new DistributionPoint();
        dp.setDepartment(department);
        CleanroomBatchCustomer bc = new CleanroomBatchCustomer();
        bc.setCleanroomBatch(batch);
        bc.setDistributionPoint(dp);
        bc.setCustomerContainer("C000100");
        long bcID = RagBundleItemsTest.create(bc);

        assertEquals(ABSResourceBundle.getBundle("Inscan_Res").getString("msgContainerAccepted"), scanContainer(frame, "C000123"));
        assertEquals("C000123", stored(bcID));

        // Resets the record to C000100 so the empty scan below is checked against a known value;
        // withContainer starts from a fresh server copy.
        ProxyAppServer.getInstance().getOrsMgr().genericUpdate(withContainer(bcID, "C000100"));
        assertEquals("", scanContainer(frame, ""));
        assertEquals("C000100", stored(bcID));
    }

    private static CleanroomBatchCustomer withContainer(long id, String container) throws Exception {
        CleanroomBatchCustomer bc = (CleanroomBatchCustomer) ProxyAppServer.getInstance().getOrsMgr().genericLoad(id, CleanroomBatchCustomer.class);
        bc.setCustomerContainer(container);
        return bc;
    }

    /**
     * Reads the container from the server rather than from the test's own objects, so it shows
     * what the screen saved.
     */
    private static String stored(long id) throws Exception {
        return ((CleanroomBatchCustomer) ProxyAppServer.getInstance().getOrsMgr().genericLoad(id, CleanroomBatchCustomer.class))
                .getCustomerContainer();
    }
}
