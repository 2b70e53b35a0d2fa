/*
 * Drives the grid column settings window and a tool-tip printer through the Swing UI from the test
 * thread, using Gui to run each step on the event thread. Each test starts a fresh store and
 * signed-in main frame, opens the label printer list and then its show-columns button. From there
 * it hides a column, or saves a view and adds, changes, applies and deletes a filter of it. Each
 * result is checked both in the UI models and in the server store. The last test types a name into
 * a tool-tip printer and expects an error dialog naming its missing template file.
 */
package obvatia.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import obvatia.forms.MainFrame;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.forms.applicationaccess.LabelPrinterTable;
import obvatia.forms.applicationaccess.ViewFilterTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** The grid column settings (JABSGridSettingsNew) from a list's show-columns button; the tool-tip printer's missing template. */
public class GridSettingsTest {

    /**
     * Texts of the settings window's buttons; Gui.find matches a button by its text or its tool
     * tip.
     */
    private static final ABSResourceBundle COLUMNS = ABSResourceBundle.getBundle("ShowColumns_Res");

    @After
    public void tearDown() {
        // Closes every window after each test, so a later test's showingWindow or waitForDialog
        // cannot pick up a window left from an earlier one.
        Gui.disposeAll();
    }

    @Test
    public void hideAColumnThroughTheShowColumnsWindow() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelPrinters"));
        final LabelPrinterTable list = (LabelPrinterTable) frame.getTabPanes().getSelectedComponent();
        // The settings table lists one row per list column, so the 8 list columns appear as 8
        // rows.
        assertEquals(8, list.getTable().getColumnCount());
        Gui.click(Gui.find(list, AbstractButton.class,
                ABSResourceBundle.getBundle("Buttons_Res").getString("btnShowColumns_ToolTipText")));
        JABSGridSettingsNew settings = Gui.showingWindow(JABSGridSettingsNew.class);
        assertNotNull(settings);
        final JTable columns = Gui.find(settings, JTable.class, null);
        assertEquals(8, columns.getRowCount());
        // Row 1 of the settings table is the description column, and column 1 holds its caption.
        assertEquals(ABSResourceBundle.getBundle("LabelPrinters_Res").getString("colDescription"), columns.getValueAt(1, 1));
        Gui.run(new Runnable() {
            public void run() {
                // Clearing the Boolean in column 0 of row 1 and pressing OK closes the window and
                // takes the list from 8 columns to 7.
                columns.setValueAt(Boolean.FALSE, 1, 0);
            }
        });
        Gui.click(Gui.find(settings, JButton.class, COLUMNS.getString("btnOK")));
        assertFalse(settings.isShowing());
        assertEquals(7, list.getTable().getColumnCount());
    }

    @Test
    public void addModifyAndDeleteAFilterOfAView() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Two printers are stored before the list opens, so applying a filter later can visibly
        // narrow it from two rows to one.
        for (String code : new String[] { "LBL1", "LBL2" }) {
            LabelPrinter printer = new LabelPrinter();
            printer.setCode(code);
            ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(printer);
        }
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelPrinters"));
        LabelPrinterTable list = (LabelPrinterTable) frame.getTabPanes().getSelectedComponent();
        ABSResourceBundle buttons = ABSResourceBundle.getBundle("Buttons_Res");
        Gui.click(Gui.find(list, AbstractButton.class, buttons.getString("btnShowColumns_ToolTipText")));
        final JABSGridSettingsNew settings = Gui.showingWindow(JABSGridSettingsNew.class);
        final ViewFilterTable filters = Gui.find(settings, ViewFilterTable.class, null);
        // Adding a filter stays disabled until a view has been saved.
        assertFalse("no filter before a view is chosen", Gui.find(filters, AbstractButton.class, buttons.getString("btnAdd_ToolTipText")).isEnabled());
        // Save view opens a modal dialog asking for the view's name, so a waiting click would
        // block the test thread; clickLater returns at once and await checks the click ended once
        // the dialog is answered.
        Gui.Pending pending = Gui.clickLater(Gui.find(settings, JButton.class, COLUMNS.getString("btnSaveView")));
        final JDialog ask = Gui.waitForDialog();
        Gui.run(new Runnable() {
            public void run() {
                Gui.find(ask, JTextField.class, null).setText("Mine");
            }
        });
        Gui.press(ask, Gui.ok());
        pending.await();
        Gui.run(new Runnable() {
            public void run() {
                ((javax.swing.JTabbedPane) filters.getParent()).setSelectedComponent(filters);
            }
        });
        Gui.click(Gui.find(filters, AbstractButton.class, buttons.getString("btnAdd_ToolTipText")));
        final JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final JABSTextField value = Gui.find(dialog, JABSTextField.class, null);
        Gui.run(new Runnable() {
            public void run() {
                value.setText("LBL1");
            }
        });
        // The entry dialog stays open after saving; the second save of it changes the same filter,
        // so store and table each end with one filter whose value is LBL2.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        assertEquals(1, filters.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                value.setText("LBL2");
            }
        });
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                dialog.actionClose();
            }
        });
        java.util.ArrayList stored = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, ViewFilter.class);
        assertEquals(1, stored.size());
        assertEquals("LBL2", ((ViewFilter) stored.get(0)).getValue());
        assertEquals(1, filters.getTableModel().getRowCount());
        // Column 2 of the filter table shows the filter's value.
        assertEquals("LBL2", filters.getTableModel().getValueAt(0, 2));
        // applying the view narrows the list by its filter (Code = LBL2)
        Gui.click(Gui.find(settings, JButton.class, COLUMNS.getString("btnApplyView")));
        assertEquals(1, list.getTableModel().getRowCount());
        // Column 0 of the list is the printer code.
        assertEquals("LBL2", list.getTableModel().getValueAt(0, 0));

        Gui.run(new Runnable() {
            public void run() {
                // Delete acts on the selected filter row and asks for confirmation with a Yes/No
                // dialog, hence clickLater and pressing Yes.
                filters.getTable().setRowSelectionInterval(0, 0);
            }
        });
        pending = Gui.clickLater(Gui.find(filters, AbstractButton.class, buttons.getString("btnDelete_ToolTipText")));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        pending.await();
        assertEquals(0, filters.getTableModel().getRowCount());
        assertEquals(0, ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, ViewFilter.class).size());
    }

    @Test
    public void theTooltipPrinterReportsItsMissingTemplate() {
        // The one-element array lets the Runnable hand back the printer it builds on the event
        // thread.
        final ABSTooltipPrinter[] printer = new ABSTooltipPrinter[1];
        Gui.run(new Runnable() {
            public void run() {
                printer[0] = new ABSTooltipPrinter();
                // With this name entered, pressing Ok opens an error dialog whose message must
                // contain helptemplate.htm; pressing its OK lets the pending click end.
                Gui.find(printer[0], JTextField.class, null).setText("labelprinters");
            }
        });
        AbstractButton ok = Gui.find(printer[0], JButton.class, "Ok");
        assertNotNull(ok);
        Gui.Pending pending = Gui.clickLater(ok);
        JDialog error = Gui.waitForDialog();
        String message = Gui.message(error);
        assertTrue(message, message.contains("helptemplate.htm"));
        Gui.press(error, Gui.ok());
        pending.await();
    }
}
