/*
 * Shows one shipment-list line read-only: initialize builds a label and a field for each key in
 * LABELS, and jbInit lays them out. mapObjectToScreen fills the fields from the line and its
 * work-order line, by index in the order of LABELS.
 */
package obvatia.forms.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * Read-only view of one line of a transport unit: the unit, the work order and the product size
 * and quantity of its work-order line.
 */
public class JTransportUnitContent extends JABSPresentationObject {

    private static final String[] LABELS = {"lblTransportUnitNo", "lblWorkOrderNo", "colProduct", "colSize", "colQuantity"};

    private JABSRedisplayField[] fields;
    private JLabel[] labels;

    protected void initialize() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");
        fields = new JABSRedisplayField[LABELS.length];
        labels = new JLabel[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = new JLabel(res.getString(LABELS[i]));
            fields[i] = new JABSRedisplayField();
            // Index 2 is the product field, which is wider because it shows a code and a
            // description.
            fields[i].setPreferredSize(i == 2 ? ABSGridBagPanel.LONG_2_FIELD : ABSGridBagPanel.MEDIUM_FIELD);
            labels[i].setLabelFor(fields[i]);
        }
    }

    protected void jbInit() {
        initialize();
        ABSGridBagPanel panel = new ABSGridBagPanel();
        for (int i = 0; i < LABELS.length; i++) {
            // Grid rows start at 1, with the labels in column 1 and the fields in column 2.
            panel.addComponent(labels[i], i + 1, 1);
            panel.addComponent(fields[i], i + 1, 2);
        }
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        ShipmentListLine line = (ShipmentListLine) po;
        WorkOrderLine wol = line.getWorkOrderLine();
        // The transport unit number comes from the line itself and is always shown. Every other
        // field reads the work-order line and falls back to empty text when that line, or the part
        // it needs, is null.
        fields[0].setText(String.valueOf(line.getTransportUnitNumber()));
        fields[1].setText(wol == null || wol.getWorkOrder() == null ? "" : String.valueOf(wol.getWorkOrder().getWorkOrderNumber()));
        if (wol != null && wol.getProduct() != null) {
            DescriptionObject desc = wol.getProduct().getDescription(ABSSettings.getCurrentLanguage());
            // The product field takes the code and the description in the session's current
            // language; when there is no description in that language, null is passed.
            fields[2].setText(wol.getProduct().getCode(), desc == null ? null : desc.getDescription());
        } else {
            fields[2].setText("");
        }
        fields[3].setText(wol == null || wol.getSizeDefinition() == null ? "" : wol.getSizeDefinition().getCode());
        fields[4].setText(wol == null ? "" : String.valueOf(wol.getQuantityOrdered()));
    }
}
