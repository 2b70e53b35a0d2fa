package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.delivery.Route;
import obvatia.forms.ABSSimpleDialog;
import obvatia.models.ors.CleanroomBatchPackingDetailsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Completeness check of a customer's delivery from a scan screen: for the department (or, where
 * enableCustomerCompletnessOption() allows it, the whole customer) on the route and date, the
 * lines that still miss pieces. The constructor shows the dialog.
 */
public class CompletnessCheckDialog extends ABSSimpleDialog {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("CompletnessCheck_Res");
    private final Customer customer;
    private final Department department;
    private final Route route;
    private final Date routeDate;
    private JRadioButton rbDepartment;
    private JRadioButton rbCustomer;
    private JLabel lblResult;
    private CleanroomBatchPackingDetailsTableModel missing;

    /**
     * @param screen the scan screen the check is made from, shown in the title
     * @param showCustomer, showDepartment, showRoute which of the customer, department and route
     *     are shown
     * @param routeDate the date checked: lines due by then
     * @param modal the dialog blocks the screen until it is closed
     * The other arguments (options, selections and IDs of other scan screens; false, null, 0 or -1
     * for none, the current business unit) do not change this check.
     */
    public CompletnessCheckDialog(JFrame frame, String screen, Customer customer, Department department, Route route,
            boolean showCustomer, boolean showDepartment, boolean showRoute, Date routeDate, boolean modal,
            boolean otherOption, Object otherSelection, int otherMode, long businessUnitID, long otherID1, long otherID2,
            long otherID3, boolean otherFlag, int otherType) {
        super(frame);
        this.customer = customer;
        this.department = department;
        this.route = route;
        this.routeDate = routeDate;
        setModal(modal);
        try {
            jbInit(screen, showCustomer, showDepartment, showRoute);
            refresh();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        pack();
        centerDialog();
        setVisible(true);
    }

    /** Whether the whole customer may be checked (not only the department); off unless a screen allows it. */
    public boolean enableCustomerCompletnessOption() {
        return false;
    }

    private void jbInit(String screen, boolean showCustomer, boolean showDepartment, boolean showRoute) throws Exception {
        super.jbInit();
        setTitleDialog(res.getString("titleCompletenessCheck") + " - " + screen);
        ABSGridBagPanel header = new ABSGridBagPanel();
        int line = 1;
        if (showCustomer) {
            header.addComponent(new JLabel(res.getString("lblCustomer")), line, 1);
            header.addComponent(new JLabel(customer.getNumber() + " " + customer.getName()), line++, 2);
        }
        if (showDepartment) {
            header.addComponent(new JLabel(res.getString("lblDepartment")), line, 1);
            header.addComponent(new JLabel(department.getNumber() + " " + department.getDescription()), line++, 2);
        }
        if (showRoute) {
            header.addComponent(new JLabel(res.getString("lblRoute")), line, 1);
            header.addComponent(new JLabel(String.valueOf(route.getRouteNumber())), line++, 2);
        }
        header.addComponent(new JLabel(res.getString("lblDate")), line, 1);
        header.addComponent(new JLabel(String.valueOf(routeDate)), line++, 2);

        rbDepartment = new JRadioButton(res.getString("rbDepartment"));
        rbCustomer = new JRadioButton(res.getString("rbCustomer"));
        ButtonGroup options = new ButtonGroup();
        options.add(rbDepartment);
        options.add(rbCustomer);
        rbCustomer.setEnabled(enableCustomerCompletnessOption());
        (rbCustomer.isEnabled() ? rbCustomer : rbDepartment).setSelected(true);
        ActionListener refresh = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        };
        rbDepartment.addActionListener(refresh);
        rbCustomer.addActionListener(refresh);
        header.addComponent(rbDepartment, line, 1);
        header.addComponent(rbCustomer, line++, 2);
        lblResult = new JLabel(" ");
        header.addComponent(lblResult, line, 1, 2, 1);

        missing = new CleanroomBatchPackingDetailsTableModel() {
            private static final long serialVersionUID = 1L;

            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        JTable table = new JTable(missing);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new Dimension(800, 300));
        JPanel center = new JPanel(new BorderLayout());
        center.add(header, BorderLayout.NORTH);
        center.add(scroll, BorderLayout.CENTER);
        getContentPane().add(center, BorderLayout.CENTER);
    }

    /** Checks again for the chosen option: the missing lines and whether the delivery is complete. */
    private void refresh() {
        try {
            ArrayList lines = ProxyAppServer.getInstance().getScanMgr().getCompletenessCheck(customer.getID(),
                    rbCustomer.isSelected() ? -1 : department.getNumber(), route.getRouteNumber(), routeDate);
            missing.setDataArray(lines);
            int pieces = 0;
            for (int i = 0; i < lines.size(); i++) {
                pieces += ((obvatia.dto.ors.DTOCleanroomBatchDetails) lines.get(i)).getDiff();
            }
            lblResult.setText(pieces == 0 ? res.getString("lblComplete")
                    : java.text.MessageFormat.format(res.getString("lblNotComplete"), String.valueOf(pieces)));
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_check"));
        }
    }
}
