/*
 * Opens the sort field screens for a customer and for the plant of the current business unit,
 * moves fields from the AvailableSortFields picker into the table, and checks what the garment
 * manager stores. Picked rows appear in the table at once but are only stored when the screen's
 * own save button is pressed. Counts are therefore read both from the table model and from the
 * manager.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.garment.SortingDefinition;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSTable;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Garment > Sort fields per customer / per plant: pick sort fields (AvailableSortFieldsPerCustomer,
 * ...PerPlant), save, cancel.
 */
public class SortFieldsTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");
    private MainFrame frame;
    private Customer customer;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        // A customer is created for each test so the customer screen has a parent to select.
        customer = new Customer();
        customer.setNumber(100);
        customer.setName("Hospital");
        customer.setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(customer));
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Opens the screen from the menu and selects the given customer or plant in its combo box,
     * which decides whose sort fields the table shows.
     */
    private SortingDefinitionGenericTable open(String item, final Object parent) {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), item));
        SortingDefinitionGenericTable table = (SortingDefinitionGenericTable) frame.getTabPanes().getSelectedComponent();
        final JABSComboBox combo = Gui.find(table, JABSComboBox.class, null);
        Gui.run(() -> combo.setSelectedItem(parent));
        return table;
    }

    /** Opens the picker and moves the available rows with these indexes (each after the previous move). */
    private static void pick(SortingDefinitionGenericTable table, boolean save, int... rows) {
        Gui.click(Gui.find(table, JABSButton.class, BUTTONS.getString("btnAdd")));
        AvailableSortFields picker = Gui.showingWindow(AvailableSortFields.class);
        final JABSTable available = Gui.find(picker, JABSTable.class, null);
        // Each move removes the row from the available list, so each index refers to the list left
        // by the earlier moves. For picks 0 then 2 from fields 1, 2, 3, 4..., field 1 moves first,
        // and index 2 of 2, 3, 4... is field 4.
        for (final int row : rows) {
            Gui.run(() -> available.setRowSelectionInterval(row, row));
            Gui.click(Gui.find(picker, JABSButton.class, ">"));
        }
        if (save) {
            Gui.click(Gui.find(picker, JABSSaveAndExitButton.class, null));
        } else {
            Gui.click(Gui.find(picker, JABSCancelButton.class, null));
        }
    }

    /**
     * Reads the stored sorting definitions whose given column, customer or plant, equals the ID.
     */
    private static ArrayList stored(String field, long id) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition(field, SelectionCriteria.EQUAL, Long.valueOf(id), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, SortingDefinition.class);
    }

    @Test
    public void pickSaveAndCancelTheSortFieldsOfACustomer() throws Exception {
        SortingDefinitionGenericTable table = open("itemSortFieldsPerCustomer", customer);
        pick(table, true, 0, 2);
        assertEquals(2, table.getTableModel().getRowCount());
        assertEquals(Integer.valueOf(1), table.getTableModel().getValueAt(0, 1));
        assertEquals(Integer.valueOf(4), table.getTableModel().getValueAt(1, 1));
        // New rows are flagged 'I', and nothing is stored until the screen's save button is
        // pressed.
        assertEquals('I', ((SortingDefinition) table.getTableModel().getObjectAt(0)).getDbFlag());
        assertEquals(0, stored("customer", customer.getID()).size());
        Gui.click(Gui.find(table, JABSButton.class, ABSResourceBundle.getBundle("SortingDefinition_Res").getString("btnSave")));
        ArrayList stored = stored("customer", customer.getID());
        assertEquals(2, stored.size());
        assertEquals(4, ((SortingDefinition) stored.get(1)).getSortfield());

        // cancelled: nothing changes; the fields chosen are no longer offered
        pick(table, false, 0);
        assertEquals(2, table.getTableModel().getRowCount());
        Gui.click(Gui.find(table, JABSButton.class, BUTTONS.getString("btnAdd")));
        AvailableSortFields picker = Gui.showingWindow(AvailableSortFields.class);
        // Two of the NUMBER_OF_SORT_FIELDS fields are already chosen, so the picker offers only
        // the rest.
        assertEquals(obvatia.models.garment.SortingDefinitionTableModel.NUMBER_OF_SORT_FIELDS - 2, Gui.find(picker, JABSTable.class, null).getRowCount());
    }

    @Test
    public void theSortFieldsOfAPlantAreSavedAndDeleted() throws Exception {
        final obvatia.bl.plant.Plant plant = ABSSettings.getCurrentBusinessUnit().getPlant();
        SortingDefinitionGenericTable table = open("itemSortFieldsPerPlant", plant);
        // Index 1 of 1, 2, 3... moves field 2, then index 1 of 1, 3, 4... moves field 3; deleting
        // row 0, field 2, and saving leaves field 3.
        pick(table, true, 1, 1);
        Gui.click(Gui.find(table, JABSButton.class, ABSResourceBundle.getBundle("SortingDefinition_Res").getString("btnSave")));
        assertEquals(2, stored("plant", plant.getID()).size());
        // Plant rows are not stored under the customer.
        assertEquals(0, stored("customer", customer.getID()).size());
        final JABSTable grid = table.getTable();
        Gui.run(() -> grid.setRowSelectionInterval(0, 0));
        // The delete click runs through Gui.clickLater so the confirmation can be answered with
        // yes before the click is awaited.
        Gui.Pending delete = Gui.clickLater(Gui.find(table, JABSButton.class, BUTTONS.getString("btnDelete")));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        Gui.click(Gui.find(table, JABSButton.class, ABSResourceBundle.getBundle("SortingDefinition_Res").getString("btnSave")));
        ArrayList stored = stored("plant", plant.getID());
        assertEquals(1, stored.size());
        assertEquals(3, ((SortingDefinition) stored.get(0)).getSortfield());
    }
}
