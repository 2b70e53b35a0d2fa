/*
 * Shows one stock transaction in read-only fields: jbInit builds one labelled field per entry of
 * KEYS, and mapObjectToScreen fills them from a StockTransaction in the same order.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockTransaction;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSLabel;
import obvatia.bl.PersistentObject;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

/**
 * One stock transaction, shown read-only: date, type, grade, quantity, reference and remark.
 */
public class JStockTransaction extends JABSPresentationObject {

    /**
     * The order of these keys must match the order of the values in mapObjectToScreen, since field
     * i gets label KEYS[i] and value i.
     */
    private static final String[] KEYS = {"colTransactionDate", "colTransactionType", "colGrade", "colQuantity",
        "colReference", "colRemark"};

    private JABSRedisplayField[] fields;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("InquiryStockQuantity_Res");
        ABSGridBagPanel panel = new ABSGridBagPanel();
        fields = new JABSRedisplayField[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            fields[i] = new JABSRedisplayField();
            fields[i].setPreferredSize(ABSGridBagPanel.LONG_FIELD);
            JABSLabel label = new JABSLabel(res.getString(KEYS[i]));
            label.setLabelFor(fields[i]);
            panel.addComponent(label, i, 0);
            panel.addFilledComponent(fields[i], i, 1);
        }
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        StockTransaction st = (StockTransaction) po;
        // Index 2 shows only the quality grade's code, and the quantity is boxed so every value
        // can go through the same toString loop.
        Object[] values = {st.getTransactionDate(), st.getTransactionType(),
            st.getQualityGrade() == null ? null : st.getQualityGrade().getCode(), Long.valueOf(st.getQuantity()),
            st.getReference(), st.getRemark()};
        for (int i = 0; i < values.length; i++) {
            // A null value, such as a missing remark or grade, shows as an empty field rather than
            // the text "null".
            fields[i].setText(values[i] == null ? "" : values[i].toString());
        }
    }
}
