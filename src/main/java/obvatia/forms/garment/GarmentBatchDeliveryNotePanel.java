/*
 * A number field above a GarmentBatchDeliveryNoteTable. Pressing Enter in the field builds a
 * GarmentBatch from the typed number and hands it to the table as its current batch. The table is
 * then shown under the field.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.GarmentBatch;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSNumberTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The outscan screen's delivery note of a garment batch: the batch number typed (Enter) shows its
 * customers and departments with their delivery dates and colli (GarmentBatchDeliveryNoteTable).
 */
public class GarmentBatchDeliveryNotePanel extends JPanel {

    private final JABSNumberTextField txtBatch = new JABSNumberTextField();
    private final GarmentBatchDeliveryNoteTable table = new GarmentBatchDeliveryNoteTable();

    public GarmentBatchDeliveryNotePanel() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanForm_Res");
        JLabel lblBatch = new JLabel(res.getString("lblGarmentBatch"));
        lblBatch.setLabelFor(txtBatch);
        txtBatch.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtBatch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Runs on each Enter, so typing a number again and pressing Enter reloads the
                // table for that batch.
                table.setCurrentBatch(new GarmentBatch(txtBatch.getValue()));
            }
        });
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(lblBatch, 1, 1);
        header.addComponent(txtBatch, 1, 2);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
    }

    /**
     * Gives callers direct access to the table the panel shows.
     */
    public GarmentBatchDeliveryNoteTable getTable() {
        return table;
    }
}
