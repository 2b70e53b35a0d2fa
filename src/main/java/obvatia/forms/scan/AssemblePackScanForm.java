/*
 * Screen for assembling an OR pack, with a text field for the pack's ID code, a combo of cart
 * numbers read from every Cart, and an Assemble button. Assembling looks the pack up by its code
 * and opens a MultiReadScanForAssembleORPack dialog. The dialog receives the pack, the cart
 * matching the selected number, and the current user's employee as both loading and assembling
 * employee; the pack field is cleared afterwards. Errors while filling the combo go to
 * ExceptionHandler, and errors while assembling are shown in a dialog.
 */
package obvatia.forms.scan;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import obvatia.bl.ors.Cart;
import obvatia.bl.ors.CartInfo;
import obvatia.bl.plant.Employee;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Assembles an OR pack: the pack's ID code and the cart are given, then the pack's items are
 * read in the multi-read dialog; a completed pack is loaded on the cart.
 */
public class AssemblePackScanForm extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private JTextField txtPack;
    private JComboBox cmbCart;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("ORPack_Res");
        setLayout(new FlowLayout(FlowLayout.LEFT));
        txtPack = new JTextField(12);
        txtPack.setName("txtPack");
        cmbCart = new JComboBox();
        try {
            for (Object o : ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, Cart.class)) {
                // The combo holds cart numbers, not Cart objects, so actionAssemble has to find
                // the cart again by its number.
                cmbCart.addItem(((Cart) o).getCartNumber());
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        JButton btnAssemble = new JButton(res.getString("btnAssemble"));
        btnAssemble.addActionListener(e -> actionAssemble(res));
        add(new JLabel(res.getString("lblPack")));
        add(txtPack);
        add(new JLabel(res.getString("lblCart")));
        add(cmbCart);
        add(btnAssemble);
    }

    private void actionAssemble(ABSResourceBundle res) {
        try {
            // The code is trimmed before the lookup; the other arguments are fixed.
            UniqueItemScanInfo pack = ProxyAppServer.getInstance().getOrsMgr().getUniqueItemInfoForScanInPack(txtPack.getText().trim(),
                    1, 0, (byte) -1, true, -1, -1);
            // For an unknown code the form shows a message and stops, leaving the text in the
            // field so it can be corrected.
            if (pack == null) {
                JOptionPane.showMessageDialog(this, res.getString("msgPackNotFound"));
                return;
            }
            MultiReadScanForAssembleORPack dialog = new MultiReadScanForAssembleORPack(MainFrame.getInstance(), this);
            dialog.setPack(pack);
            Object cartNumber = cmbCart.getSelectedItem();
            // Reloads every cart and matches on cart number with equals. If several carts share a
            // number the last one wins; if none matches, the dialog gets no cart.
            for (Object o : ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, Cart.class)) {
                if (((Cart) o).getCartNumber() != null && ((Cart) o).getCartNumber().equals(cartNumber)) {
                    dialog.setCurrentCart(new CartInfo(((Cart) o).getID()));
                }
            }
            Employee employee = ProxyAppServer.getInstance().getSysUserProfile().getEmployee();
            dialog.setLoadEmployee(employee);
            dialog.setAssembleEmployee(employee);
            dialog.showDialog(MainFrame.getInstance());
            // Cleared only after the dialog returns; an exception skips this line, so the code
            // stays in the field.
            txtPack.setText("");
        } catch (Exception ex) {
            ExceptionHandler.handleWithDialog(ex, ex.getMessage());
        }
    }
}
