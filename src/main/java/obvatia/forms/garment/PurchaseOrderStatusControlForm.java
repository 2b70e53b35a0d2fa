package obvatia.forms.garment;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryPanel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Garment > Purchase order status control: the screen around JPurchaseOrderStatusControl. The
 * stockroom chosen in its combo becomes the form's object, which lists its orders per status tab.
 */
public class PurchaseOrderStatusControlForm extends JDataEntryPanel {

    JPurchaseOrderStatusControl presentation;

    public PurchaseOrderStatusControlForm(Frame f) {
        super(0, f, "", false);
    }

    protected JABSPresentationObject createPresentationObject() {
        presentation = new JPurchaseOrderStatusControl();
        presentation.cmbStockroom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionEnterPressed();
            }
        });
        return presentation;
    }

    protected void actionEnterPressed() {
        presentation.setCurrentObject((obvatia.bl.PersistentObject) presentation.cmbStockroom.getSelectedItem());
        presentation.cmbStockroom.setEnabled(true);
    }
}
