/*
 * Shows a modal dialog with a customer and a department (number and name, read-only) and a date
 * field, and returns the date confirmed with OK. showDeliveryDateDialog blocks on setVisible until
 * OK or Cancel disposes the dialog, then returns the result field that the OK listener filled.
 */
package obvatia.forms.delivery;

import obvatia.dto.DTONumber2;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal dialog that asks a new delivery date for a customer department.
 */
public class ChangeDeliveryDateDialog extends JDialog {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("ChangeDeliveryDate_Res");
    private final JABSDateField dfDeliveryDate = new JABSDateField();
    private java.sql.Date result;

    public ChangeDeliveryDateDialog(Frame owner, DTONumber2 customer, DTONumber2 department, java.sql.Date deliveryDate) {
        // true makes the dialog modal, which is what lets showDeliveryDateDialog wait for the
        // user's choice.
        super(owner, true);
        setTitle(res.getString("titleChangeDeliveryDate"));
        JABSRedisplayField txtCustomer = new JABSRedisplayField();
        txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // A null customer shows an empty number and a null name rather than failing; the
        // department is handled the same way.
        txtCustomer.setText(customer == null ? "" : String.valueOf(customer.getNumber()), customer == null ? null : customer.getName());
        JABSRedisplayField txtDepartment = new JABSRedisplayField();
        txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtDepartment.setText(department == null ? "" : String.valueOf(department.getNumber()), department == null ? null : department.getName());
        dfDeliveryDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        dfDeliveryDate.setDate(deliveryDate);

        ABSGridBagPanel panel = new ABSGridBagPanel();
        // Rows 1 to 3 hold customer, department and date, with the label in column 1 and the field
        // in column 2.
        panel.addComponent(new JLabel(res.getString("lblCustomer")), 1, 1);
        panel.addComponent(txtCustomer, 1, 2);
        panel.addComponent(new JLabel(res.getString("lblDepartment")), 2, 1);
        panel.addComponent(txtDepartment, 2, 2);
        JLabel lblDate = new JLabel(res.getString("lblDeliveryDate"));
        lblDate.setLabelFor(dfDeliveryDate);
        panel.addComponent(lblDate, 3, 1);
        panel.addComponent(dfDeliveryDate, 3, 2);

        JButton btnOK = new JButton(res.getString("btnOK"));
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The date is read only on OK; Cancel, or closing the window, leaves result at the
                // null it was reset to.
                result = dfDeliveryDate.getSQLDate();
                dispose();
            }
        });
        JButton btnCancel = new JButton(res.getString("btnCancel"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnOK);
        buttons.add(btnCancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(btnOK);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog until it is closed: the chosen date, or null when cancelled (or left empty). */
    public java.sql.Date showDeliveryDateDialog() {
        // The reset before each showing keeps a date from an earlier OK from being returned after
        // a later cancel.
        result = null;
        setVisible(true);
        return result;
    }
}
