package obvatia.swing.table;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows amounts right-aligned with a fixed number of decimals (2 until setFractionDigits).
 */
public class AmountCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private NumberFormat format = NumberFormat.getNumberInstance();

    public AmountCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setFractionDigits(2);
    }

    /**
     * The number of decimals shown, e.g. that of the customer's currency.
     */
    public void setFractionDigits(int fractionDigits) {
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
    }

    protected void setValue(Object value) {
        if (value instanceof Number)
            setText(format.format(((Number) value).doubleValue()));
        else
            setText(value == null ? "" : value.toString());
    }
}
