/*
 * Opens the licence info window from the menu of a started main frame and checks what it shows
 * against the local server. Expected are the account code LOCAL, zero single, full and peak
 * licence counts, three tabs with the module licences third, and empty module and peak-user
 * tables.
 */
package obvatia.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import obvatia.forms.applicationaccess.ModuleTable;
import obvatia.forms.applicationaccess.PeakUsersTable;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Help > Licence info: the account code of the server, no licence (all counts zero), the tabs. */
public class LicenseInfoTest {

    /**
     * Every expected label, tab title and column heading is read from this bundle, so the test
     * follows the bundle's text rather than fixed strings.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("LicenseInfo_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void showsTheAccountCodeAndNoLicences() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLicenseInfo"));
        JLicenseInfo info = Gui.showingWindow(JLicenseInfo.class);
        assertNotNull(info);
        // The account field is reached through the label attached to it, found by the label's
        // text.
        JTextComponent account = (JTextComponent) Gui.find(info, JLabel.class, RES.getString("lblAccountCode_Text")).getLabelFor();
        assertEquals("LOCAL", account.getText());
        assertEquals("0", info.dfSingleLicensed.getText());
        assertEquals("0", info.dfFullLicensed.getText());
        assertEquals("0", info.dfFullPeak.getText());
        JTabbedPane tabs = Gui.find(info, JTabbedPane.class, null);
        assertEquals(3, tabs.getTabCount());
        // Index 2 is the third of the three tabs.
        assertEquals(RES.getString("tabModule_Licenses"), tabs.getTitleAt(2));
        assertEquals(0, Gui.find(info, ModuleTable.class, null).getTableModel().getRowCount());
        assertEquals(0, Gui.find(info, PeakUsersTable.class, null).getTableModel().getRowCount());
        // Column index 1, the second column of the module table, carries the module heading.
        assertEquals(RES.getString("colModule"), Gui.find(info, ModuleTable.class, null).getTableModel().getColumnName(1));
    }
}
