/*
 * Checks the cart, cart-type, sterilizer, clean-room batch packing and invoice appendix table
 * models directly, with no screen. Each test builds business or DTO objects by hand, gives them to
 * a model through populate or the constructor, and reads cells back by row and column index, so
 * any change to a model's column order shows up here. Column visibility is checked through
 * isColumnSuposeToShow, whose answers follow the modules licensed in the test setup.
 */
package obvatia.models.ors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.billing.InvoiceAppendix;
import obvatia.bl.ors.Cart;
import obvatia.bl.ors.CartType;
import obvatia.bl.ors.Sterilizer;
import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.models.billing.InvoiceAppendixTableModel;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * The ORS and billing table models no screen shows: their columns and values (modules unlicensed).
 */
public class OrsModelsTest {

    /**
     * The main frame is started before every test, and all windows are disposed after it.
     */
    @Before
    public void setUp() {
        Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void cartsAndSterilizersHideTheModuleColumns() {
        CartType type = new CartType();
        type.setCode("C1");
        type.setFactoryDescription("OR cart");
        type.setCategory(1);
        Cart cart = new Cart();
        cart.setCartNumber(Integer.valueOf(7));
        cart.setCartType(type);
        CartTableModel carts = new CartTableModel();
        carts.populate(new ArrayList(Arrays.asList(cart)));
        assertFalse(carts.isColumnSuposeToShow(11)); // category needs CLEANROOM
        // Column 0 is the cart's own number, while columns 2 and 3 come from its cart type's code
        // and factory description, so the model reads through the cart to its type.
        assertEquals(Integer.valueOf(7), carts.getValueAt(0, 0));
        assertEquals("C1", carts.getValueAt(0, 2));
        assertEquals("OR cart", carts.getValueAt(0, 3));
        CartTypeTableModel types = new CartTypeTableModel();
        types.populate(new ArrayList(Arrays.asList(type)));
        // Category 1 on the type is what makes column 6 show the translated clean-room-cart label.
        assertEquals(ABSResourceBundle.getBundle("CartType_Res").getString("rbCleanRoomCart"), types.getValueAt(0, 6));
        assertFalse(types.isColumnSuposeToShow(6));

        Sterilizer sterilizer = new Sterilizer();
        sterilizer.setCode("S1");
        SterilizerTableModel sterilizers = new SterilizerTableModel();
        sterilizers.populate(new ArrayList(Arrays.asList(sterilizer)));
        assertEquals("S1", sterilizers.getValueAt(0, 0));
        // Column 7 is hidden while column 1 is shown, so visibility is decided column by column.
        assertFalse(sterilizers.isColumnSuposeToShow(7));
        assertTrue(sterilizers.isColumnSuposeToShow(1));
    }

    @Test
    public void packingDetailsCountOutChangesTheDifference() {
        DTOCleanroomBatchDetails row = new DTOCleanroomBatchDetails();
        row.setCountIn(10);
        row.setScanIn(2);
        row.setScanOut(4);
        row.setCountOut(3);
        // The stored difference of 5 is set so that a recomputed value after the edit can be told
        // apart from it.
        row.setDiff(5);
        CleanroomBatchPackingDetailsTableModel model = new CleanroomBatchPackingDetailsTableModel(new ArrayList(Arrays.asList(row)));
        assertTrue(model.isCellEditable(0, 13));
        assertFalse(model.isCellEditable(0, 12));
        // Writing 5 into column 13 goes straight to the DTO's count-out, and the difference in
        // column 16 then reads 3 instead of the stored 5.
        model.setValueAt(Integer.valueOf(5), 0, 13);
        assertEquals(5, row.getCountOut());
        assertEquals(Integer.valueOf(3), model.getValueAt(0, 16));
        // A null write is ignored: count-out keeps the earlier 5.
        model.setValueAt(null, 0, 13);
        assertEquals(5, row.getCountOut());

        DTOCleanroomBatch batch = new DTOCleanroomBatch();
        batch.setBatchNumber(5001);
        batch.setBatchStatus(8);
        batch.setRouteNumberList(new ArrayList(Arrays.asList(Integer.valueOf(12))));
        // One route number is shown as that number in column 6, while two container numbers in
        // column 7 collapse to the translated "multiple" label.
        batch.setCustomerContainerNumberList(new ArrayList(Arrays.asList("A", "B")));
        CleanroomBatchPackingTableModel batches = new CleanroomBatchPackingTableModel();
        batches.populate(new ArrayList(Arrays.asList(batch)));
        assertEquals(Long.valueOf(5001), batches.getValueAt(0, 0));
        assertEquals(Integer.valueOf(8), batches.getValueAt(0, 4));
        assertEquals(Integer.valueOf(12), batches.getValueAt(0, 6));
        assertEquals(ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res").getString("lblMultiple"), batches.getValueAt(0, 7));
        assertEquals("cleanroombatchnumber", batches.getColumnProperty(0));
    }

    @Test
    public void invoiceAppendixTypeLabels() {
        InvoiceAppendix cost = new InvoiceAppendix();
        cost.setInvoiceAppendixType(1);
        InvoiceAppendix other = new InvoiceAppendix();
        other.setInvoiceAppendixType(33);
        other.setReportName("own.rpt");
        InvoiceAppendixTableModel model = new InvoiceAppendixTableModel();
        model.populate(new ArrayList(Arrays.asList(cost, other)));
        // Type 1 shows the model's APPENDIX_TYPE_COST constant, while type 33 shows the appendix's
        // own report name in the same column 2.
        assertEquals(InvoiceAppendixTableModel.APPENDIX_TYPE_COST, model.getValueAt(0, 2));
        assertEquals("own.rpt", model.getValueAt(1, 2));
    }
}
