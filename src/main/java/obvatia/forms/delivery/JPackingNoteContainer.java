package obvatia.forms.delivery;

import java.awt.Frame;

import javax.swing.JOptionPane;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Container;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The container of a packing note. Only the look-up of a scanned container is used so far.
 */
public class JPackingNoteContainer {

    private JPackingNoteContainer() {
    }

    /**
     * The container with the primary ID code; the current container when the code is its own.
     * An unknown code is reported (titled as the screen that scans containers onto packing notes)
     * and gives null.
     */
    public static Container determineContainer(Frame frame, String primaryID, String containerTypeCode,
            Container current, Customer customer) {
        if (current != null && primaryID.equals(current.getPrimaryID()))
            return current;
        try {
            Container container = ProxyAppServer.getInstance().getDeliveryMgr().getContainerByPrimaryID(primaryID);
            if (container == null)
                JOptionPane.showMessageDialog(frame, ABSResourceBundle.getBundle("BatchDeliveryNote_Res")
                        .getString("msgContainerNotFound") + " " + primaryID, ABSResourceBundle.getBundle("MainFrame_Res")
                        .getString("itemPackingNoteContainerScan"), JOptionPane.WARNING_MESSAGE);
            return container;
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "Error");
            return null;
        }
    }
}
