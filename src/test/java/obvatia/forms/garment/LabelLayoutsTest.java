/*
 * Creates a label layout through the Swing screens and checks what the application server stores
 * for it. The first test enters code "WO" and a description, then moves both seeded print engines
 * across in the engine picker and saves. It then reads the layout back by its code and checks the
 * stored engines in pick order, with their IDs and plant. The second test queries the print
 * engines directly with a description filter. Each test opens the main frame in setUp and closes
 * every window in tearDown.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.garment.LabelLayoutEngine;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTable;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Garment > Label layouts: the print engines of a layout are picked in AvailableLabelLayoutEngines
 * and stored with the layout.
 */
public class LabelLayoutsTest {

    /**
     * Opened afresh for each test; the tests reach every screen through its menu bar and tab
     * panes.
     */
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        // seeded: the engines "Thermal transfer engine" and "Laser sheet engine"
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Sets the text inside Gui.run, as the test does for its other changes to Swing components.
     */
    private static void type(final JABSStringTextField field, final String text) {
        Gui.run(() -> field.setText(text));
    }

    @Test
    public void pickTheEnginesOfALabelLayout() throws Exception {
        // The menu item is looked up by its component name; opening it makes the new list panel
        // the selected tab.
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelLayouts"));
        JTabbedPane tabs = frame.getTabPanes();
        JABSPOListTablePanel list = (JABSPOListTablePanel) tabs.getSelectedComponent();
        // Buttons are found by their localized caption from Buttons_Res, so the test follows
        // whatever text the bundle holds.
        Gui.click(Gui.find(list, JABSButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        JLabelLayout form = (JLabelLayout) dialog.getPresentationObject();
        ABSResourceBundle codes = ABSResourceBundle.getBundle("CodeMLDescription_Res");
        // The code and description fields are reached through the labelFor of the label whose text
        // comes from CodeMLDescription_Res.
        type((JABSStringTextField) Gui.find(form, javax.swing.JLabel.class, codes.getString("lblCode")).getLabelFor(), "WO");
        type((JABSStringTextField) Gui.find(form, javax.swing.JLabel.class, codes.getString("lblDescription")).getLabelFor(), "Work order label");

        LabelLayoutEnginesTable engines = Gui.find(form, LabelLayoutEnginesTable.class, null);
        Gui.click(Gui.find(engines, JABSButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd")));
        final AvailableLabelLayoutEngines picker = Gui.showingWindow(AvailableLabelLayoutEngines.class);
        final JABSTable available = Gui.find(picker, JABSTable.class, null);
        // Both seeded engines are offered before any is picked.
        assertEquals(2, available.getRowCount());
        // Row 1 is moved first with ">", which removes it from the available table (2 rows become
        // 1); the remaining row 0 is then moved too.
        Gui.run(() -> available.setRowSelectionInterval(1, 1));
        Gui.click(Gui.find(picker, JABSButton.class, ">"));
        assertEquals(1, available.getRowCount());
        Gui.run(() -> available.setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(picker, JABSButton.class, ">"));
        Gui.click(Gui.find(picker, JABSSaveAndExitButton.class, null));
        // Closing the picker copies both picks into the form's engines table and marks the form as
        // changed.
        assertEquals(2, engines.getTableModel().getRowCount());
        assertTrue(form.isSomethingChanged());
        Gui.click(Gui.find(dialog, JABSSaveAndExitButton.class, null));

        // The layout is read back through the server by its code, not from the screen, so this
        // checks what was saved.
        SelectionCriteria byCode = new SelectionCriteria();
        byCode.addCondition("code", SelectionCriteria.EQUAL, "WO", SelectionCriteria.AND);
        ArrayList stored = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(byCode, LabelLayout.class);
        assertEquals(1, stored.size());
        LabelLayout layout = (LabelLayout) stored.get(0);
        assertEquals("WO", layout.getCode());
        assertEquals(2, layout.getLabelLayoutEngines().size());
        // The engine moved first (row 1) is expected first, and the engine moved second is
        // expected second.
        LabelLayoutEngine first = (LabelLayoutEngine) layout.getLabelLayoutEngines().get(0);
        assertEquals("Laser sheet engine", first.getLabelPrintEngine().getDescription());
        // The link row carries the same ID as its print engine and the current business unit's
        // plant.
        assertEquals(first.getLabelPrintEngine().getID(), first.getID());
        assertEquals(ABSSettings.getCurrentBusinessUnit().getPlant(), first.getPlant());
        assertEquals("Thermal transfer engine", ((LabelLayoutEngine) layout.getLabelLayoutEngines().get(1)).getLabelPrintEngine().getDescription());
    }

    @Test
    public void theEnginesOfferedMatchADescriptionFilter() throws Exception {
        // Of the two seeded engines, only the laser one contains "sheet", so exactly one is
        // expected.
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("description", SelectionCriteria.CONTAINS, "sheet", SelectionCriteria.AND);
        ArrayList found = ProxyAppServer.getInstance().getApplicationAccessMgr().getAllLabelPrinterEngines(sc);
        assertEquals(1, found.size());
        assertEquals("Laser sheet engine", ((LabelPrintEngine) found.get(0)).getDescription());
    }
}
