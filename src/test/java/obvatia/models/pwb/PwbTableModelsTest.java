package obvatia.models.pwb;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * Table models of the client (pwb) area that no screen uses.
 */
public class PwbTableModelsTest {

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
        model.getDataArray().add(model.mapObjectToRow(line("100200", 10, 2, 7, 4)));
        model.getDataArray().add(model.mapObjectToRow(line("100300", 5, 0, 5, 0)));
        assertEquals("100200", model.getValueAt(0, 0));
        assertEquals(Long.valueOf(1), model.getValueAt(0, 10));
        assertEquals("15", model.getColumnFooterValue(6));
        assertEquals("", model.getColumnFooterValue(3));
    }
}
