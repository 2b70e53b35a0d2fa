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
import obvatia.forms.applicationaccess.LabelPrinterTable;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** The grid column settings (JABSGridSettingsNew) from a list's show-columns button; the tool-tip printer's missing template. */
public class GridSettingsTest {

    private static final ABSResourceBundle COLUMNS = ABSResourceBundle.getBundle("ShowColumns_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void hideAColumnThroughTheShowColumnsWindow() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelPrinters"));
        final LabelPrinterTable list = (LabelPrinterTable) frame.getTabPanes().getSelectedComponent();
        assertEquals(8, list.getTable().getColumnCount());
        Gui.click(Gui.find(list, AbstractButton.class,
                ABSResourceBundle.getBundle("Buttons_Res").getString("btnShowColumns_ToolTipText")));
        JABSGridSettingsNew settings = Gui.showingWindow(JABSGridSettingsNew.class);
        assertNotNull(settings);
        final JTable columns = Gui.find(settings, JTable.class, null);
        assertEquals(8, columns.getRowCount());
        assertEquals(ABSResourceBundle.getBundle("LabelPrinters_Res").getString("colDescription"), columns.getValueAt(1, 1));
        Gui.run(new Runnable() {
            public void run() {
                columns.setValueAt(Boolean.FALSE, 1, 0);
            }
        });
        Gui.click(Gui.find(settings, JButton.class, COLUMNS.getString("btnOK")));
        assertFalse(settings.isShowing());
        assertEquals(7, list.getTable().getColumnCount());
    }

    @Test
    public void theTooltipPrinterReportsItsMissingTemplate() {
        final ABSTooltipPrinter[] printer = new ABSTooltipPrinter[1];
        Gui.run(new Runnable() {
            public void run() {
                printer[0] = new ABSTooltipPrinter();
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
