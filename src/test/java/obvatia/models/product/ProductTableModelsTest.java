/*
 * Checks the colour, finishing method, employee search and supplier product search table models,
 * plus three radio-button groups. Objects are fed in through setDataArray, cells are read by
 * index, and for the search models getObjectAt is used to rebuild the object from its row and
 * compare fields. Row 0 of each model is the first object in the list.
 */
package obvatia.models.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.bl.plant.Plant;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.Color;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Supplier;
import obvatia.forms.plant.PriorityCategoryOptionRBGroup;
import obvatia.forms.product.AggSupplierProductTableForSearch;
import obvatia.models.plant.SearchEmployeeTableModel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.testsupport.Gui;

/**
 * Table models no screen uses: colours, finishing methods, employee search rows, supplier product
 * search rows, and the priority categories.
 */
public class ProductTableModelsTest {

    /**
     * Before each test the main frame is started and then all windows are disposed at once; the
     * tests themselves open no windows.
     */
    @Before
    public void setUp() {
        Gui.startMainFrame();
        Gui.disposeAll();
    }

    @Test
    public void colourRows() {
        // The number given to the constructor comes back as the row ID, 5, separate from the code
        // string in column 0.
        Color c = new Color(5);
        c.setCode("12");
        c.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), "Red"));
        c.setRalCode("3020");
        c.setPantoneCode("485C");
        c.setUsedForEmblem(true);
        ColorTableModel model = new ColorTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(c)));
        assertEquals(5L, model.getRowID(0));
        assertEquals("12", model.getValueAt(0, 0));
        // The description is added for the current language, and String.valueOf compares the
        // cell's text whatever type the cell holds.
        assertEquals("Red", String.valueOf(model.getValueAt(0, 1)));
        assertEquals("3020", model.getValueAt(0, 2));
        // The Pantone code is read from the last column, so the check holds however many columns
        // lie in between.
        assertEquals("485C", model.getValueAt(0, model.getColumnCount() - 1));
    }

    @Test
    public void finishingMethodRowsAndDefaults() {
        FinishingMethod a = new FinishingMethod(1);
        a.setCode("10");
        a.setWashType(1);
        a.setColor("FF0000");
        a.setStockReplenishmentDefault(true);
        FinishingMethod b = new FinishingMethod(2);
        b.setCode("20");
        b.setEmblemDefault(true);
        FinishingMethod c = new FinishingMethod(3);
        c.setCode("30");
        FinishingMethodTableModel model = new FinishingMethodTableModel();
        // Object b carries the emblem default and a the stock replenishment default; the model
        // returns each of them, and c, flagged for neither, is not returned.
        model.setDataArray(new ArrayList(Arrays.asList(a, b, c)));
        assertEquals(3, model.getRowCount());
        assertEquals(b, model.getFmEmblemDefault());
        assertEquals(a, model.getFmStockReplenishment());
        // without the purchasing module the colour is hidden and the replenishment default shows FALSE
        assertEquals(false, model.isColumnSuposeToShow(11));
        assertEquals(Boolean.FALSE, model.getValueAt(0, model.getColumnCount() - 1));
    }

    @Test
    public void employeeSearchRowsGiveTheEmployeeBack() {
        Employee e = new Employee(7);
        Plant p = new Plant(3);
        p.setCode("01");
        e.setPlant(p);
        e.setNumber(1234);
        e.setSearchName("JANSEN");
        e.setName("Jan Jansen");
        e.setDateActive(Date.valueOf("2024-01-01"));
        EmployeeFunction f = new EmployeeFunction(9);
        f.setCode("DRV");
        f.setDescription("Driver");
        e.setEmployeeFunction(f);
        SearchEmployeeTableModel model = new SearchEmployeeTableModel();
        model.setDataArray(new ArrayList(Arrays.asList(e)));
        // getObjectAt rebuilds the Employee from its row; plant code, number, activation date and
        // function description must all survive that round trip.
        Employee back = (Employee) model.getObjectAt(0);
        assertEquals(7, back.getID());
        assertEquals("01", back.getPlant().getCode());
        assertEquals(1234, back.getEmployeeNumber());
        assertEquals(Date.valueOf("2024-01-01"), back.getDateActive());
        assertEquals("Driver", back.getEmployeeFunction().getDescription());
        // The groups are checked by size and option value: the employee search offers 5 options,
        // option 2 of the search option group carries 12, and the first priority category carries
        // 2.
        ABSRBBtnGroup searchFor = new SearchEmployeeTableModel.SearchEmployeeCmbModel().createABSRBBtnGroup();
        assertEquals(5, searchFor.getNoOfOptions());
        assertEquals(12, new SearchEmployeeTableModel.SearchOptionCmbModel().createABSRBBtnGroup().getOptionValue(2));
        assertEquals(2, new PriorityCategoryOptionRBGroup().createABSRBBtnGroup().getOptionValue(0));
    }

    @Test
    public void supplierProductSearchRowsGiveTheProductBack() {
        AggSupplierProduct sp = new AggSupplierProduct(4);
        sp.setCode("SPJ-01");
        sp.setSupplier(new Supplier(2));
        sp.setOrderTermsLevel(2);
        sp.setPriceTermsLevel(1);
        AggSupplierProductTableForSearch model = new AggSupplierProductTableForSearch();
        // The row is made by the model's own row helper, so the cells read back are exactly what
        // that helper maps.
        model.setDataArray(new ArrayList(Arrays.asList(model.getRowHelper().mapObjectToRow(sp))));
        assertEquals("SPJ-01", model.getValueAt(0, 0));
        AggSupplierProduct back = (AggSupplierProduct) model.getObjectAt(0);
        assertEquals(4, back.getID());
        assertEquals(2, back.getSupplier().getID());
        assertEquals(1, back.getPriceTermsLevel());
        // ID, supplier ID and price terms level come back, but the supplier model is null, so not
        // every field makes the round trip.
        assertNull(back.getSupplierModel());
    }
}
