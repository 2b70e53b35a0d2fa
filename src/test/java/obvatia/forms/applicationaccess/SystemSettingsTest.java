/*
 * Exercises the System settings screen, which lists the settings of the plant and setting group
 * chosen in two combos. choose sets both combos through Gui.later and returns at once, because
 * choosing a protected group opens a password prompt; callers answer any dialogs and then await
 * it. The tests change a value and read it back from the server, unlock a password-protected
 * group, copy all settings from another plant, and send a test e-mail written under a temporary
 * folder named by a system property.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.SettingGroup;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.bl.plant.Plant;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Application access > System settings: per plant and group, modified, copied from a plant, a test e-mail; the refusals. */
public class SystemSettingsTest {

    /**
     * Label, button and message texts of the screen, used to find its controls and check its
     * messages.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("SystemSetting_Res");

    private MainFrame frame;
    private SystemSettingTable list;
    private File output;

    @Before
    public void setUp() throws Exception {
        output = Files.createTempDirectory("out").toFile();
        // The output property is set before the frame starts and cleared in tearDown; the test
        // e-mail is found later in its mail subfolder.
        System.setProperty("obvatia.output.dir", output.getPath());
        frame = Gui.startMainFrame(); // seeded: plant 02, the setting group Secret with password pw
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSystemSettings"));
        list = (SystemSettingTable) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
        System.clearProperty("obvatia.output.dir");
    }

    /**
     * Each combo is found through the label whose getLabelFor points at it.
     */
    private JComboBox combo(String key) {
        return (JComboBox) Gui.find(list, JLabel.class, RES.getString(key)).getLabelFor();
    }

    /**
     * Selects the plant whose code matches and then the group whose name matches, each only when
     * it is not already the selection; a code or name with no match leaves that combo as it was.
     */
    private Gui.Pending choose(final String plantCode, final String group) {
        return Gui.later(new Runnable() {
            public void run() {
                JComboBox plants = combo("lblPlant_Text");
                for (int i = 0; i < plants.getItemCount(); i++) {
                    if (plantCode.equals(((Plant) plants.getItemAt(i)).getCode()) && plants.getSelectedIndex() != i) {
                        plants.setSelectedIndex(i);
                    }
                }
                JComboBox groups = combo("lblSettingGroup_Text");
                for (int i = 0; i < groups.getItemCount(); i++) {
                    if (group.equals(((SettingGroup) groups.getItemAt(i)).getGroupName()) && groups.getSelectedIndex() != i) {
                        groups.setSelectedIndex(i);
                    }
                }
            }
        });
    }

    /**
     * Looks the setting name up in column 0 of the model and returns its view row, since selection
     * works on view rows; a name not listed fails the test.
     */
    private int rowOf(String name) {
        for (int i = 0; i < list.getTableModel().getRowCount(); i++) {
            if (name.equals(list.getTableModel().getValueAt(i, 0))) {
                return list.getTable().convertRowIndexToView(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void modifyASettingOfAPlantAndGroup() {
        choose("01", "General").await();
        // rowOf gives a view row, converted back to the model to read column 3, which holds 800
        // before the change.
        assertEquals("800", list.getTableModel().getValueAt(list.getTable().convertRowIndexToModel(rowOf("SCANMESSAGETIME")), 3));
        final int row = rowOf("SCANMESSAGETIME");
        Gui.run(new Runnable() {
            public void run() {
                list.getTable().setRowSelectionInterval(row, row);
            }
        });
        // Modify is found by its tooltip and edits the selected row in a data-entry dialog.
        Gui.click(Gui.find(list, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnModify_ToolTipText")));
        final JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                ((JTextComponent) Gui.find(dialog, JLabel.class, RES.getString("colValue")).getLabelFor()).setText("1200");
            }
        });
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // The saved value reaches the server, which now reports 1200 for the setting.
        assertEquals(1200, ProxyAppServer.getInstance().getIntegerSettingValue("SCANMESSAGETIME"));
    }

    @Test
    public void aWrongGroupPasswordShowsNothing() throws Exception {
        // HIDDEN is stored in group Secret for the first plant of the signed-in user, or for a
        // Plant built from 0 when that list is empty.
        SystemSetting hidden = new SystemSetting();
        hidden.setName("HIDDEN");
        hidden.setGroupName("Secret");
        hidden.setPlant(new Plant(ProxyAppServer.getInstance().getPlantMgr().getCollectionPerSystemUser().isEmpty() ? 0
                : ((Plant) ProxyAppServer.getInstance().getPlantMgr().getCollectionPerSystemUser().get(0)).getID()));
        ProxyAppServer.getInstance().getConfigurationMgr().genericCreate(hidden);
        // Each pass chooses General first, so choosing Secret is a change that opens the password
        // prompt again.
        for (String password : new String[] { "wrong", "pw" }) {
            choose("01", "General").await();
            Gui.Pending pending = choose("01", "Secret");
            final JDialog ask = Gui.waitForDialog();
            Gui.find(ask, JPasswordField.class, null).setText(password);
            Gui.press(ask, Gui.ok());
            // A wrong password is refused with msgWrong_password_ and no rows are listed; pw, the
            // seeded password, lists the single HIDDEN setting.
            if (password.equals("wrong")) {
                JDialog wrong = Gui.waitForDialog();
                assertEquals(RES.getString("msgWrong_password_"), Gui.message(wrong));
                Gui.press(wrong, Gui.ok());
                pending.await();
                assertEquals(0, list.getTableModel().getRowCount());
            } else {
                pending.await();
                assertEquals(1, list.getTableModel().getRowCount());
                assertEquals("HIDDEN", list.getTableModel().getValueAt(0, 0));
            }
        }
    }

    @Test
    public void copyTheSettingsOfAnotherPlant() throws Exception {
        // Plant 02 starts with no General settings.
        choose("02", "General").await();
        assertEquals(0, list.getTableModel().getRowCount());
        Gui.Pending pending = Gui.clickLater(Gui.find(list, AbstractButton.class, RES.getString("btnCopyAllSS")));
        CopySystemSettingsForm copy = null;
        // The copy form opens while the click is still pending, so it is polled up to 100 times 50
        // ms apart.
        for (int i = 0; i < 100 && copy == null; i++) {
            Thread.sleep(50);
            copy = Gui.showingWindow(CopySystemSettingsForm.class);
        }
        assertNotNull(copy);
        final JComboBox from = (JComboBox) Gui.find(copy, JLabel.class, RES.getString("lblCopyFromPlant")).getLabelFor();
        // The form offers one source plant; after OK the number of its General settings on the
        // server, more than ten, equals the rows now listed, and row 0 shows plant 02 in column 1.
        assertEquals(1, from.getItemCount());
        Gui.run(new Runnable() {
            public void run() {
                from.setSelectedIndex(0);
            }
        });
        Gui.click(Gui.find(copy, JABSOKButton.class, null));
        pending.await();
        int general = ProxyAppServer.getInstance().getConfigurationMgr().getAllSystemSettings(
                ((Plant) from.getItemAt(0)).getID(), "General").size();
        assertTrue(general > 10);
        assertEquals(general, list.getTableModel().getRowCount());
        assertEquals("02", list.getTableModel().getValueAt(0, 1));
    }

    @Test
    public void sendATestEmailToAValidAddress() throws Exception {
        choose("01", "E-Mail settings").await();
        // Plant 01's E-Mail settings group lists four settings.
        assertEquals(4, list.getTableModel().getRowCount());
        Gui.Pending pending = Gui.clickLater(Gui.find(list, AbstractButton.class, RES.getString("btnTestEmail_Text1")));
        // The test-mail action prompts for an address and then answers: an address without @ gets
        // Email_is_not_valid1 and a new prompt follows, one with @ gets Test_E_mail1; the loop
        // relies on that order.
        for (String address : new String[] { "not an address", "laundry@example.com" }) {
            JDialog ask = Gui.waitForDialog();
            Gui.find(ask, JTextField.class, null).setText(address);
            Gui.press(ask, Gui.ok());
            JDialog answer = Gui.waitForDialog();
            assertEquals(RES.getString(address.contains("@") ? "Test_E_mail1" : "Email_is_not_valid1"), Gui.message(answer));
            Gui.press(answer, Gui.ok());
        }
        pending.await();
        // Only the valid address writes a file, one under mail, naming the SMTP server
        // localhost:25 and the recipient.
        File[] mails = new File(output, "mail").listFiles();
        assertEquals(1, mails.length);
        String mail = new String(Files.readAllBytes(mails[0].toPath()), "UTF-8");
        assertTrue(mail, mail.contains("SMTP-Server: localhost:25") && mail.contains("To: laundry@example.com"));
    }
}
