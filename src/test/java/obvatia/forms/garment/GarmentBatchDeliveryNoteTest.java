/*
 * Opens the Garment batch delivery note panel for seeded batch 8001 and checks its two
 * customer-department rows. One test changes the selected row's delivery date through
 * ChangeDeliveryDateDialog, first cancelling and then confirming. The other checks the colli
 * column, which is shown and editable only while the workstation setting prints container
 * stickers. open() types the batch number and fires the field's action to load the table; tearDown
 * turns the sticker setting off again because the second test switches it on.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.garment.GarmentBatchCustDep;
import obvatia.forms.MainFrame;
import obvatia.forms.delivery.ChangeDeliveryDateDialog;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.button.JABSButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Garment batch delivery note: the delivery date and colli of each customer department
 * of a batch.
 */
public class GarmentBatchDeliveryNoteTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("OutscanForm_Res");
    private MainFrame frame;
    /**
     * The batch number typed into the panel, and the ID the changed line must keep.
     */
    private long batchId;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        // seeded: batch 8001 of customer 1001's kitchen (2 colli) and customer 1002's ward A (3 colli), for 18-12-2026
        batchId = 8001;
    }

    @After
    public void tearDown() {
        ABSSettings.getWorkstationSettings().setPrintContainerSticker(false);
        Gui.disposeAll();
    }

    private GarmentBatchDeliveryNoteTable open() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemGarmentBatchDeliveryNote"));
        final GarmentBatchDeliveryNotePanel panel = (GarmentBatchDeliveryNotePanel) frame.getTabPanes().getSelectedComponent();
        final JABSNumberTextField field = Gui.find(panel, JABSNumberTextField.class, null);
        Gui.run(() -> {
            field.setText(String.valueOf(batchId));
            field.postActionEvent();
        });
        return panel.getTable();
    }

    @Test
    public void changeTheDeliveryDateOfADepartment() throws Exception {
        final GarmentBatchDeliveryNoteTable table = open();
        assertEquals(2, table.getTableModel().getRowCount());
        JABSButton change = Gui.find(table, JABSButton.class, RES.getString("lblChangeDV"));
        // With no row selected the change button is disabled; selecting row 1 enables it.
        Gui.run(() -> table.getTable().clearSelection());
        assertFalse(change.isEnabled());
        Gui.run(() -> table.getTable().setRowSelectionInterval(1, 1));
        assertTrue(change.isEnabled());

        // cancelled: unchanged
        Gui.Pending pending = Gui.clickLater(change);
        ChangeDeliveryDateDialog dialog = waitFor();
        Gui.click(Gui.find(dialog, JButton.class, ABSResourceBundle.getBundle("ChangeDeliveryDate_Res").getString("btnCancel")));
        pending.await();
        // The selected row's line still has 18-12-2026 after Cancel.
        assertEquals(Date.valueOf("2026-12-18"), table.getGarmentBatchLine().getDeliveryDate());

        pending = Gui.clickLater(change);
        dialog = waitFor();
        final JABSDateField date = Gui.find(dialog, JABSDateField.class, null);
        // The dialog starts with the line's current date in day-month-year form.
        assertEquals("18-12-2026", date.getText());
        Gui.run(() -> date.setText("20-12-2026"));
        Gui.click(Gui.find(dialog, JButton.class, ABSResourceBundle.getBundle("ChangeDeliveryDate_Res").getString("btnOK")));
        pending.await();
        GarmentBatchCustDep line = table.getGarmentBatchLine();
        assertEquals(1002, line.getCustomerNumber());
        assertEquals(2, line.getDepartmentNumber());
        assertEquals(Date.valueOf("2026-12-20"), line.getDeliveryDate());
        assertEquals(batchId, line.getID());
        // Row 0 keeps 18-12-2026, so only the selected department's date changes.
        assertEquals(Date.valueOf("2026-12-18"), ((GarmentBatchCustDep) table.getTableModel().getObjectAt(0)).getDeliveryDate());
    }

    @Test
    public void colliAreShownAndEditedOnlyWhenTheWorkstationPrintsContainerStickers() throws Exception {
        GarmentBatchDeliveryNoteTable table = open();
        assertFalse(table.getTableModel().isColumnSuposeToShow(5));
        assertFalse(table.getTableModel().isCellEditable(0, 4));
        // The setting is switched on without reopening the panel, and the model's show and edit
        // answers change at once, so it reads the setting on each call.
        ABSSettings.getWorkstationSettings().setPrintContainerSticker(true);
        assertTrue(table.getTableModel().isColumnSuposeToShow(5));
        assertTrue(table.getTableModel().isCellEditable(0, 5));
        // The value 7 is written into the row's object and read back both from it and through the
        // model.
        Gui.run(() -> table.getTableModel().setValueAt(Integer.valueOf(7), 0, 5));
        assertEquals(7, ((GarmentBatchCustDep) table.getTableModel().getObjectAt(0)).getNrColli());
        assertEquals(Integer.valueOf(7), table.getTableModel().getValueAt(0, 5));
    }

    /**
     * Polls every 50 ms for up to 5 seconds and returns null if the dialog never shows.
     */
    private static ChangeDeliveryDateDialog waitFor() throws Exception {
        long end = System.currentTimeMillis() + 5000;
        ChangeDeliveryDateDialog d;
        while ((d = Gui.showingWindow(ChangeDeliveryDateDialog.class)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return d;
    }
}
