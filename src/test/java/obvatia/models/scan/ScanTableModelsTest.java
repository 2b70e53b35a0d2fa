/*
 * Checks the non-unique items, delivery scan and customer process list table models and the
 * multiple-flag cell renderer. Objects are built by hand, given to a model through populate, and
 * read back by index; several checks change an object after populate and expect the model to show
 * the new value. Marking non-unique items can open a refusal dialog, which the helpers drive
 * through the shared Gui support class.
 */
package obvatia.models.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DeliveryPointLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.delivery.Route;
import obvatia.bl.garment.Flag;
import obvatia.bl.scan.DeliveryScan;
import obvatia.bl.scan.NonUniqueItem;
import obvatia.bl.scan.ScanFlag;
import obvatia.swing.ABSSettings;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * The scan table models and the flag renderer no screen shows: their values, and the mark rules of
 * the non-unique items.
 */
public class ScanTableModelsTest {

    /**
     * The main frame is started before each test and all windows are disposed after it, including
     * any refusal dialog left open.
     */
    @Before
    public void setUp() {
        Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Sets only the issue date and the free flag, the two fields the marking rules compare.
     */
    private static NonUniqueItem item(String date, boolean free) {
        NonUniqueItem item = new NonUniqueItem();
        item.setIssueDate(Date.valueOf(date));
        item.setFreeItem(free);
        return item;
    }

    /**
     * The edit is started through Gui.later because a refusal opens a dialog; the test waits for
     * that dialog, reads its message and presses OK, and only then awaits the edit, so the cell is
     * read after the edit has returned. The cell must still be FALSE, and the dialog text is
     * returned for comparison.
     */
    private static String markRefused(final NonUniqueItemsTableModel model, final int row) {
        Gui.Pending pending = Gui.later(() -> model.setValueAt(Boolean.TRUE, row, 0));
        JDialog dialog = Gui.waitForDialog();
        String text = Gui.message(dialog);
        Gui.press(dialog, Gui.ok());
        pending.await();
        assertEquals(Boolean.FALSE, model.getValueAt(row, 0));
        return text;
    }

    @Test
    public void nonUniqueItemsMarkOnlyOneIssueDateAndOneKindOfItem() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("ReturnToStock_Res");
        final NonUniqueItemsTableModel model = new NonUniqueItemsTableModel();
        // Rows 0 and 3 share an issue date and are not free; row 1 has another date; row 2 has the
        // same date but is free.
        model.populate(new ArrayList(Arrays.asList(item("2024-03-01", false), item("2024-03-08", false),
                item("2024-03-01", true), item("2024-03-01", false))));
        assertTrue(model.isCellEditable(0, 0));
        assertFalse(model.isCellEditable(0, 2));
        // Row 0 is marked first and fixes the reference: row 1 is refused for its other date, row
        // 2 for being free, and row 3 is accepted.
        Gui.run(() -> model.setValueAt(Boolean.TRUE, 0, 0));
        assertEquals(Boolean.TRUE, model.getValueAt(0, 0));
        assertEquals(res.getString("msgIt_is_not_possible_to"), markRefused(model, 1));
        assertEquals(res.getString("msgIt_is_not_possible_to1"), markRefused(model, 2));
        Gui.run(() -> model.setValueAt(Boolean.TRUE, 3, 0));
        assertEquals(Boolean.TRUE, model.getValueAt(3, 0));
        assertTrue(model.isAnythingEdited());
        // Column 3 of row 0 reads as an empty string.
        assertEquals("", model.getValueAt(0, 3));
    }

    @Test
    public void flagRendererShowsOneFlagOrMultiple() {
        Flag torn = new Flag();
        torn.setCode("T");
        torn.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), "Torn"));
        ScanFlag check = new ScanFlag();
        check.setCode("C");
        check.setFlagResponse("Yes");
        MultipleFlagCellRenderer renderer = new MultipleFlagCellRenderer(true);
        JTable table = new JTable();
        // One flag shows its description as the label text.
        JLabel one = (JLabel) renderer.getTableCellRendererComponent(table, new ArrayList(Arrays.asList(torn)), false, false, 0, 0);
        assertEquals("Torn", one.getText());
        // Two flags show the translated "Multiple" label in angle brackets, and the tooltip gives
        // each flag as table cells, here the scan flag's code, a blank cell and its response.
        JLabel two = (JLabel) renderer.getTableCellRendererComponent(table, new ArrayList(Arrays.asList(torn, check)), false, false, 0, 0);
        assertEquals("<" + ABSResourceBundle.getBundle("MaintainUnique_Res").getString("Multiple") + ">", two.getText());
        assertTrue(two.getToolTipText().contains("<td>C</td><td> </td><td>Yes</td>"));
        // A null value leaves the label with no tooltip.
        assertNull(((JLabel) renderer.getTableCellRendererComponent(table, null, false, false, 0, 0)).getToolTipText());
    }

    @Test
    public void deliveryScanModels() {
        DeliveryScan scan = new DeliveryScan();
        Route route = new Route();
        route.setRouteNumber(12);
        RouteControl rc = new RouteControl();
        rc.setRoute(route);
        scan.setRouteControl(rc);
        CustomerLink customer = new CustomerLink();
        customer.setCustomerNumber(1001);
        scan.setCustomerLink(customer);
        DistributionPointLink dp = new DistributionPointLink();
        dp.setDistributionPointNumber(7);
        DepartmentLink department = new DepartmentLink();
        department.setDepartmentNumber(3);
        dp.setDepartmentLink(department);
        DeliveryPointLink delivery = new DeliveryPointLink();
        delivery.setCode("DOCK");
        Address address = new Address();
        address.setCity("Springfield");
        delivery.setDeliveryAddress(address);
        dp.setDeliveryPoint(delivery);
        scan.setDistributionPointLink(dp);
        scan.setDepartmentLink(department);
        scan.setTotalNumberOfPieces(Integer.valueOf(40));
        // With this flag set, column 13 of the per-customer model shows "<Multiple>" instead of a
        // date.
        scan.setMultipleCalculatedPlannedDeliveryDate(true);

        DayDeliveryScanTableModel day = new DayDeliveryScanTableModel();
        // The second, empty scan shows that missing links give null cells instead of failing.
        day.populate(new ArrayList(Arrays.asList(scan, new DeliveryScan())));
        assertEquals(13, day.getColumnCount());
        // The route number reaches column 0 through the route control; customer number in column 3
        // and department number in column 7 come back as longs.
        assertEquals(12, day.getValueAt(0, 0));
        assertEquals(1001L, day.getValueAt(0, 3));
        assertEquals(3L, day.getValueAt(0, 7));
        assertNull(day.getValueAt(0, 11));
        assertNull(day.getValueAt(1, 0));

        CustomerDeliveryScanTableModel perCustomer = new CustomerDeliveryScanTableModel();
        perCustomer.populate(new ArrayList(Arrays.asList(scan)));
        assertEquals(Long.valueOf(7), perCustomer.getValueAt(0, 2));
        assertEquals(Integer.valueOf(40), perCustomer.getValueAt(0, 4));
        assertEquals("DOCK", perCustomer.getValueAt(0, 5));
        assertEquals("Springfield", perCustomer.getValueAt(0, 9));
        assertEquals("<Multiple>", perCustomer.getValueAt(0, 13));
        // The scan is changed after populate and the model shows the new date without being
        // populated again, so cells are read from the scan on each call. The expected text uses
        // SimpleDateFormat with the default locale.
        scan.setMultipleCalculatedPlannedDeliveryDate(false);
        scan.setCalculatedPlannedDeliveryDate(Date.valueOf("2024-03-08"));
        assertEquals(new java.text.SimpleDateFormat("MMM dd, yyyy").format(Date.valueOf("2024-03-08")), perCustomer.getValueAt(0, 13));
    }

    @Test
    public void customerDeliveryScanWithoutConsumptionPoint() {
        // With no distribution point link, both the delivery point code in column 5 and the city
        // in column 9 are null.
        CustomerDeliveryScanTableModel model = new CustomerDeliveryScanTableModel();
        model.populate(new ArrayList(Arrays.asList(new DeliveryScan())));
        assertNull(model.getValueAt(0, 5));
        assertNull(model.getValueAt(0, 9));
    }

    @Test
    public void customerProcessList() {
        obvatia.bl.customer.Customer customer = new obvatia.bl.customer.Customer();
        customer.setNumber(1001);
        customer.setDTOServiceTeam(new obvatia.dto.DTOCode(1, "T1", "Team North"));
        obvatia.bl.customer.Department department = new obvatia.bl.customer.Department();
        department.setCustomer(customer);
        department.setNumber(3);
        obvatia.bl.scan.BatchJobContent content = new obvatia.bl.scan.BatchJobContent();
        content.setDepartment(department);
        obvatia.bl.scan.SortingColor color = new obvatia.bl.scan.SortingColor();
        color.setColor("FF0000");
        color.setColorNumber(Integer.valueOf(4));
        obvatia.bl.scan.CustomerProcessList list = new obvatia.bl.scan.CustomerProcessList();
        list.setSortingcolor(color);
        obvatia.bl.scan.CustomerProcessListDetail detail = new obvatia.bl.scan.CustomerProcessListDetail();
        detail.setCustomerProcessList(list);
        detail.setBatchJobContent(content);
        detail.setOtherWS("WS02");
        CustomerProcessListTableModel model = new CustomerProcessListTableModel();
        // The customer number in column 1 is reached through detail, batch job content, department
        // and customer.
        model.populate(new ArrayList(Arrays.asList(detail)));
        assertEquals(11, model.getColumnCount());
        // The hex string FF0000 comes back as java.awt.Color.RED in column 0.
        assertEquals(java.awt.Color.RED, model.getValueAt(0, 0));
        assertEquals(1001L, model.getValueAt(0, 1));
        assertEquals(3L, model.getValueAt(0, 3));
        assertEquals("WS02", model.getValueAt(0, 5));
        assertEquals(Integer.valueOf(4), model.getValueAt(0, 8));
        // Column 10 shows the service team's description, not its code.
        assertEquals("Team North", model.getValueAt(0, 10));
        // Clearing the sorting colour after populate turns column 7 to null, read live just as for
        // the delivery scans.
        list.setSortingcolor(null);
        assertNull(model.getValueAt(0, 7));
    }
}
