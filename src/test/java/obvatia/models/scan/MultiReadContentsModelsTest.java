/*
 * Checks three multi-read contents models fed through populate: the direct-issue pool model, the
 * inscan continuous model and the outscan pool model. Expected texts come from the shared resource
 * bundle. The approved count is taken differently in two of the models: the inscan model uses the
 * first row, the outscan model a sum.
 */
package obvatia.models.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;
import obvatia.bl.scan.MultiReadInscanContinuousBatchContents;
import obvatia.bl.scan.MultiReadOutscanPoolBatchContents;
import obvatia.util.ABSResourceBundle;

/**
 * The multi-read contents models: the direct-issue error text, the inscan approved count and IDs,
 * the outscan-pool totals.
 */
public class MultiReadContentsModelsTest {

    /**
     * Loaded once for all tests, so expected texts follow the current language.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("MultiReadScan_Res");

    @Test
    public void directIssueShowsTranslatedErrorAndHidesTheFlag() {
        MultiReadDirectIssuePoolBatchContents ok = new MultiReadDirectIssuePoolBatchContents();
        ok.setIDCode("E2000101");
        ok.setValidatedOK(true);
        MultiReadDirectIssuePoolBatchContents bad = new MultiReadDirectIssuePoolBatchContents();
        bad.setIDCode("E2000102");
        // The error key is translated through the bundle, and the status description is appended
        // with no separator to form row 1's error cell.
        bad.setErrorMessage("msgWrongStatus");
        bad.setStatusDescription("Issued");
        MultiReadDirectIssuePoolBatchContentsTableModel model = new MultiReadDirectIssuePoolBatchContentsTableModel();
        model.populate(new ArrayList(Arrays.asList(ok, bad)));
        // The validated row has no error text, so its cell is null, not an empty string.
        assertNull(model.getValueAt(0, 1));
        assertEquals(RES.getString("msgWrongStatus") + "Issued", model.getValueAt(1, 1));
        assertEquals(Boolean.FALSE, model.getValueAt(1, 2));
        assertFalse(model.isColumnSuposeToShow(2));
    }

    @Test
    public void inscanApprovedFromFirstRowAndIDs() {
        MultiReadInscanContinuousBatchContentsTableModel model = new MultiReadInscanContinuousBatchContentsTableModel();
        // Before populate the count is 0; after it the count is the first row's 2, not the sum 2 +
        // 5.
        assertEquals(0, model.getNoOfApprovedItems());
        MultiReadInscanContinuousBatchContents a = new MultiReadInscanContinuousBatchContents();
        a.setIDCode("E1");
        a.setApprovedItems(2);
        MultiReadInscanContinuousBatchContents b = new MultiReadInscanContinuousBatchContents();
        b.setIDCode("E2");
        b.setApprovedItems(5);
        model.populate(new ArrayList(Arrays.asList(a, b)));
        assertEquals(2, model.getNoOfApprovedItems());
        // IDs come back in row order.
        assertEquals(Arrays.asList("E1", "E2"), new ArrayList(model.getIDsFromTable()));
        assertEquals(3, model.getColumnCount());
    }

    @Test
    public void outscanPoolTotalsAndApprovedSum() {
        MultiReadOutscanPoolBatchContentsTableModel model = new MultiReadOutscanPoolBatchContentsTableModel();
        model.populate(new ArrayList(Arrays.asList(line(10, 4, 2), line(5, 1, 3))));
        assertEquals(RES.getString("Totals"), model.getColumnFooterValue(0));
        assertEquals("", model.getColumnFooterValue(2));
        // Column 3 sums the ordered quantities, 10 + 5 = 15; column 5 sums the balances, 6 + 4 =
        // 10; column 6 stays 0.
        assertEquals(15L, model.getColumnFooterValue(3));
        assertEquals(10L, model.getColumnFooterValue(5));
        assertEquals(0L, model.getColumnFooterValue(6));
        // Unlike the inscan model, this count is the sum of approved quantities, 2 + 3 = 5.
        assertEquals(5, model.getNoOfApprovedItems());
    }

    private static MultiReadOutscanPoolBatchContents line(long ordered, long delivered, long approved) {
        MultiReadOutscanPoolBatchContents line = new MultiReadOutscanPoolBatchContents();
        line.setQuantityOrdered(ordered);
        line.setQuantityDelivered(delivered);
        // The balance is set to ordered minus delivered so the summed balances agree with the
        // other quantities.
        line.setBalance(ordered - delivered);
        line.setApprovedQuantity(approved);
        return line;
    }
}
