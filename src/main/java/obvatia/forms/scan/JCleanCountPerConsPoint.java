/*
 * Builds a data-entry form that records one clean-count delivery (product, size, finishing method
 * and quantity) for a given distribution point. The caller first passes the distribution point,
 * delivery date and batch job to setDistributionPoint, which fills the read-only header fields and
 * loads the product list. Picking a product reloads the size and finishing-method lists.
 * Validation rejects lines already in the parent dialog's table and checks the plant department,
 * then asks the user to confirm if the department is open at another workstation or outside the
 * batch. create sends the mapped delivery to the delivery manager; load, store and remove do no
 * work here.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.scan.BatchJob;
import obvatia.forms.product.FinishingMethodComboBox;
import obvatia.forms.product.ProductComboBox;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class JCleanCountPerConsPoint extends JABSPresentationObject {

  ABSResourceBundle res;
  JLabel lblCustomer;
  JABSRedisplayField txtCustomer;
  JLabel lblDepartment;
  JABSRedisplayField txtDepartment;
  JLabel lblDistributionPoint;
  JABSRedisplayField txtDistributionPoint;
  JLabel lblProduct;
  ProductComboBox cmbProduct;
  JLabel lblSize;
  SizeDefinitionComboBox cmbSize;
  JLabel lblFinishingMethod;
  FinishingMethodComboBox cmbFinishingMethod;
  JLabel lblQuantity;
  JABSSpinField sfQuantity;
  /**
   * Context set by setDistributionPoint. mapScreenToObject copies distributionPoint and
   * deliveryDate into the delivery, and validateObject reads distributionPoint and batchJob
   * directly, so both must be set and non-null before validation.
   */
  DistributionPoint distributionPoint;
  Date deliveryDate;
  BatchJob batchJob;
  /**
   * Null until a non-null distribution point is given; the product listener uses it to choose
   * customer-specific or general size and finishing lists.
   */
  Customer customer;

  public JCleanCountPerConsPoint() {
    super();
    // The form edits this single delivery object: mapScreenToObject fills it and create persists
    // it.
    setCurrentObject(new CleanCountDelivery());
  }

  public void setDistributionPoint( DistributionPoint dp, Date deliveryDate,
                                                               BatchJob batchJob,
                                    long processingBusinessUnitId, long internalBusinessUnitId  ) {
    distributionPoint = dp;
    this.deliveryDate = deliveryDate;
    this.batchJob = batchJob;
    // With a null point, the new references are stored but the header texts, customer and product
    // list keep their earlier values.
    if (distributionPoint != null) {
      customer = distributionPoint.getDepartment().getCustomer();
      // Limits the product choices to clean-count products for this customer and the two
      // business-unit IDs.
      cmbProduct.refreshCleanCount(distributionPoint.getDepartment().getCustomer().getID(), processingBusinessUnitId, internalBusinessUnitId);
      // Numbers become display strings by concatenating with "", and each is shown next to its
      // name or description.
      txtCustomer.setText(distributionPoint.getDepartment().
                          getCustomer().getNumber() + "",
                          distributionPoint.getDepartment().
                          getCustomer().getName());
      txtDepartment.setText(distributionPoint.getDepartment().getNumber() + "",
                            distributionPoint.getDepartment().getDescription());
      txtDistributionPoint.setText(distributionPoint.
                                   getDistributionPointNumber() + "",
                                   distributionPoint.getDescription());
    }

  }

  public void create() throws Exception {
    PersistentObject po = getCurrentObject();
    // The delivery manager's returned ID is set on the same object, so it stays current after
    // saving.
    po.setID(ProxyAppServer.getInstance().getDeliveryMgr().
             addCleanCountDelivery(po));
  }

  /**
   * Nothing is read back by ID, and remove and store below are empty, so create is the only
   * operation that saves.
   */
  public PersistentObject load(long id) throws Exception {
    return null;
  }

  public void remove() throws Exception {}

  public void store() throws Exception {}

  /**
   * Focus starts on the product list whatever the mode, since it is the first field the user
   * fills.
   */
  public JComponent getFocusedComponent(int mode) {
    return cmbProduct;
  }

  /**
   * The combo box selections are cast straight to their domain types, so an empty selection
   * reaches the delivery as null.
   */
  protected void mapScreenToObject(PersistentObject po) {
   CleanCountDelivery ccd = (CleanCountDelivery)po;
   ccd.setDistributionPoint(distributionPoint);
   ccd.setDeliveryDate(deliveryDate);
   ccd.setProduct((Product)cmbProduct.getSelectedItem());
   ccd.setSizeDefinition((SizeDefinition)cmbSize.getSelectedItem());
   ccd.setFinishingMethod((FinishingMethod)cmbFinishingMethod.getSelectedItem());
   ccd.setQuantity(sfQuantity.getIntValue());
  }

   /**
    * Reads the spin field directly, independent of the current object.
    */
   public int getQuantity() {
      return sfQuantity.getIntValue();
   }

   protected void mapObjectToScreen(PersistentObject po) {
     CleanCountDelivery ccd = (CleanCountDelivery)po;
     cmbProduct.setSelectedItem(ccd.getProduct());
     cmbSize.setSelectedItem(ccd.getSizeDefinition());
     cmbFinishingMethod.setSelectedItem(ccd.getFinishingMethod());
     sfQuantity.setIntValue(ccd.getQuantity());
   }

   protected void jbInit() {
    res = ABSResourceBundle.getBundle("SoilCountEntryPerConsPoint_Res");
    lblCustomer = new JLabel();
    lblCustomer.setText(res.getString("lblCustomer_Text"));
    txtCustomer = new JABSRedisplayField();
    txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblCustomer.setLabelFor(txtCustomer);
    lblDepartment = new JLabel();
    lblDepartment.setText(res.getString("lblDepartment_Text"));
    txtDepartment = new JABSRedisplayField();
    txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblDepartment.setLabelFor(txtDepartment);
    lblDistributionPoint = new JLabel();
    // The distribution-point label is taken from the consumption-point key of the bundle.
    lblDistributionPoint.setText(res.getString("lblConsumptionPoint_Text"));
    txtDistributionPoint = new JABSRedisplayField();
    txtDistributionPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblDistributionPoint.setLabelFor(txtDistributionPoint);
    lblProduct = new JLabel();
    lblProduct.setText(res.getString("lblProduct_Text"));
    cmbProduct = ProductComboBox.createComboBox();
    cmbProduct.setNotNull(true);
    cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblProduct.setLabelFor(cmbProduct);
    // Keeps size and finishing method consistent with the chosen product. With a known customer,
    // both lists are loaded for that customer and product. Without one, the general lists for the
    // product are loaded, the size list via refreshWithoutStar. Clearing the product empties both
    // lists, so no stale size or finishing method stays selected.
    cmbProduct.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         if (cmbProduct.getSelectedItem() != null) {
            if (customer != null) {
              cmbSize.refresh(customer.getID(), ((Product)cmbProduct.getSelectedItem()).getID());
              cmbFinishingMethod.refresh(customer.getID(), ((Product)cmbProduct.getSelectedItem()).getID());
            } else {
              cmbSize.refreshWithoutStar(((Product)cmbProduct.getSelectedItem()).getID());
              cmbFinishingMethod.refresh(((Product)cmbProduct.getSelectedItem()).getID());
            }
          } else {
            cmbSize.removeAllItems();
            cmbFinishingMethod.removeAllItems();
          }
      }
    });
    lblSize = new JLabel();
    lblSize.setText(res.getString("lblSize_Text"));
    cmbSize = SizeDefinitionComboBox.createComboBox();
    cmbSize.setNotNull(true);
    cmbSize.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblSize.setLabelFor(cmbSize);
    lblFinishingMethod = new JLabel();
    lblFinishingMethod.setText(res.getString("lblFinishingMethod_Text"));
    cmbFinishingMethod = FinishingMethodComboBox.createComboBox();
    cmbFinishingMethod.setNotNull(true);
    cmbFinishingMethod.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
    lblFinishingMethod.setLabelFor(cmbFinishingMethod);
    lblQuantity = new JLabel();
    lblQuantity.setText(res.getString("lblQuantity_Text"));
    sfQuantity = new JABSSpinField();
    // Allowed quantities run from 0 to 99999 inclusive, so a zero count is accepted.
    sfQuantity.setMinMaxValues(0, 99999);
    sfQuantity.setNotNull(true);
    sfQuantity.setLabel(res.getString("lblQuantity_Text"));
    // Seven rows, with labels in column 1 and their fields in column 2.
    ABSGridBagPanel panel = new ABSGridBagPanel();
    panel.addComponent(lblCustomer, 1, 1);
    panel.addComponent(txtCustomer, 1, 2, 1, 1);
    panel.addComponent(lblDepartment, 2, 1);
    panel.addComponent(txtDepartment, 2, 2, 1, 1);
    panel.addComponent(lblDistributionPoint, 3, 1);
    panel.addComponent(txtDistributionPoint, 3, 2, 1, 1);
    panel.addComponent(lblProduct, 4, 1);
    panel.addComponent(cmbProduct, 4, 2, 1, 1);
    panel.addComponent(lblSize, 5, 1);
    panel.addComponent(cmbSize, 5, 2, 1, 1);
    panel.addComponent(lblFinishingMethod, 6, 1);
    panel.addComponent(cmbFinishingMethod, 6, 2, 1, 1);
    panel.addComponent(lblQuantity, 7, 1);
    panel.addComponent(sfQuantity, 7, 2, 1, 1);
    setLayout(new BorderLayout());
    add(panel, BorderLayout.CENTER);

   }

   protected boolean validateObject()  {
     // Base validation runs first; any failure there stops the extra checks below.
     boolean ret = super.validateObject();
     if (!ret) return false;

     // Rejects a line the parent dialog's table already holds. The casts require this form to sit
     // in a JDataEntryDialog whose table panel is a CleanCountDeliveryTable.
     if (((CleanCountDeliveryTable)((JDataEntryDialog)getParentDataEntryForm()).
          getTablePanel()).containsLine((CleanCountDelivery)getCurrentObject())) {
       JOptionPane.showMessageDialog(this, res.getString("msgLineAlreadyInGrid"));
       return false;
     }

     // When the department has no plant department of its own, the customer's plant department is
     // looked up by customer ID. It must equal the current plant department. A failed lookup is
     // reported and rejects the line.
     if (distributionPoint.getDepartment().getPlantDepartment() == null) {
       long id = 0;
       try {
       id = ProxyAppServer.getInstance().getHelperMgr().getIDByCode("CUSTOMER",
                        "CUSTOMER_ID",
                        "PLANTDEPARTMENT_ID",
                        new Long(distributionPoint.getDepartment().
                        getCustomer().getID()));
       } catch (Exception e) {
         ExceptionHandler.handle(e);
         return false;
       }
       // The lookup succeeded, so id is compared as is.
       if (id != ABSSettings.getCurrentPlantDepartment().getID()) {
          JOptionPane.showMessageDialog(this, res.getString("msgCustomerNotProcessByPlantDepartment"));
          return false;
       }
      }

       // A non-null workstation result means the department is in use elsewhere. Answering yes
       // returns true at once, which skips the batch check below. Errors from this lookup are
       // reported and validation continues.
       try {
         String ws = ProxyAppServer.getInstance().getScanMgr().useAtAnotherWorkstation(distributionPoint.
             getDepartment().getID());

         if (ws != null) {
           ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanForm_Res");
           int i = JOptionPane.showConfirmDialog(this, res.getString("msgDepartmentOnAnotherWS"),
                                                 res.getString("msgWarning"),
                                                 JOptionPane.YES_NO_OPTION);
           if (i == JOptionPane.YES_OPTION) {
             return true;
           }
           else {
             return false;
           }
         }
       } catch (Exception e) {
         ExceptionHandler.handle(e);
       }


     // The lookup throws when no batch content row links this batch job to the department, so the
     // catch block handles a department outside the batch.
     try {
       ProxyAppServer.getInstance().getHelperMgr().getIDByCode("BATCHJOBCONTENT",
                        "BATCHJOBCONTENT_ID",
                        "BATCHJOB_ID", new Long(batchJob.getID()),
                        "DEPARTMENT_LINK_ID", new Long(distributionPoint.
           getDepartment().getID()));
     } catch (Exception e) {
       ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
       int i = JOptionPane.showConfirmDialog(this, res.getString("msgItemNotBelongCurrentBatch"),
                                             res.getString("Warning"),
                                             JOptionPane.YES_NO_OPTION);
       // YES_OPTION is 0, so any other answer, including closing the dialog, rejects the line.
       if (i != 0) {
         return false;
       }
     }

     return true;
   }
}
