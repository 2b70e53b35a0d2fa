/*
 * Drives the Label printers screen: setUp makes a temporary base folder and stores a label layout
 * GL through the server proxy, then opens the screen from its menu item. Printers are added
 * through the data-entry dialog, and the print-test button is exercised: with a selected row, an
 * existing folder and a default layout it opens a preview whose print writes one file into the
 * printer's folder; otherwise it shows a message. Modal dialogs are reached by clicking with
 * Gui.clickLater, answering the dialog, and only then awaiting the returned Pending.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.garment.LabelLayout;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Application access > Label printers: printers added through the form, a test label printed; the refusals. */
public class LabelPrintersTest {

    /**
     * Label and message texts of this screen; the fields of the add dialog are found by these
     * label texts.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("LabelPrinters_Res");

    private MainFrame frame;
    private LabelPrinterTable list;
    private File base;

    @Before
    public void setUp() throws Exception {
        base = Files.createTempDirectory("printers").toFile();
        frame = Gui.startMainFrame();
        // The layout is stored before the screen opens so the add dialog's default-layout combo
        // can offer it, at index 1.
        LabelLayout layout = new LabelLayout();
        layout.setCode("GL");
        layout.setDescription("Garment label");
        layout.setLabelType(6);
        ProxyAppServer.getInstance().getGarmentMgr().genericCreate(layout);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelPrinters"));
        JTabbedPane tabs = frame.getTabPanes();
        // The screen opened by the menu item is the selected tab and is itself the printer table.
        list = (LabelPrinterTable) tabs.getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Adds one printer: the Add button is found by its tooltip text, code, description "Printer "
     * + code and print folder are typed, and the default-layout combo is set to index 1 (GL) or
     * index 0, which leaves the printer without a layout, as the LBL2 message below shows. Then it
     * saves and closes the dialog.
     */
    private void add(final String code, final String dir, final boolean withLayout) {
        Gui.click(Gui.find(list, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd_ToolTipText")));
        final JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                field(dialog, "colCode").setText(code);
                field(dialog, "colDescription").setText("Printer " + code);
                field(dialog, "colPrintDirectory").setText(dir);
                // The combo is reached through the label whose getLabelFor points at it, like the
                // text fields.
                JComboBox layouts = (JComboBox) label(dialog, "colDefaultLayout").getLabelFor();
                layouts.setSelectedIndex(withLayout ? 1 : 0);
            }
        });
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                // The dialog is closed on the event thread after the save, so the next add finds a
                // new one through showingWindow.
                dialog.actionClose();
            }
        });
    }

    /**
     * Fails with the resource key as its message when no label carries that text, so a missing
     * field names itself.
     */
    private static JLabel label(JDataEntryDialog dialog, String key) {
        JLabel label = Gui.find(dialog, JLabel.class, RES.getString(key));
        assertNotNull(key, label);
        return label;
    }

    private static JTextComponent field(JDataEntryDialog dialog, String key) {
        return (JTextComponent) label(dialog, key).getLabelFor();
    }

    /**
     * A negative row clears the table selection; any other row selects that single row.
     */
    private void select(final int row) {
        Gui.run(new Runnable() {
            public void run() {
                if (row < 0) {
                    list.getTable().clearSelection();
                } else {
                    list.getTable().setRowSelectionInterval(row, row);
                }
            }
        });
    }

    /**
     * The click is not awaited at once because the message dialog it opens is modal; the dialog is
     * read and confirmed with OK first, then the click is awaited and the message text returned.
     */
    private String printTestMessage() {
        Gui.Pending pending = Gui.clickLater(Gui.find(list, PrintLabelButton.class, null));
        JDialog message = Gui.waitForDialog();
        String text = Gui.message(message);
        Gui.press(message, Gui.ok());
        pending.await();
        return text;
    }

    @Test
    public void addPrintersAndPrintATestLabel() throws Exception {
        // Only lbl1 is created on disk; lbl2 is left missing so the later print test hits the
        // no-folder message.
        File lbl1 = new File(base, "lbl1");
        lbl1.mkdirs();
        add("LBL1", lbl1.getPath(), true);
        add("LBL2", new File(base, "lbl2").getPath(), false);
        // Both printers are stored on the server and listed; LBL1 is row 0 and shows GL in column
        // 3.
        assertEquals(2, ProxyAppServer.getInstance().getApplicationAccessMgr().getAllLabelPrinters(null).size());
        assertEquals(2, list.getTableModel().getRowCount());
        assertEquals("LBL1", list.getTableModel().getValueAt(0, 0));
        assertEquals("GL", list.getTableModel().getValueAt(0, 3));

        select(0);
        PrintLabelButton print = Gui.find(list, PrintLabelButton.class, null);
        assertTrue(print.isEnabled());
        Gui.Pending pending = Gui.clickLater(print);
        PrintLabelPreviewDialog preview = null;
        // clickLater returns before the preview is up, so it is polled up to 100 times 50 ms
        // apart, about five seconds.
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(50);
            preview = Gui.showingWindow(PrintLabelPreviewDialog.class);
        }
        assertNotNull(preview);
        Gui.click(Gui.find(preview, PrintLabelButton.class, null));
        pending.await();
        // Printing from the preview closes it and writes exactly one file into lbl1, read as
        // UTF-8, naming "GL Garment label", LBL1 and copies=1.
        assertFalse(preview.isShowing());
        File[] files = lbl1.listFiles();
        assertEquals(1, files.length);
        String label = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(label, label.contains("GL Garment label") && label.contains("LBL1") && label.contains("copies=1"));

        // the printer's folder is missing; another has no default layout
        select(1);
        // LBL2's folder is missing, so the message starts with msgNoFolder1, a space and that
        // path; once the folder exists the missing default layout gives msgNoLayout1 + "." +
        // msgNoLayout2 + ".".
        assertTrue(printTestMessage().startsWith(RES.getString("msgNoFolder1") + " " + new File(base, "lbl2").getPath()));
        new File(base, "lbl2").mkdirs();
        assertEquals(RES.getString("msgNoLayout1") + "." + RES.getString("msgNoLayout2") + ".", printTestMessage());
        // no print file: the button is off
        LabelPrinter lp = (LabelPrinter) list.getTableModel().getObjectAt(1);
        // The row's printer object is set to generate no print file and updated on the server; the
        // table is repopulated and row 1 selected again before the button is checked.
        lp.setGeneratePrintFile(LabelPrinter.PRINT_FILE_NO);
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(lp);
        Gui.run(new Runnable() {
            public void run() {
                list.populate();
            }
        });
        select(1);
        // The button found earlier is the same component, now disabled for a printer without a
        // print file.
        assertFalse(print.isEnabled());
    }

    @Test
    public void printTestWithoutARowAsksForOne() {
        // With the selection cleared the button is disabled, so actionPrintTestLabel is called
        // directly through Gui.later; it shows msgNoRowSelected followed by a period.
        add("LBL1", base.getPath(), true);
        select(-1);
        assertFalse(Gui.find(list, PrintLabelButton.class, null).isEnabled());
        Gui.Pending pending = Gui.later(new Runnable() {
            public void run() {
                list.actionPrintTestLabel();
            }
        });
        JDialog message = Gui.waitForDialog();
        assertEquals(RES.getString("msgNoRowSelected") + ".", Gui.message(message));
        Gui.press(message, Gui.ok());
        pending.await();
    }
}
