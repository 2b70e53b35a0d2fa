/*
 * Shows one work order line read-only (stockroom, product, size, grade, up to three modifications)
 * and lets the user issue items against it, either by scanning an ID code or by entering a
 * quantity. mapObjectToScreen fills the display fields from the WorkOrderLine, then sets up the
 * assign panel and the issue-from radio group from the work order status and the line's
 * code-uniquely flag. The inner MyPanelAssignIDCodesPanel hands its ID-code and quantity checks
 * back to doValidateIDCode and doValidateQuantity. Those methods query server managers through
 * ProxyAppServer and report each rejection in a dialog. calledFor, set by the caller before
 * validation, decides which stock quantities a value is checked against.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.garment.WorkOrderLineModification;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItem;
import obvatia.exceptions.NoDataFoundException;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel for issuing items against the work order line last passed to mapObjectToScreen; the
 * validation methods read that line through crtWorkOrderLine.
 */
public class JIssueItemsPreparedFromCheckIn extends JABSPresentationObject {

  /**
   * Loaded in initializeHeaderPanel; the labels, the radio texts and every validation dialog read
   * it, so it must be set before any of them run.
   */
  protected ABSResourceBundle res;

  protected JLabel lblStockroom;
  protected JABSRedisplayField txtStockroom;

  protected JLabel lblWorkOrderNumber;
  protected JABSRedisplayField txtWorkOrderNumber;
  protected JLabel lblItemsShipped;

  protected JABSFaddingLabel lblTitleProductInformation;
  protected JLabel lblProduct;
  protected JABSRedisplayField txtProduct;

  protected JLabel lblSize;
  protected JABSRedisplayField txtSize;
  protected JABSCheckBox cbCodeUniquely;

  protected JLabel lblGrade;
  protected JABSRedisplayField txtGrade;
  protected JABSCheckBox cbPreWash;

  protected JABSFaddingLabel titleModifications;
  protected JLabel lblModification1;
  protected JABSRedisplayField txtModification1;
  protected JLabel lblModification2;
  protected JABSRedisplayField txtModification2;
  protected JLabel lblModification3;
  protected JABSRedisplayField txtModification3;

  protected JABSFaddingLabel lblTitleIssuing;
  protected JLabel lblIssueFrom;

  protected ABSRBBtnGroup rbIssueFrom;
  protected MyPanelAssignIDCodesPanel panelAssignIDCode;

  /**
   * Set in mapObjectToScreenAssignPanel: false when the work order status code is "30" or "40",
   * true otherwise, including when there is no status.
   */
  protected boolean isWorkOrderActive;
  /**
   * Set on every mapObjectToScreen call, even when mapping stops early; the validation methods
   * dereference it without a null check, so a line must be mapped before the assign panel
   * validates.
   */
  protected WorkOrderLine crtWorkOrderLine;
  /**
   * Read only by doValidateQuantity; when calledFor is 2 and this is zero or negative, the
   * quantity is also checked against the picked quantities for stock delivery.
   */
  protected long pickListLineOriginID;
  /**
   * Chooses the extra checks: 1 checks the quantity against the prepared stock; 2 checks it
   * against the reserved stock and the picked quantities, and enables the picking-status
   * confirmation in doValidateIDCode.
   */
  protected int calledFor;
  /**
   * Server integer setting read once in the constructor; a value of 1 turns off the
   * registered-picking branch of doValidateIDCode, so the ID code must then have UI status "10".
   */
  protected int confirmPickNoScan;
  /**
   * Fetched again on each ID-code validation for the current work order, so the last scan decides
   * its value.
   */
  private boolean stockRoomRegisterPickingForStockDeliver;

  /**
   * Starts with an empty WorkOrderLine as the current object; if reading the setting fails, the
   * error is shown in a dialog and confirmPickNoScan keeps its default of 0.
   */
  public JIssueItemsPreparedFromCheckIn() {
    setCurrentObject(new WorkOrderLine());
    try{
	    confirmPickNoScan = ProxyAppServer.getInstance().getIntegerSettingValue("CONFIRMPICKNOSCAN");
    }catch(Exception e){
    	ExceptionHandler.handleWithDialog(e,"");
    }
  }

  /**
   * initialize must run first, because every component placed below is created there; placing a
   * null component would fail.
   */
  protected void jbInit() {
    this.initialize();




 // Main panel for holding all components on this object

    ABSGridBagPanel mainPanel = new ABSGridBagPanel();

    // Row counter: it is post-incremented on the last component of each row, so the stockroom is
    // row 1, the product title row 2, the product row 3, size row 4, grade row 5, and so on down
    // to the assign controls.
    int line = 1;
   // Set the components in the mainPanel
    mainPanel.addComponent(lblStockroom, line, 1);
    mainPanel.addComponent(txtStockroom, line++, 2, 2, 1);

    mainPanel.addFilledComponent(this.lblTitleProductInformation, line++, 1,3 , 1, 2);

    mainPanel.addComponent(lblProduct, line, 1);
    mainPanel.addComponent(txtProduct, line++, 2, 2, 1);
    mainPanel.addComponent(lblSize, line, 1);
    mainPanel.addComponent(txtSize, line, 2, 1, 1);
    mainPanel.addComponent(cbCodeUniquely, line++, 3, 1, 1);
    mainPanel.addComponent(lblGrade, line, 1);
    mainPanel.addComponent(txtGrade, line, 2, 1, 1);
    mainPanel.addComponent(cbPreWash, line++, 3, 1, 1);

    mainPanel.addFilledComponent(titleModifications, line++, 1, 3, 1, 2);

    mainPanel.addComponent(lblModification1, line, 1);
    mainPanel.addComponent(txtModification1, line++, 2, 1, 1);
    mainPanel.addComponent(lblModification2, line, 1);
    mainPanel.addComponent(txtModification2, line++, 2, 1, 1);
    mainPanel.addComponent(lblModification3, line, 1);
    mainPanel.addComponent(txtModification3, line++, 2, 1, 1);

    mainPanel.addFilledComponent(lblTitleIssuing, line++, 1, 3, 1, 2);
    mainPanel.addComponent(lblIssueFrom, line, 1);

    // The two issue-from buttons share one row; mapObjectToScreenAssignPanel later selects one of
    // them and locks or unlocks the group.
    mainPanel.addComponent(rbIssueFrom.getRBButton(1), line, 2, 1, 1);
    mainPanel.addComponent(rbIssueFrom.getRBButton(2), line++, 3, 1, 1);

  //  Set the scanOrGenerate rb on this screen. Also a textField idCode and
  //  a field for quantity

    mainPanel.addComponent(this.panelAssignIDCode.rbScanOrGenerate.getRBButton(1), line, 1, 1, 1);
    mainPanel.addComponent(this.panelAssignIDCode.txtIDCode, line++, 2, 2, 1);
    // The second scan-or-generate button shares a row with the quantity field and the assign
    // button; ScanOrGenerateChangeListener enables those two controls only while the value 2 is
    // selected.
    mainPanel.addComponent(this.panelAssignIDCode.rbScanOrGenerate.getRBButton(2), line, 1, 1, 1);
    mainPanel.addComponent(this.panelAssignIDCode.txtQuantity, line, 2, 1, 1);
    mainPanel.addComponent(this.panelAssignIDCode.btnAssign, line++, 3, 1, 1);

    //Main panel is wrapped in a border layout panel
    JPanel panel = new JPanel(new BorderLayout());
		panel.add(mainPanel);
		setLayout(new BorderLayout());
    add(panel);

  }

  /**
   * The header is built before the assign panel because initializeHeaderPanel loads res, which
   * initializeAssignPanel reads for its texts.
   */
  protected void initialize() {
    this.initializeHeaderPanel();
    this.initializeAssignPanel();
  }

  protected void initializeHeaderPanel() {
    this.res = ABSResourceBundle.getBundle("IssueNonPoolItem_Res");


     // Components for stockroom

	  lblStockroom = new JLabel();
	  lblStockroom.setText(res.getString("lblStockRoom_Text"));

    txtStockroom = new JABSRedisplayField();
    txtStockroom.setPreferredSize(ABSGridBagPanel.LONG_5_FIELD);
    lblStockroom.setLabelFor(txtStockroom);


    // Components for workOrderNumber

    lblWorkOrderNumber = new JLabel();
    lblWorkOrderNumber.setText(res.getString("lblWONumber"));
    txtWorkOrderNumber = new JABSRedisplayField();
    txtWorkOrderNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblWorkOrderNumber.setLabelFor(txtWorkOrderNumber);

    lblItemsShipped = new JLabel();
    lblItemsShipped.setText(res.getString("lblItemsShipped"));
    lblItemsShipped.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);



    // Components for productInformation

    lblTitleProductInformation = new JABSFaddingLabel();
    lblTitleProductInformation.setText(res.getString("lblTitleProductInformation"));


    // Components for product

    lblProduct = new JLabel();
    lblProduct.setText(res.getString("lblProduct_Text"));
    txtProduct = new JABSRedisplayField();
    txtProduct.setPreferredSize(ABSGridBagPanel.LONG_5_FIELD);
    lblProduct.setLabelFor(txtProduct);


    // Components for size

    lblSize = new JLabel();
    lblSize.setText(res.getString("lblSizeDefinition_Text"));
    txtSize = new JABSRedisplayField();
    txtSize.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblSize.setLabelFor(txtSize);
	  // Disabled because the box only mirrors the line's flag in mapObjectToScreen; the user
	  // cannot change it here.
	  cbCodeUniquely = new JABSCheckBox();
    cbCodeUniquely.setText(res.getString("cbCodeUniquely_Text"));
    cbCodeUniquely.setEnabled(false);


    // Components for grade

    lblGrade = new JLabel();
    lblGrade.setText(res.getString("lblGrade"));
    txtGrade = new JABSRedisplayField();
    txtGrade.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblGrade.setLabelFor(txtGrade);
    cbPreWash = new JABSCheckBox();
    cbPreWash.setText(res.getString("cbPreWash"));
    // Display only; mapObjectToScreen ticks it when the line's prewash value equals 1.
    cbPreWash.setEnabled(false);


    // Components for modifications

    titleModifications = new JABSFaddingLabel();
    titleModifications.setText(res.getString("titleModifications"));
    lblModification1 = new JLabel();
    lblModification1.setText(res.getString("lblModification1"));

    txtModification1 = new JABSRedisplayField();
    txtModification1.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblModification1.setLabelFor(txtModification1);

    lblModification2 = new JLabel();
    lblModification2.setText(res.getString("lblModification2"));
    txtModification2 = new JABSRedisplayField();
    txtModification2.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblModification2.setLabelFor(txtModification2);
    lblModification3 = new JLabel();
    lblModification3.setText(res.getString("lblModification3"));
    txtModification3 = new JABSRedisplayField();
    txtModification3.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
    lblModification3.setLabelFor(txtModification3);
  }

  protected void initializeAssignPanel() {

    // Components for issuing

    lblTitleIssuing = new JABSFaddingLabel();
    lblTitleIssuing.setText(res.getString("lblTitleIssuing"));


    // Components for issueFrom

    lblIssueFrom = new JLabel();
    lblIssueFrom.setText(res.getString("lblIssueFrom"));


    // Components for rbIssueFrom

    this.rbIssueFrom = new IssueFromRBBtnGroup().createABSRBBtnGroup();

    // The assign panel is built against the parent data entry form as it is at this call, so
    // initializeAssignPanel needs that form to be available.
    this.panelAssignIDCode = new MyPanelAssignIDCodesPanel(this.getParentDataEntryForm());

    // The ID code field receives the unique ID configurations from the scan settings, which it
    // uses when reading scanned codes.
    ArrayList<UniqueIdConfiguration> configurations = ABSScanSettings.getUniqueIdConfigurations();
    panelAssignIDCode.txtIDCode.setUniqueIdConfigurations(configurations);
  }

  /**
   * Copies a work order line into the read-only fields and then sets up the assign panel; a null
   * line or a negative ID returns early, leaving the fields and panel state from the previous line
   * unchanged.
   */
  protected void mapObjectToScreen(PersistentObject po) {

    this.crtWorkOrderLine = (WorkOrderLine)po;

    if(crtWorkOrderLine == null || crtWorkOrderLine.getID() < 0)
      return;

    // Each two-part field gets a code and a text; for product, size and grade the text is the
    // description in the current language, or empty when none exists for that language.
    this.txtStockroom.setText(crtWorkOrderLine.getWorkOrder().getProcessingStockRoom().getCode(),
                              crtWorkOrderLine.getWorkOrder().getProcessingStockRoom().getName());
    this.txtWorkOrderNumber.setText(String.valueOf(crtWorkOrderLine.getWorkOrder().getWorkOrderNumber()));
    this.txtProduct.setText(crtWorkOrderLine.getProduct().getCode(),
        (crtWorkOrderLine.getProduct().getDescription(ABSSettings.getCurrentLanguage()) != null) ?
         crtWorkOrderLine.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "");
    this.txtSize.setText(crtWorkOrderLine.getSizeDefinition().getCode(),
         (crtWorkOrderLine.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()) != null) ?
          crtWorkOrderLine.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "");
    this.txtGrade.setText(crtWorkOrderLine.getRequestedGrade().getCode(),
         (crtWorkOrderLine.getRequestedGrade().getDescription(ABSSettings.getCurrentLanguage()) != null) ?
         crtWorkOrderLine.getRequestedGrade().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : "");

	  this.cbCodeUniquely.setSelected(crtWorkOrderLine.isCodeUniquely());
	  this.cbPreWash.setSelected(crtWorkOrderLine.getPrewash()==1);

    // Example: two modifications fill fields 1 and 2 and clear field 3; a null entry in the list
    // yields an empty code and an empty description for its field.
    java.util.ArrayList modifications = crtWorkOrderLine.getAllWorkOrderLineModification();
    // Only the first three modifications are shown. The fields without a modification are
    // cleared.
    if(modifications != null && modifications.size() > 0) {

      this.txtModification1.setText(modifications.get(0) != null ?
            ((WorkOrderLineModification)modifications.get(0)).getCode() : "",
          ((modifications.get(0) != null) &&
          (((WorkOrderLineModification)modifications.get(0)).getDescription(ABSSettings.getCurrentLanguage()) != null)) ?
          ((WorkOrderLineModification)modifications.get(0)).getDescription(ABSSettings.getCurrentLanguage()).getDescription() :
          "");
      if(modifications.size() >= 2) {
        this.txtModification2.setText(modifications.get(1) != null ?
              ((WorkOrderLineModification)modifications.get(1)).getCode() : "",
            ((modifications.get(1) != null) &&
            (((WorkOrderLineModification)modifications.get(1)).getDescription(ABSSettings.getCurrentLanguage()) != null)) ?
            ((WorkOrderLineModification)modifications.get(1)).getDescription(ABSSettings.getCurrentLanguage()).getDescription() :
            "");
      }else
        this.txtModification2.setText("");
      if(modifications.size() >= 3) {
        this.txtModification3.setText(modifications.get(2) != null ?
              ((WorkOrderLineModification)modifications.get(2)).getCode() : "",
            ((modifications.get(2) != null) &&
            (((WorkOrderLineModification)modifications.get(2)).getDescription(ABSSettings.getCurrentLanguage()) != null)) ?
            ((WorkOrderLineModification)modifications.get(2)).getDescription(ABSSettings.getCurrentLanguage()).getDescription() :
            "");
      }else
        this.txtModification3.setText("");
    }else {
      this.txtModification1.setText("");
      this.txtModification2.setText("");
      this.txtModification3.setText("");
    }


    this.mapObjectToScreenAssignPanel(crtWorkOrderLine);
  }


  /**
   * Derives whether the work order is active and from that, and from the line's code-uniquely
   * flag, sets the assign panel's scan mode, default quantity, enabled state and issue-from
   * choice.
   */
  protected void mapObjectToScreenAssignPanel(WorkOrderLine wol) {

    WorkOrder wo = wol.getWorkOrder();
    if ((wo.getStatus() != null) &&
       ((wo.getStatus().getCode().equals("30")) ||
        (wo.getStatus().getCode().equals("40"))))
      this.isWorkOrderActive = false;
    else
      this.isWorkOrderActive = true;

	  if (isWorkOrderActive)
		  this.panelAssignIDCode.setScanModeOn(this.isCodeUniquely(wol));
	  // getQuantityTODO is cast to int, so any fractional part is dropped before it becomes the
	  // panel's default quantity.
	  this.panelAssignIDCode.setDefaultQuantity((int)wol.getQuantityTODO());
	  this.panelAssignIDCode.setScanModeOn(true);
	  this.panelAssignIDCode.setScanModeOnly(false);
	  // An inactive work order (status "30" or "40") disables the whole assign panel, so no ID
	  // code or quantity can be entered.
	  this.panelAssignIDCode.setEnabled(this.isWorkOrderActive);
	  // A line that is not coded uniquely is forced to issue-from option 2 with the group locked;
	  // a unique line starts on option 1 and the user may switch.
	  if (!wol.isCodeUniquely()) {
		  this.rbIssueFrom.getRBButton(2).setSelected(true);
		  this.rbIssueFrom.setEnabled(false);
	  }
	  else {
		  this.rbIssueFrom.getRBButton(1).setSelected(true);
		  this.rbIssueFrom.setEnabled(true);
	  }


  }

  protected void mapScreenToObject(PersistentObject po) {}

  /**
   * Null-safe read of the line's code-uniquely flag: a null line counts as not unique.
   */
  protected boolean isCodeUniquely(WorkOrderLine wol) {

  // Check if the uniquelly flag indicates that the products shipped for the
  // current work order line have to be uniquelly defined.

  	if(wol == null)
  		return false;
  	else
  		return wol.isCodeUniquely();
  }



  /**
   * Checks a scanned ID code in order: scan result, lookup in unique stock, unique-coded line,
   * item status, lease, and customer relation; the first failure shows a dialog and returns false.
   */
  protected boolean doValidateIDCode(ScanEvent e) {

  // Return true if the setted ID code can be handled for the currently
  // selected (IssueFromBucket, QuantityToIssue) on the AssingIDCodesPanel.

  	UniqueItem ui = null;

    try{

      if(!e.isScanOk())
        return false;



      // When the work order has no customer, -1 is passed for every customer-related ID in the
      // lookup below.
      Customer customer = crtWorkOrderLine.getWorkOrder().getCustomer();
      ui = ProxyAppServer.getInstance().getScanMgr()
              .getUniqueItemFromUniqueStock(e.getIDCode(),
                customer != null ? customer.getID() : -1,
                customer != null ? customer.getDebtor().getID() : -1,
                customer != null ? customer.getMasterAccount().getID() : -1,
                customer != null ? (customer.getCommonCustomer() != null ? customer.getCommonCustomer().getID() : -1) : -1,
                customer != null ? (customer.getCommonCustomer() != null ? customer.getCommonCustomer().getID() : -1) : -1,
                true,
				false, crtWorkOrderLine.getWorkOrder().getOrigin());


      // The lookup runs before this check, so an unknown code on a non-unique line is still
      // reported as missing through NoDataFoundException.
      if(!crtWorkOrderLine.isCodeUniquely()){
          JOptionPane.showMessageDialog(this, res.getString("Item_is_delivered_non_unique"),
                                        res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
		      return false;
      }

	  stockRoomRegisterPickingForStockDeliver = ProxyAppServer.getInstance().getGarmentMgr().isStockroomRegisterPickingFlag(crtWorkOrderLine.getWorkOrder().getID(), "REGISTERPICKINGFORSTOCKDELIVER");
	  // Example: flag set and confirmPickNoScan 0 with calledFor 2 asks the user to confirm when
	  // the status is not "25"; with calledFor 1 no status check is made. Flag unset or
	  // confirmPickNoScan 1 requires status "10".
	  if (stockRoomRegisterPickingForStockDeliver && (confirmPickNoScan != 1)) {
		  if (calledFor == 2) {
			  if (ui.getStatus().getID() != ProxyAppServer.getInstance().getAppServerMgr().getStatusID(
					  "UI", "25", Locale.getDefault())) {
			  	// showConfirmDialog returns 0 only for Yes, so choosing No or closing the dialog
			  	// rejects the code.
			  	if (0 != JOptionPane.showConfirmDialog(this,res.getString("ID_Code_not_picked_ship"),
						res.getString("Warning"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)
		  		){
		  			return false;
		  		}
			  }
		  }
	  }else if(ui.getStatus().getID() != ProxyAppServer.getInstance().getAppServerMgr().getStatusID(
              "UI", "10", Locale.getDefault())){
          JOptionPane.showMessageDialog(this, res.getString("ID_Code_not_on_stock"),
                                        res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      // Any item with lease weeks set is rejected, whatever its status.
      if(ui.getLeaseWeeks() != null){
          JOptionPane.showMessageDialog(this, res.getString("Item_is_lease_item_ship"),
                                        res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
          return false;
        }

      // Only a work order that is not bill-to-customer related asks for confirmation when the item
      // belongs to a customer; anything but Yes rejects the code.
      if(!crtWorkOrderLine.getWorkOrder().isBillToCustomerRelated() && ui.getRelatedCustomer() != null){
          int res1 = JOptionPane.showConfirmDialog(this, res.getString("Item_is_customer_ship"),
                                        res.getString("Warning"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
          if(res1 != JOptionPane.YES_OPTION)
            return false;
        }

    }catch(NoDataFoundException ex){
      // The error panel stays visible only while the modal dialog is open; the normal panel comes
      // back once it is dismissed.
      panelAssignIDCode.showErrorPanel();
      JOptionPane.showMessageDialog(this, res.getString("ID_Code_does_not"),
                                          res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
      panelAssignIDCode.showNormalPanel();
      return false;

    }
    catch(ScanException ex){
      panelAssignIDCode.showErrorPanel();
      JOptionPane.showMessageDialog(this, ex.getMessage(),res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
      panelAssignIDCode.showNormalPanel();
      return false;

    }catch(Exception ex){
      // Any other failure, such as a missing status or customer data, goes to the generic handler
      // and rejects the code.
      ExceptionHandler.handleWithDialog(ex, res.getString("Error1"));
      return false;

    }


    return true;
  }

  /**
   * Checks an entered quantity against the line's open quantity and then, depending on calledFor,
   * against the prepared, reserved and picked stock; the first failure shows a dialog.
   */
  protected boolean doValidateQuantity(long quantity) {

  // Return true if the indicated quantity (quantityToIssue) is valid for the currently
  // selected (IssueFromBucket, QuantityToIssue) on the AssingIDCodesPanel.

    if(quantity == 0) {
      JOptionPane.showMessageDialog(this, res.getString("msgQuantity_should_be_at"),
                                    res.getString("msgError1"), JOptionPane.ERROR_MESSAGE);
      return false;
    }

  	// Open quantity is ordered minus filled minus cancelled; for example, 10 ordered, 4 filled and
  	// 1 cancelled allows at most 5, so 6 is rejected.
  	if(quantity > (crtWorkOrderLine.getQuantityOrdered()
  					-
  				   crtWorkOrderLine.getQuantityFilled()
  				    -
  				   crtWorkOrderLine.getQuantityCancelled())) {

      JOptionPane.showMessageDialog(this, res.getString("msgThe_EnteredQtyShip"),
                                          res.getString("msgError1"), JOptionPane.ERROR_MESSAGE);
  		return false;
  	}

	// If the quantity exceeds the qty prepared on the stock.
    if(calledFor == 1) {
		int qtyPrepared = 0;
		// If the lookup fails, qtyPrepared stays 0, so any positive quantity is then rejected
		// below.
		try {
			qtyPrepared = ProxyAppServer.getInstance().getStockRoomMgr().getQuantityPreparedForWorkOrderLine(crtWorkOrderLine.getID());
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		if (quantity > qtyPrepared) {
			JOptionPane.showMessageDialog(this, res.getString("msgThe_EnteredQtyPrepared"),
					res.getString("msgError1"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
  	}
	// If the quantity exceeds the qty reserved on the stock.
    if(calledFor == 2) {
		int qtyReserved = 0;
		// As with the prepared check, a failed lookup leaves 0 and rejects any positive quantity.
		try {
			qtyReserved = ProxyAppServer.getInstance().getStockRoomMgr().getQuantityReservedForWorkOrderLine(crtWorkOrderLine.getID());
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		if (quantity > qtyReserved) {
			JOptionPane.showMessageDialog(this, res.getString("msgThe_EnteredQtyReserved"),
					res.getString("msgError1"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}


	// Without a pick list line origin, the quantity must fit in what is picked for the stock delivery.
	if(calledFor == 2 &&
	   pickListLineOriginID <= 0) {
		int qtyPLLPicked = 0;
		int qtyPLOPicked = 0;
		try {
		  ArrayList qtyList = ProxyAppServer.getInstance().getStockRoomMgr()
								  .getPickedQuantitiesForStockDelivery(crtWorkOrderLine.getID(), crtWorkOrderLine.getRequestedGrade().getID());
		  // Position 0 holds the pick-list-line picked quantity and position 1 the other picked
		  // quantity; an empty or null list leaves both at 0.
		  if(qtyList != null && qtyList.size() > 0) {
			qtyPLLPicked = ((Integer)qtyList.get(0)).intValue();
			qtyPLOPicked = ((Integer)qtyList.get(1)).intValue();
		  }
		}
		catch(Exception e) {
		  // A failure is only logged, and both values are reset to 0, which skips the check below.
		  ExceptionHandler.handleWithLogOnly(e, e.getMessage());
		  qtyPLLPicked = 0;
		  qtyPLOPicked = 0;
		}
		// Example: 8 picked on the line, 5 already picked, quantity 4: 4 + 5 = 9 exceeds 8, so the
		// error shows ": 3". When the line's picked quantity is 0, no check is made.
		if((quantity + qtyPLOPicked) > qtyPLLPicked && qtyPLLPicked > 0) {
		  JOptionPane.showMessageDialog(this, res.getString("msgThe_EnteredQtyShip2") + (qtyPLLPicked - qtyPLOPicked > 0 ? ": " + (qtyPLLPicked - qtyPLOPicked) : ""),
										res.getString("msgError1"), JOptionPane.ERROR_MESSAGE);
		  return false;
		}
	}
  	return true;
  }

  protected boolean doProcessAssign() {
	  return false;
  }




///////////////////////////////////////////////////////////////////////////////////
///////////////// Inner Classes ///////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////


  private static class IssueFromRBBtnGroup extends ABSRBBtnGroupModel {

    /**
     * A static nested class cannot reach the outer res field, so it loads the same bundle itself.
     */
    ABSResourceBundle res = ABSResourceBundle.getBundle("IssueNonPoolItem_Res");

    /**
     * Defines the issue-from options with values 1 and 2; jbInit and mapObjectToScreenAssignPanel
     * use these same numbers to place and select the buttons.
     */
    public IssueFromRBBtnGroup() {

      optionValues = new int[3];
      optionText = new String[3];
      optionValues[0] = 1;
      optionText[0] = res.getString("rbIssueFromUniquePrepared");
      optionValues[1] = 2;
      optionText[1] = res.getString("rbIssueFromNonUniquePrepared");
    }
  }

/**
 * Non-static so it can hand its ID-code and quantity checks to the enclosing panel's current work
 * order line and calledFor.
 */
public class MyPanelAssignIDCodesPanel extends AssignIDCodesPanel {


	MyPanelAssignIDCodesPanel(DataEntryFormIC dataEntryFormIC) {
		super(true, dataEntryFormIC);

		// The listener switches the ID code and quantity controls whenever the scan-or-generate
		// selection changes.
		this.rbScanOrGenerate.addPropertyChangeListener(new ScanOrGenerateChangeListener());
	}

	public void setScanOrGenerate(int value) {
		this.rbScanOrGenerate.setSelectedValue(value);
	}

	public void setScanOrGenerate() {
	}

    /**
     * Delegates to doValidateIDCode, so a rejection there shows its dialog and blocks the scanned
     * code.
     */
    protected boolean validateIDCode(ScanEvent e) {
		return JIssueItemsPreparedFromCheckIn.this.doValidateIDCode(e);
    }

    /**
     * Delegates to doValidateQuantity, which applies the open, prepared, reserved and picked
     * limits.
     */
    protected boolean validateQuantity(long quantity) {
		return JIssueItemsPreparedFromCheckIn.this.doValidateQuantity(quantity);
    }
}

	/**
	 * Keeps the ID code and quantity controls consistent with the scan-or-generate choice; only
	 * events from that radio group are handled, and values other than 1 and 2 change nothing.
	 */
	private class ScanOrGenerateChangeListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getSource() == JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.rbScanOrGenerate) {
				switch (JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.rbScanOrGenerate.getSelectedValue()) {
				case 1:
					// For value 1 the ID field follows the outer panel's enabled state, while the
					// quantity field is cleared and disabled along with the assign button.
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtIDCode.setEnabled(JIssueItemsPreparedFromCheckIn.this.isEnabled());
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtIDCode.setEditable(JIssueItemsPreparedFromCheckIn.this.isEnabled());
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtQuantity.setEnabled(false);
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtQuantity.setText("");
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.btnAssign.setEnabled(false);
					break;
				case 2:
					// For value 2 the ID field is cleared and locked, and the quantity field is
					// filled with the panel's default quantity and enabled only if the outer panel
					// is.
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtIDCode.setText("");
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtIDCode.setEnabled(false);
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtIDCode.setEditable(false);
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtQuantity.setEnabled(JIssueItemsPreparedFromCheckIn.this.isEnabled());
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.txtQuantity.setValue(JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.getDefQuantity());
					JIssueItemsPreparedFromCheckIn.this.panelAssignIDCode.btnAssign.setEnabled(true);
					break;
				}
			}
		}
	}


public int getCalledFor() {
	return calledFor;
}
/**
 * Must be set before any validation runs, since doValidateIDCode and doValidateQuantity branch on
 * this value.
 */
public void setCalledFor(int calledFor) {
	this.calledFor = calledFor;
}
}
