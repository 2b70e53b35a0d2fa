package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Department;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.BatchJobContent;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Clean count per consumption point: lines entered for a consumption point of a sort
 * batch, and the checks that refuse or question a line.
 */
public class CleanCountPerConsPointTest {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res");
    private MainFrame frame;
    private CleanCountDeliveryTable table;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private void open() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCleanCountPerConsPoint"));
        table = (CleanCountDeliveryTable) frame.getTabPanes().getSelectedComponent();
    }

    /** Chooses batch and point, adds a line of the customer's first product, quantity qty, and saves it. */
    private Gui.Pending addLine(final int batch, final int point, final int qty) {
        Gui.run(() -> {
            table.cmbBatchJob.setSelectedIndex(batch);
            table.cmbDistributionPoint.setSelectedIndex(point);
        });
        Gui.click(Gui.find(table, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd")));
        final JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final JCleanCountPerConsPoint form = (JCleanCountPerConsPoint) dialog.getPresentationObject();
        Gui.run(() -> {
            form.cmbProduct.setSelectedIndex(0);
            form.cmbSize.setSelectedIndex(0);
            form.cmbFinishingMethod.setSelectedIndex(0);
            // typed, as a user does: the save buttons take no focus, so the field keeps it
            ((javax.swing.JSpinner.DefaultEditor) form.sfQuantity.getEditor()).getTextField().setText(String.valueOf(qty));
        });
        return Gui.later(() -> {
            if (dialog.actionSave()) {
                dialog.actionClose(); // Save and exit
            }
        });
    }

    private int stored() throws Exception {
        return ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, CleanCountDelivery.class).size();
    }

    private void answer(String key, String bundle, String button, Gui.Pending save) {
        JDialog message = Gui.waitForDialog();
        assertEquals(ABSResourceBundle.getBundle(bundle).getString(key), Gui.message(message));
        Gui.press(message, button);
        save.await();
    }

    @Test
    public void addALineThenTheSameLineIsRefused() throws Exception {
        open();
        addLine(0, 0, 25).await();
        assertEquals(1, stored());
        assertEquals(1, table.getTableModel().getRowCount());
        assertEquals(Integer.valueOf(25), table.getTableModel().getValueAt(0, 3));
        assertEquals("100200", table.getTableModel().getValueAt(0, 0));

        answer("msgLineAlreadyInGrid", "SoilCountEntryPerConsPoint_Res", Gui.ok(), addLine(0, 0, 10));
        assertEquals(1, stored());
    }

    @Test
    public void plantDepartmentBatchAndWorkstationChecks() throws Exception {
        BatchJob other = new BatchJob();
        other.setBatchnumber(51010002);
        other.setID(ProxyAppServer.getInstance().getScanMgr().genericCreate(other));
        // customer 1002 gets the product on its list
        obvatia.bl.customer.ProductListPerCustomer line = (obvatia.bl.customer.ProductListPerCustomer) ProxyAppServer.getInstance()
                .getCustomerMgr().genericGetAll(null, obvatia.bl.customer.ProductListPerCustomer.class).get(0);
        line.setCustomerID(((Department) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Department.class).get(1))
                .getCustomer().getID());
        ProxyAppServer.getInstance().getCustomerMgr().genericCreate(line);
        open();
        // customer 1002 is not processed by this plant department
        Gui.Pending save = addLine(0, 1, 5);
        answer("msgCustomerNotProcessByPlantDepartment", "SoilCountEntryPerConsPoint_Res", Gui.ok(), save);
        Gui.showingWindow(JDataEntryDialog.class).dispose();
        // the kitchen is not in the second batch: No refuses the line
        answer("msgItemNotBelongCurrentBatch", "OutscanSortBatchForm_Res", javax.swing.UIManager.getString("OptionPane.noButtonText"),
                addLine(1, 0, 5));
        assertEquals(0, stored());
        Gui.showingWindow(JDataEntryDialog.class).dispose();

        // the second batch, now holding the kitchen, is in use at another workstation: Yes accepts
        other.setUseAtWorkstation("WS02");
        ProxyAppServer.getInstance().getScanMgr().genericUpdate(other);
        BatchJobContent content = new BatchJobContent();
        content.setBatchJob(other);
        content.setDepartment((Department) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Department.class).get(0));
        ProxyAppServer.getInstance().getScanMgr().genericCreate(content);
        answer("msgDepartmentOnAnotherWS", "OutscanForm_Res", Gui.yes(), addLine(1, 0, 5));
        assertEquals(1, stored());
    }
}
