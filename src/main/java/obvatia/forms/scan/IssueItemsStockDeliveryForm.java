package obvatia.forms.scan;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obvatia.bl.garment.WorkOrder;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryPanel;
import obvatia.util.ExceptionHandler;

/**
 * Screen (main-window tab) showing a stock-delivery work order (JIssueItemsStockDelivery): the
 * work order chosen in its search field is loaded with its lines; the lines of its back orders and
 * reservations are opened from their tables to issue them. Nothing is modified here.
 */
public class IssueItemsStockDeliveryForm extends JDataEntryPanel {

    private static final long serialVersionUID = 1L;

    private JIssueItemsStockDelivery presentation;

    public IssueItemsStockDeliveryForm(Frame frame) {
        super(0, frame, "", false);
    }

    protected JABSPresentationObject createPresentationObject() {
        presentation = new JIssueItemsStockDelivery();
        presentation.getWorkOrderSearchField().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionEnterPressed();
            }
        });
        return presentation;
    }

    /** Loads the work order of the search field (with its lines) and shows it; none clears the screen. */
    protected void actionEnterPressed() {
        WorkOrder chosen = (WorkOrder) presentation.getWorkOrderSearchField().getPersistentObject();
        try {
            presentation.setCurrentObject(chosen == null ? null
                    : ProxyAppServer.getInstance().getGarmentMgr().loadWorkOrderWithLines(chosen.getID()));
            if (chosen == null) {
                presentation.mapObjectToScreen(null);
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage(), this);
        }
        actionAfterLoad();
    }

    public void enableKeyFields() {
        presentation.getWorkOrderSearchField().setEnabled(true);
    }

    public void firstKeyFieldGetFocus() {
        presentation.getWorkOrderSearchField().requestFocusInWindow();
    }
}
