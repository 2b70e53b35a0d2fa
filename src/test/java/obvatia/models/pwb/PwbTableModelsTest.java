/*
 * Checks the client-area table models: products in a batch with footers, the client switchboard,
 * client search, clients per invoice category, wash history and sorting devices. Two helpers build
 * the input, a raw list row for the batch model and a fully linked resident for the three client
 * models, and each test reads cells by index. The search model is also read back through
 * getObjectAt to check the resident it rebuilds.
 */
package obvatia.models.pwb;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import obvatia.testsupport.Gui;

import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.pwb.Batch;
import obvatia.bl.pwb.ClientCategory;
import obvatia.bl.pwb.ClientContactPerson;
import obvatia.bl.pwb.ClientDeliveryNote;
import obvatia.bl.pwb.ClientResident;
import obvatia.bl.pwb.ClientSRCTableRowHelper;
import obvatia.bl.pwb.DepartmentRoom;
import obvatia.bl.pwb.LTXSortingDevice;
import obvatia.forms.pwb.JClient;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * Table models of the client (pwb) area that no screen uses.
 */
public class PwbTableModelsTest {

    /**
     * The main frame is started and all windows are disposed at once before each test.
     */
    @Before
    public void setUp() {
        Gui.startMainFrame();
        Gui.disposeAll();
    }

    /**
     * Builds one raw row as a list: product, size and finishing method objects, then five Long
     * values; the model reads its cells by position in this list.
     */
    private static ArrayList line(String product, long in, long countedIn, long out, long countedOut) {
        Product p = new Product();
        p.setCode(product);
        SizeDefinition s = new SizeDefinition();
        s.setCode("M");
        FinishingMethod f = new FinishingMethod();
        f.setCode("10");
        return new ArrayList(Arrays.asList(p, s, f, Long.valueOf(in), Long.valueOf(countedIn), Long.valueOf(out),
                Long.valueOf(countedOut), Long.valueOf(1)));
    }

    @Test
    public void productsInABatchWithDifferenceAndTotals() {
        ProductsInBatchTableModel model = new ProductsInBatchTableModel();
        // The column 6 footer "15" matches 10 + 5, the first quantities of the two lines, and
        // column 3 has an empty footer; column 10 holds the last Long, 1.
        model.setDataArray(new ArrayList(Arrays.asList(line("100200", 10, 2, 7, 4), line("100300", 5, 0, 5, 0))));
        assertEquals("100200", model.getValueAt(0, 0));
        assertEquals(Long.valueOf(1), model.getValueAt(0, 10));
        assertEquals("15", model.getColumnFooterValue(6));
        assertEquals("", model.getColumnFooterValue(3));
    }

    /**
     * Returns a new resident on each call, linked to customer, room, department, category and one
     * contact with a city, so no two models share an object graph.
     */
    private static ClientResident resident() {
        ClientResident r = new ClientResident(8);
        r.setClientNumber(501);
        r.setSearchName("JANSEN");
        r.setName("Jansen");
        // Gender 2 shows as "F" on the switchboard, but as the plain Integer 2 in the per-category
        // model, whose column class is the gender radio group.
        r.setGender((byte) 2);
        Customer customer = new Customer();
        customer.setNumber(1000);
        customer.setName("Care home");
        r.setCustomer(customer);
        Department d = new Department();
        d.setNumber(3);
        d.setDescription("West wing");
        DepartmentRoom room = new DepartmentRoom();
        room.setRoomNumber("12A");
        room.setDepartment(d);
        r.setDepartmentRoom(room);
        ClientCategory cat = new ClientCategory();
        cat.setCategoryCode("C1");
        r.setClientCategory(cat);
        ClientContactPerson contact = new ClientContactPerson();
        Address a = new Address();
        a.setCity("Utrecht");
        contact.setAddress(a);
        r.setAllContactPersons(new ArrayList(Arrays.asList(contact)));
        return r;
    }

    @Test
    public void clientRowsOfTheSwitchBoardTheSearchAndAnInvoiceCategory() {
        ClientSwitchBoardTableModel board = new ClientSwitchBoardTableModel();
        board.setDataArray(new ArrayList(Arrays.asList(resident())));
        assertEquals("12A", board.getValueAt(0, 5));
        assertEquals("F", board.getValueAt(0, 6));
        assertEquals("Care home", board.getValueAt(0, 11));
        assertEquals("C1", board.getValueAt(0, 15));
        assertEquals("West wing", board.getValueAt(0, 18));

        ClientTableModelForSearch search = new ClientTableModelForSearch();
        // The search model holds a row mapped by ClientSRCTableRowHelper, and getObjectAt turns it
        // back into a resident with its ID, room, department number and customer number.
        search.setDataArray(new ArrayList(Arrays.asList(new ClientSRCTableRowHelper().mapObjectToRow(resident()))));
        ClientResident back = (ClientResident) search.getObjectAt(0);
        assertEquals(8, back.getID());
        assertEquals("12A", back.getDepartmentRoom().getRoomNumber());
        assertEquals(3, back.getDepartmentRoom().getDepartment().getNumber());
        assertEquals(1000, back.getCustomer().getNumber());

        ClientsPerClientInvoiceCategoryTableModel perCategory = new ClientsPerClientInvoiceCategoryTableModel();
        perCategory.setDataArray(new ArrayList(Arrays.asList(resident())));
        assertEquals(Integer.valueOf(2), perCategory.getValueAt(0, 5));
        assertEquals(JClient.GenderRBGroup.class, perCategory.getColumnClass(5));
    }

    @Test
    public void washHistoryAndSortingDevices() {
        ClientDeliveryNote note = new ClientDeliveryNote();
        note.setNoteNumber(77);
        Batch batch = new Batch();
        batch.setYear(2024);
        batch.setWeek(12);
        note.setBatch(batch);
        // Column 11 should read 10.0, gross 10.5 minus tare 0.5; the delta of 0.0001 absorbs
        // floating-point error.
        note.setGrossWeight(10.5);
        note.setTareWeight(0.5);
        ClientWashHistoryTableModel history = new ClientWashHistoryTableModel();
        history.setDataArray(new ArrayList(Arrays.asList(note)));
        assertEquals(Integer.valueOf(12), history.getValueAt(0, 2));
        assertEquals(10.0, ((Number) history.getValueAt(0, 11)).doubleValue(), 0.0001);
        // the residential note number needs the module RESIDENTDELNOTE, which is not licensed
        assertEquals(false, history.isColumnSuposeToShow(16));

        LTXSortingDevice device = new LTXSortingDevice();
        device.setCode("S1");
        // I/O type 3 shows as "COM" in column 3, and column 4 holds the expected label text for
        // this device.
        device.setIOType(3);
        device.setCheckDigit(1);
        SortingDeviceTableModel devices = new SortingDeviceTableModel();
        devices.setDataArray(new ArrayList(Arrays.asList(device)));
        assertEquals("COM", devices.getValueAt(0, 3));
        assertEquals("Alba sorting", devices.getValueAt(0, 4));
    }
}
