/*
 * Shows a customer with its rag reasons in a tabbed table. setCustomer stores the customer,
 * snapshots its has-rag-reasons flag and makes it the current object. mapObjectToScreen fills the
 * header and hands the customer to the table. store saves the table's new rag-reason collection
 * when one exists, then writes the snapshot flag back to the customer.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JCustomerRagReason extends JABSPresentationObject {
  private ABSResourceBundle res;

  private JLabel lblCustomer;
  private JABSRedisplayField txtCustomer;
  protected CustomerRagReasonTable customerRagReasonTable;

  private Customer customer;
  /**
   * Only setCustomer assigns this, and store writes it back unchanged.
   */
  private boolean customerhas;


  public JCustomerRagReason() {
    super();
  }

  public void store() throws Exception {
   // The server update is skipped when there is no available rag-reason set or it has no new
   // collection. The flag is written back in every case, so customer must already be set.
   if ((customerRagReasonTable.getAvailableRagReason() != null) && (customerRagReasonTable.getAvailableRagReason().getNewCollection() != null))
    ProxyAppServer.getInstance().getScanMgr().
    updateCustomerRagReasons(customerRagReasonTable.getAvailableRagReason().getNewCollection());

   customer.setHasRagReasons(customerhas);
  }

  protected void mapScreenToObject(PersistentObject po) {
    // The screen edits nothing on the customer itself; rag-reason changes go through store.
    if (po == null) return;
  }

  protected void mapObjectToScreen(PersistentObject po) {
    if (po == null) return;
    customer = (Customer)po;
    txtCustomer.setText(String.valueOf(customer.getNumber()), customer.getName());
    customerRagReasonTable.setCustomer(customer);
  }

  /**
   * Creates the components that jbInit lays out, so it must run before the layout code.
   */
  protected void initialize() {
    res = ABSResourceBundle.getBundle("RagReason_Res");
    lblCustomer = new JLabel();
    lblCustomer.setText(res.getString("lblCustomer"));
    txtCustomer = new JABSRedisplayField();
    txtCustomer.setPreferredSize(new Dimension(393, 19));
    lblCustomer.setLabelFor(txtCustomer);
    // The table receives this form as its owner.
    customerRagReasonTable = new CustomerRagReasonTable(this);
    customerRagReasonTable.setPreferredSize(new Dimension(300, 200));
  }

  protected void jbInit() {
    initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
    gridBagPanel.addComponent(lblCustomer, 1, 1);
    // The customer field spans two columns.
    gridBagPanel.addComponent(txtCustomer, 1, 2, 2, 1);

    // add customer ragreason table
    JTabbedPane tabPanel = new JTabbedPane();
    JPanel panelRagReason = new JPanel(new BorderLayout());
    panelRagReason.add(customerRagReasonTable, BorderLayout.CENTER);
    tabPanel.addTab(res.getString("titleRag_Reasons"), panelRagReason);

    setLayout(new BorderLayout());
    add(gridBagPanel, BorderLayout.NORTH);
    add(tabPanel, BorderLayout.CENTER);
 }

  public void setCustomer(Customer customer) {
    this.customer = customer;
    // The customer must be non-null, because its flag is read before it becomes the current
    // object.
    customerhas = customer.isHasRagReasons();
    setCurrentObject(customer);
  }

  public Customer getCustomer() {
    return customer;
  }
}
