/*
 * Displays one work order on a tabbed Swing screen: a header with issuing stockroom, order type,
 * status, priority, customer and ordering stockroom, then tabs for ordered items (back orders and
 * reservations tables), a remark, and additional order info with five dates. jbInit first calls
 * initialize(), which loads the resource bundle and creates every component; only then do the
 * jbInit*Panel methods lay those components out. mapObjectToScreen takes the object to show and
 * either clears the screen on null or fills each tab through four mapObjectToScreen* methods in
 * turn. mapScreenToObject is empty, so nothing on the screen is written back to the object.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrder;
import obvatia.forms.garment.JABSWorkOrderSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTextArea;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class JIssueItemsStockDelivery extends JABSPresentationObject{
	/**
	 * Bundle loaded in initialize(); every label and tab title is looked up through it, so it must
	 * be set before any layout method runs.
	 */
	protected ABSResourceBundle res;
	
	/**
	 * Header Panel
	 */
	protected ABSGridBagPanel headerGridPanel;
	// Issuing StockRoom
	protected JLabel lblStockRoom;
	protected JABSRedisplayField txtStockRoom;	//issuing stockroom
	//Work Order 
	protected JLabel lblWorkOrder;
	protected JABSWorkOrderSearchField srfWorkOrder;
	//Work Order - WO Type
	protected JLabel lblWorkOrderType;
	protected JABSRedisplayField txtWorkOrderType;
	//Work Order - Status
	protected JLabel lblWorkOrderStatus;
	protected JABSRedisplayField txtWorkOrderStatus;
	//Work Order - Priority
	protected JLabel lblWorkOrderPriority;
	protected JABSRedisplayField txtWorkOrderPriority;
	
	//Customer
	protected JLabel lblCustomer;
	protected JABSRedisplayField txtCustomer;
	
	//Ordering StockRoom
	protected JLabel lblOrderingStockroom;
	protected JABSRedisplayField txtOrderingStockroom;
	
	//Ordered Items
	protected IssueItemsForSDOTable backOrdersTable;
	/**
	 * Both tables are the same class; they differ only by the mode passed to setCalledFor (1 or 2)
	 * in mapObjectToScreenOrderedItems.
	 */
	protected IssueItemsForSDOTable reservationsTable;
	
	//Remark
	protected ABSGridBagPanel remarkGridPanel;
	protected JABSFaddingLabel lblTitleRemark;
	protected JABSTextArea txtRemark;
	
	//Additional Order Info
	protected ABSGridBagPanel additionalInfoGridPanel;
	protected JABSFaddingLabel lblTitleAdditionalInfo;
	protected JLabel lblInternalPurchaseOrder;				//work order - referenceNumber
	protected JABSRedisplayField txtInternalPurchaseOrder;
	protected JLabel lblReasonCode;							//work order - reasonCode
	protected JABSRedisplayField txtReasonCode;
	
	protected JLabel lblCustomerOrderingDate;				//work order - requestDate
	protected JABSDateField dfCustomerOrderingDate;
	
	protected JLabel lblRequestedDeliveryDate;				//work order - neededDate
	protected JABSDateField dfRequestedDeliveryDate;
	
	protected JLabel lblExpectedDeliveryDate;				//work order - expectedCompleteDate
	protected JABSDateField dfExpectedDeliveryDate;
	
	protected JLabel lblInternalShippingDate;				//work order - InternalShippingDate
	protected JABSDateField dfInternalShippingDate;
	
	protected JLabel lblFulfillmentDate;					//work order - CompletionDate
	protected JABSDateField dfFulfillmentDate;
	
	protected JTabbedPane tabbedPane;
	protected JPanel orderedPanel;
	protected JTabbedPane orderedTabbedPane;
	protected JPanel remarkPanel;
	protected JPanel additionalInfoPanel;
	
	protected boolean calledFromWOStatusControl;
	/**
	 * Last object given to mapObjectToScreen, cast to WorkOrder; it becomes null when the screen
	 * is cleared.
	 */
	protected WorkOrder crtWorkOrder;
	/**
	 * Customer of the displayed work order, taken in mapObjectToScreenHeaderPanel; it stays at its
	 * previous value when the null branch of mapObjectToScreen clears the screen.
	 */
	protected Customer customer;
	
	protected boolean isWorderActive;
	/**
	 * Starts with an empty WorkOrder as the current object, so the screen has an object before any
	 * order is chosen.
	 */
	public JIssueItemsStockDelivery(){
		super();
		this.setCurrentObject(new WorkOrder());
	}
	
	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#jbInit()
	 */
	@Override
	protected void jbInit() {
		// Must come first: the layout methods below add the fields created here, and without it
		// they would be handed null references.
		initialize();
		//header
		headerGridPanel = jbInitHeaderPanel();
		JPanel headerPanel= new JPanel(new BorderLayout());
		// WEST keeps the header grid at its preferred width instead of stretching it across the
		// window.
		headerPanel.add(headerGridPanel, BorderLayout.WEST);
		//ordered items
		jbInitOrderdPanel();
		//remark
		JPanel remarkPanel = new JPanel(new BorderLayout());
		remarkGridPanel = jbInitRemarkPanel();
		// NORTH keeps the grid at its preferred height at the top of the tab.
		remarkPanel.add(remarkGridPanel, BorderLayout.NORTH);
		//additional
		JPanel additionalInfoPanel=new JPanel(new BorderLayout());
		additionalInfoGridPanel = jbInitAdditionalInfoPanel();
		additionalInfoPanel.add(additionalInfoGridPanel, BorderLayout.NORTH);
		//tabbed pane
		tabbedPane=new JTabbedPane();
		// Tabs are added in display order: ordered items, then remark, then additional info.
		tabbedPane.add(res.getString("titleOrderedItems"),orderedPanel);
		tabbedPane.add(res.getString("lblTitleRemark"),remarkPanel);
		tabbedPane.add(res.getString("lblTitleAdditionalInfo"),additionalInfoPanel);
		
		this.setLayout(new BorderLayout());
		this.add(headerPanel,BorderLayout.NORTH);
		this.add(tabbedPane ,BorderLayout.CENTER);
		
	}

	/**
	 * Get Header Panel
	 * @return header panel
	 */
	protected ABSGridBagPanel jbInitHeaderPanel(){
		ABSGridBagPanel headerPanel = new ABSGridBagPanel();
		// Row counter: each call that ends a row post-increments it, so the stockroom lands on row
		// 1, work order and type on 2, status and priority on 3, customer on 4 and ordering
		// stockroom on 5. Single fields pass 3 where paired fields pass 1, so they reach across
		// both columns of a paired row.
		int line = 1;
		headerPanel.addComponent(lblStockRoom, line, 1, 1, 1);
		headerPanel.addComponent(txtStockRoom ,line++, 2, 3, 1);
		//work order
		headerPanel.addComponent(lblWorkOrder, line, 1, 1, 1);
		headerPanel.addComponent(srfWorkOrder, line, 2, 1, 1);
		//work order - type
		headerPanel.addComponent(lblWorkOrderType, line, 3, 1, 1);
		headerPanel.addComponent(txtWorkOrderType, line++, 4, 1, 1);
		//work order - status
		headerPanel.addComponent(lblWorkOrderStatus, line, 1, 1, 1);
		headerPanel.addComponent(txtWorkOrderStatus, line, 2, 1, 1);
		//work order - priority
		headerPanel.addComponent(lblWorkOrderPriority, line, 3, 1, 1);
		headerPanel.addComponent(txtWorkOrderPriority, line++, 4, 1, 1);
		//customer
		headerPanel.addComponent(lblCustomer, line, 1, 1, 1);
		headerPanel.addComponent(txtCustomer ,line++, 2, 3, 1);
		//Ordering Stockroom
		headerPanel.addComponent(lblOrderingStockroom, line, 1, 1, 1);
		headerPanel.addComponent(txtOrderingStockroom ,line++, 2, 3, 1);
		return headerPanel;
	}
	
	
	/**
	 * Relies on orderedPanel, orderedTabbedPane and both tables created in
	 * initializeOrderedItemsPanel; the back orders tab is added before the reservations tab.
	 */
	protected void jbInitOrderdPanel(){
		JPanel panelBackOrders = new JPanel(new BorderLayout());
		panelBackOrders.add(backOrdersTable);
		JPanel panelReservations = new JPanel(new BorderLayout());
		panelReservations.add(reservationsTable);
		orderedTabbedPane.add(res.getString("titleBackOrders"), panelBackOrders);
		orderedTabbedPane.add(res.getString("titleReservations"), panelReservations);
		orderedPanel.add(orderedTabbedPane);
	}
	
	/**
	 * Get Remark Panel
	 * @return remark panel
	 */
	protected ABSGridBagPanel jbInitRemarkPanel(){
		ABSGridBagPanel remarkPanel = new ABSGridBagPanel();
		int line = 1;
		// Title fills the top row, and the scroll pane holding the remark fills the row beneath
		// it.
		remarkPanel.addFilledComponent(lblTitleRemark, line++, 1, 2, 1, 2);
		// The text area sits in a scroll pane; the pane gets its own preferred size of 450 by 350
		// and the area keeps 450 by 150.
		JScrollPane scrollPane = new JScrollPane(txtRemark);
		scrollPane.setPreferredSize(new Dimension(450, 350));
		remarkPanel.addFilledComponent(scrollPane, line, 1, 2, 1, 1);
		return remarkPanel;
	}
	
	protected ABSGridBagPanel jbInitAdditionalInfoPanel(){
		ABSGridBagPanel additionalInfoPanel = new ABSGridBagPanel();
		int line = 1;
		additionalInfoPanel.addFilledComponent(lblTitleAdditionalInfo, line++, 1, 2, 1, 2);
		
		additionalInfoPanel.addComponent(lblInternalPurchaseOrder, line, 1, 1, 1);
		additionalInfoPanel.addComponent(txtInternalPurchaseOrder ,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblReasonCode, line, 1, 1, 1);
		additionalInfoPanel.addComponent(txtReasonCode ,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblCustomerOrderingDate, line, 1, 1, 1);
		additionalInfoPanel.addComponent(dfCustomerOrderingDate ,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblRequestedDeliveryDate, line, 1, 1, 1);
		additionalInfoPanel.addComponent(dfRequestedDeliveryDate ,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblExpectedDeliveryDate, line, 1, 1, 1);
		additionalInfoPanel.addComponent(dfExpectedDeliveryDate ,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblInternalShippingDate, line, 1, 1, 1);
		additionalInfoPanel.addComponent(dfInternalShippingDate,line++, 2, 1, 1);
		
		additionalInfoPanel.addComponent(lblFulfillmentDate, line, 1, 1, 1);
		additionalInfoPanel.addComponent(dfFulfillmentDate,line++, 2, 1, 1);
		
		return additionalInfoPanel;
	}
	/**
	 * Initialize the components of all panels
	 */
	protected void initialize(){
		// Label keys for this screen come from this bundle; the order type names come from a
		// separate bundle in getWorkOrderType.
		res = ABSResourceBundle.getBundle("IssueNonPoolItem_Res");
		
		//Header
		initializeHeaderPanel();
		
		//ordered items
		initializeOrderedItemsPanel();
				
		//remark
		initializeRemarkPanel();
		
		//additional Info
		initializeAdditionalOrderInfoPanel();
	}
	
	/**
	 * Initialize Header Panel
	 */
	protected void initializeHeaderPanel(){
		//Issuing StockRoom
		lblStockRoom = new JLabel();
		lblStockRoom.setText(res.getString("lblIssuingStockroom"));
		txtStockRoom = new JABSRedisplayField();
		txtStockRoom.setPreferredSize(ABSGridBagPanel.LONG_5_FIELD);
		lblStockRoom.setLabelFor(txtStockRoom);
		//Work Order
		lblWorkOrder = new JLabel();
		lblWorkOrder.setText(res.getString("lblWorkOrder_Text"));
		srfWorkOrder = new JABSWorkOrderSearchField();
		// The search field filters by business unit or stockroom managed by the business unit, not
		// by business unit alone.
		srfWorkOrder.setFilterForBUorStockroomManagedByBU(true);
		srfWorkOrder.setFilterForBusinessUnit(false);
		srfWorkOrder.getAccessibleContext().setAccessibleName(res.getString("lblWorkOrder_Text"));
		srfWorkOrder.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		// work order origins the search field accepts
		ArrayList<Integer> possibleOrigins = new ArrayList<Integer>();
		possibleOrigins.add(Integer.valueOf(8));
		possibleOrigins.add(Integer.valueOf(9));
		srfWorkOrder.setPossibleOrigins(possibleOrigins);
		lblWorkOrder.setLabelFor(srfWorkOrder);
		//Work Order - Type
		lblWorkOrderType = new JLabel();
		lblWorkOrderType.setText(res.getString("lblWorkOrderType"));
		txtWorkOrderType = new JABSRedisplayField();
		txtWorkOrderType.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		lblWorkOrderType.setLabelFor(txtWorkOrderType);
		
		//work order - status
		lblWorkOrderStatus = new JLabel();
		lblWorkOrderStatus.setText(res.getString("lblStatus_Text"));
		txtWorkOrderStatus = new JABSRedisplayField();
		txtWorkOrderStatus.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		lblWorkOrderStatus.setLabelFor(txtWorkOrderStatus);
		
		//work order - priority
		lblWorkOrderPriority = new JLabel();
		lblWorkOrderPriority.setText(res.getString("lblWorkOrderPriority"));
		txtWorkOrderPriority = new JABSRedisplayField();
		txtWorkOrderPriority.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		lblWorkOrderPriority.setLabelFor(txtWorkOrderPriority);
		
		//Customer
		lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer"));
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_5_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		//Ordering Stockroom
		lblOrderingStockroom = new JLabel();
		lblOrderingStockroom.setText(res.getString("lblOrderingStockroom"));
		txtOrderingStockroom = new JABSRedisplayField();
		txtOrderingStockroom.setPreferredSize(ABSGridBagPanel.LONG_5_FIELD);
		lblOrderingStockroom.setLabelFor(txtOrderingStockroom);
		
	}
	
	/**
	 * Initialize Ordered Items Panel
	 */
	protected void initializeOrderedItemsPanel(){
		orderedPanel = new JPanel(new BorderLayout());
		orderedTabbedPane = new JTabbedPane();
		// Both tables are given this screen as their owner.
		backOrdersTable = new IssueItemsForSDOTable(this);
		reservationsTable = new IssueItemsForSDOTable(this);
	}
	
	/**
	 * Initialize Remark Panel
	 */
	protected void initializeRemarkPanel(){
		lblTitleRemark = new JABSFaddingLabel();
		lblTitleRemark.setText(res.getString("lblTitleRemark"));
		txtRemark = new JABSTextArea();
		// Remark is shown only; the user cannot edit it here.
		txtRemark.setEditable(false);
		txtRemark.setNoOfChars(1000);
		txtRemark.setPreferredSize(new Dimension(450, 150));
	}
	
	protected void initializeAdditionalOrderInfoPanel(){
		//Additional Order Info
		lblTitleAdditionalInfo = new JABSFaddingLabel();
		lblTitleAdditionalInfo.setText(res.getString("lblTitleAdditionalInfo"));
		//internalPurchaseOrder
		lblInternalPurchaseOrder = new JLabel();
		lblInternalPurchaseOrder.setText(res.getString("lblInternalPurchaseOrder"));
		txtInternalPurchaseOrder = new JABSRedisplayField();
		txtInternalPurchaseOrder.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblInternalPurchaseOrder.setLabelFor(txtInternalPurchaseOrder);
		//reason code
		lblReasonCode = new JLabel();
		lblReasonCode.setText(res.getString("lblReasonCode"));
		txtReasonCode = new JABSRedisplayField();
		txtReasonCode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblReasonCode.setLabelFor(txtReasonCode);
		//customer ordering date
		lblCustomerOrderingDate = new JLabel();
		lblCustomerOrderingDate.setText(res.getString("lblCustomerOrderingDate"));
		dfCustomerOrderingDate = new JABSDateField();
		lblCustomerOrderingDate.setLabelFor(dfCustomerOrderingDate);
		//requested delivery date
		lblRequestedDeliveryDate = new JLabel();
		lblRequestedDeliveryDate.setText(res.getString("lblRequestedDeliveryDate"));
		dfRequestedDeliveryDate = new JABSDateField();
		lblRequestedDeliveryDate.setLabelFor(dfRequestedDeliveryDate);
		//expected delivery date
		lblExpectedDeliveryDate = new JLabel();
		lblExpectedDeliveryDate.setText(res.getString("lblExpectedDeliveryDate"));
		dfExpectedDeliveryDate = new JABSDateField();
		lblExpectedDeliveryDate.setLabelFor(dfExpectedDeliveryDate);
		
		//internal shipping date
		lblInternalShippingDate = new JLabel();
		lblInternalShippingDate.setText(res.getString("lblInternalShippingDate"));
		dfInternalShippingDate = new JABSDateField();
		lblInternalShippingDate.setLabelFor(dfInternalShippingDate);
		//fulfillment date
		lblFulfillmentDate = new JLabel();
		lblFulfillmentDate.setText(res.getString("lblFulfillmentDate"));
		dfFulfillmentDate = new JABSDateField();
		lblFulfillmentDate.setLabelFor(dfFulfillmentDate);
		
	}
	
	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#mapObjectToScreen(obvatia.bl.PersistentObject)
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		// Cast before the null check: a null casts without error, so crtWorkOrder becomes null
		// too, while an object of another type throws ClassCastException.
		crtWorkOrder = (WorkOrder) po;
		if(po == null){
			// The null branch also clears the search field, the remark and both tables, which
			// clearAll leaves alone, and it returns before the mapping methods, which would
			// dereference the order.
			txtCustomer.setText("");
			clearAll();
			srfWorkOrder.setPersistentObject(null);
			txtRemark.setText("");
			backOrdersTable.clearTable();
			reservationsTable.clearTable();
			return;
		}
		
		// The four tabs are filled in order: header, ordered items, remark, additional info.
		mapObjectToScreenHeaderPanel(crtWorkOrder);
		mapObjectToScreenOrderedItems(crtWorkOrder);
		mapObjectToScreenRemark(crtWorkOrder);
		mapObjectToScreenAdditionalInfo(crtWorkOrder);
		
	}

	
	protected void mapObjectToScreenHeaderPanel(WorkOrder wo){
		//populate header panel
		srfWorkOrder.setPersistentObject(wo);
		//issuing stockroom
		StockRoom stock = wo.getProcessingStockRoom();
		if(stock != null){
			try {
				// The order's stockroom is reloaded by ID through the application server's
				// stockroom manager, and the loaded copy supplies code and name, shown as "code |
				// name". Any exception leaves the field empty instead of stopping the mapping.
				stock = (StockRoom)ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(stock.getID(), StockRoom.class);
				txtStockRoom.setText(stock.getCode() + " | " + stock.getName());
			} catch (Exception e) {
				txtStockRoom.setText("");
			}
		}else{
			txtStockRoom.setText("");
		}
		
		//wo type
		txtWorkOrderType.setText(getWorkOrderType(wo.getWorkOrderType()));
		
		//status
		if(wo.getStatus()!=null){
			// Uses the status description in the current language; a NullPointerException while
			// looking it up falls back to showing the status code.
			try{
				txtWorkOrderStatus.setText(wo.getStatus().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
			}catch(NullPointerException e){
				txtWorkOrderStatus.setText(wo.getStatus().getCode());
			}
		}else{
			txtWorkOrderStatus.setText("");
		}
		
		//priority
		txtWorkOrderPriority.setText(wo.getOrderPriority() != null ? wo.getOrderPriority().getCode() : null);
		//customer		
		customer = wo.getCustomer();
		if(customer != null){
			// Two-part text: the customer number as a string, then the name.
			txtCustomer.setText(String.valueOf(customer.getNumber()), customer.getName());
			//ordering Stockroom
			if(customer.getOrderingStockRoom() != null){
				txtOrderingStockroom.setText(customer.getOrderingStockRoom().getCode(),
					customer.getOrderingStockRoom().getName());
			}
			else{
				txtOrderingStockroom.setText(null);
			}
		}else{
			txtCustomer.setText(null);
			txtOrderingStockroom.setText(null);
		}
	}
		
	
	protected void mapObjectToScreenOrderedItems(WorkOrder wo){
		//populate ordered items
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("WORKORDER", 1, Long.valueOf(wo.getID()),
				9);
		
		// 1 = back orders, 2 = reservations
		backOrdersTable.setCalledFor(1);
		// Each table's mode is set before it is populated.
		reservationsTable.setCalledFor(2);
		backOrdersTable.populate(sc);
		reservationsTable.populate(sc);
	}
	
	protected void mapObjectToScreenRemark(WorkOrder wo){
		//populate remark panel
		txtRemark.setText(wo.getRemark() != null ? wo.getRemark() : "");
	}
		
	protected void mapObjectToScreenAdditionalInfo(WorkOrder wo){
		//populate additional information panel
		//purchase order
		txtInternalPurchaseOrder.setText(wo.getReferenceNumber() != null ?
				String.valueOf(wo.getReferenceNumber()): null);
		//reason code
		if(wo.getReasonCode() != null){
			txtReasonCode.setText(wo.getReasonCode().getCode(),
					wo.getReasonCode().getDescription());
		}else{
			txtReasonCode.setText(null);
		}
		// Date fields are disabled on every mapping, before their dates are set.
		disableDateFields();
		
		dfCustomerOrderingDate.setDate(wo.getRequestDate());
		dfRequestedDeliveryDate.setDate(wo.getNeededDate());
		dfExpectedDeliveryDate.setDate(wo.getExpectedCompleteDate());
		dfInternalShippingDate.setDate(wo.getInternalShippingDate());
		dfFulfillmentDate.setDate(wo.getCompletionDate());
		
		
	}
	/* (non-Javadoc)
	 * @see obvatia.swing.JABSPresentationObject#mapScreenToObject(obvatia.bl.PersistentObject)
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
	}
	/**
	 * Lets callers reach the search field, for example to react when another work order is chosen.
	 */
	public JABSWorkOrderSearchField getWorkOrderSearchField(){
		return srfWorkOrder;
	}
	
	/**
	 * Clears header and additional info fields only; the remark, both tables and the search field
	 * are cleared separately in mapObjectToScreen.
	 */
	protected void clearAll(){
		txtStockRoom.setText(null);
		txtWorkOrderType.setText(null);
		txtWorkOrderStatus.setText(null);
		txtWorkOrderPriority.setText(null);
		txtCustomer.setText(null);
		txtOrderingStockroom.setText(null);
		
		txtInternalPurchaseOrder.setText(null);
		txtReasonCode.setText(null);
		dfCustomerOrderingDate.setDate(null);
		dfRequestedDeliveryDate.setDate(null);
		dfExpectedDeliveryDate.setDate(null);
		dfInternalShippingDate.setDate(null);
		dfFulfillmentDate.setDate(null);
		
	}
	/**
	 * Disables, rather than hides, each date field so the dates stay visible but cannot be
	 * changed.
	 */
	protected void disableDateFields() {
		//set not editable
		dfCustomerOrderingDate.setEnabled(false);
		dfRequestedDeliveryDate.setEnabled(false);
		dfExpectedDeliveryDate.setEnabled(false);
		dfInternalShippingDate.setEnabled(false);
		dfFulfillmentDate.setEnabled(false);
		
	}

	/**
	 * Maps a work order type code to its display text.
	 */
	protected String getWorkOrderType(int woType){
		// Builds the code-to-text map on each call from the WorkOrder_Res bundle, with codes 1 to
		// 7, 91 and 121. A code outside these makes HashMap.get return null, replacing the initial
		// empty string: 7 gives the lblStockDelivery text, while 8 gives null.
		String woTypeStr = "";
		ABSResourceBundle resWO = ABSResourceBundle.getBundle("WorkOrder_Res");
		HashMap<Integer,String> processors = new HashMap<Integer,String>();
		
		processors.put(1,resWO.getString("lblPersonalized_Garments"));
		processors.put(2,resWO.getString("lblGeneral_Use_Pool"));
		processors.put(3,resWO.getString("lblCustomer_Related_Pool"));
		processors.put(4,resWO.getString("lblSalesNote"));
		processors.put(5,resWO.getString("lblCrediNote"));
		processors.put(6,resWO.getString("lblInternalPurchaseOrder"));
		processors.put(7,resWO.getString("lblStockDelivery"));
		processors.put(91, resWO.getString("lblPushOrderQuick"));
		processors.put(121, resWO.getString("lblStockReplenishment"));
		woTypeStr = processors.get(woType);
			
		return woTypeStr;
	}

}
