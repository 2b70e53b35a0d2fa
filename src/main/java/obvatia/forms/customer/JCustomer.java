/*
 * Edits a customer: number, name, active dates, an active flag and whether it may be used on
 * contracts. Two lists sit beside the form fields. The contact persons are copied from the
 * customer in mapObjectToScreen, handed to a dialog by reference, can be replaced through
 * setContactPersons, and are written back as a new list in mapScreenToObject. The contracts list
 * starts empty each time a customer is shown, goes to the contracts dialog and can be replaced
 * through setContracts, but mapScreenToObject never writes it to the customer. load, create, store
 * and remove call the customer manager.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Form of a customer: number, name, active period, whether it may be attached to contracts; its
 * contact persons and its contracts are kept in their own dialogs.
 */
public class JCustomer extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSNumberTextField txtNumber;
    private JABSTextField txtName;
    private JABSDateField dfDateActive;
    private JABSDateField dfDateInactive;
    private JABSCheckBox cbActive;
    private JABSCheckBox cbContractUsage;
    private JABSButton btnContactPersons;
    private JABSButton btnContracts;
    /**
     * Owned by the form; replaced through setContactPersons and copied into the customer on save.
     */
    private ArrayList contactPersons = new ArrayList();
    /**
     * Emptied in mapObjectToScreen and not written to the customer by this form.
     */
    private ArrayList contracts = new ArrayList();

    public JCustomer() {
        setCurrentObject(new Customer());
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("Customer_Res");
        txtNumber = new JABSNumberTextField();
        txtNumber.setName("txtNumber");
        txtNumber.setNotNull(true);
        txtNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtName = new JABSTextField();
        txtName.setName("txtName");
        txtName.setNotNull(true);
        txtName.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        dfDateActive = new JABSDateField();
        dfDateActive.setName("dfDateActive");
        dfDateActive.setNotNull(true);
        dfDateInactive = new JABSDateField();
        dfDateInactive.setName("dfDateInactive");
        cbActive = new JABSCheckBox();
        cbActive.setName("cbActive");
        cbActive.setText(res.getString("cbActive_Text"));
        cbContractUsage = new JABSCheckBox();
        cbContractUsage.setName("cbContractUsage");
        cbContractUsage.setText(res.getString("cbContractUsage"));
        btnContactPersons = new JABSButton();
        btnContactPersons.setText(res.getString("btnContactPersons"));
        btnContactPersons.setName("btnContactPersons");
        btnContactPersons.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog gets the current customer, this form and the form's own contact
                // person list rather than a copy, followed by an empty string, a fresh empty list
                // and false.
                new CustomerContactPersonsDialog(MainFrame.getInstance(), (Customer) getCurrentObject(), JCustomer.this,
                        contactPersons, "", new ArrayList(), false);
            }
        });
        btnContracts = new JABSButton();
        btnContracts.setText(res.getString("btnContracts"));
        btnContracts.setName("btnContracts");
        btnContracts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The contracts list goes to the dialog as it stands, so it is empty right after
                // mapObjectToScreen.
                new CustomerContractsDialog(MainFrame.getInstance(), (Customer) getCurrentObject(), JCustomer.this, contracts);
            }
        });
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(new JLabel(res.getString("Number")), 1, 1);
        panel.addComponent(txtNumber, 1, 2);
        panel.addComponent(cbActive, 1, 3);
        panel.addComponent(new JLabel(res.getString("Name")), 2, 1);
        panel.addComponent(txtName, 2, 2, 3, 1);
        panel.addComponent(new JLabel(res.getString("lblDate_Active")), 3, 1);
        panel.addComponent(dfDateActive, 3, 2);
        panel.addComponent(new JLabel(res.getString("lblDate_Inactive")), 3, 3);
        panel.addComponent(dfDateInactive, 3, 4);
        panel.addComponent(cbContractUsage, 4, 2);
        panel.addComponent(btnContactPersons, 5, 2);
        panel.addComponent(btnContracts, 5, 3);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        Customer customer = (Customer) po;
        // A number of 0 is shown as an empty field: 0 gives "" and 42 gives "42".
        txtNumber.setText(customer.getNumber() == 0 ? "" : String.valueOf(customer.getNumber()));
        txtName.setText(customer.getName());
        dfDateActive.setDate(customer.getDateActive());
        dfDateInactive.setDate(customer.getDateInactive());
        cbActive.setSelected(customer.isActive());
        // Only the value 1 checks the box; any other value leaves it clear, and a save writes 1 or
        // 0.
        cbContractUsage.setSelected(customer.getContractUsage() == 1);
        contactPersons = new ArrayList(customer.getContactPersons());
        contracts = new ArrayList();
    }

    protected void mapScreenToObject(PersistentObject po) {
        Customer customer = (Customer) po;
        customer.setNumber(txtNumber.getValue());
        customer.setName(txtName.getText());
        customer.setDateActive(dfDateActive.getSQLDate());
        customer.setDateInactive(dfDateInactive.getSQLDate());
        customer.setActive(cbActive.isSelected());
        customer.setContractUsage(cbContractUsage.isSelected() ? 1 : 0);
        // Writes a new list, so the customer and the form do not share the same list object.
        customer.setContactPersons(new ArrayList<ContactPerson>(contactPersons));
        // An existing default business unit is kept; only a customer without one gets the current
        // business unit of the session.
        if (customer.getDefaultBU() == null) {
            customer.setDefaultBU(ABSSettings.getCurrentBusinessUnit());
        }
    }

    /** The contact persons as left in the contact persons dialog; saved with the customer. */
    public void setContactPersons(ArrayList contactPersons) {
        // A null list is ignored, and so is one that equals the current list element by element,
        // so handing back unchanged contents does not mark the form as changed; any other list is
        // copied and flags a change.
        if (contactPersons != null && !contactPersons.equals(this.contactPersons)) {
            this.contactPersons = new ArrayList(contactPersons);
            setSomethingChanged(true);
        }
    }

    /** The contracts as left in the contracts dialog (attached on the server already). */
    public void setContracts(ArrayList contracts) {
        // Kept as given without a copy, with null turned into an empty list, and no change is
        // flagged because saving the customer does not store contracts.
        this.contracts = contracts == null ? new ArrayList() : contracts;
    }

    /** Puts the focus back on the customer's name after a dialog of the form closed. */
    public void restoreFocusOnCustomerName() {
        txtName.requestFocusInWindow();
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, Customer.class);
    }

    public void create() throws Exception {
        getCurrentObject().setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        // Deletes by the current object's ID only.
        ProxyAppServer.getInstance().getCustomerMgr().genericDelete(getCurrentObject().getID(), Customer.class);
    }
}
