/*
 * A read-only panel that shows a route, customer, department, consumption point and delivery point
 * chosen elsewhere, above a DeliveryScanProductTable used for scanning products. Callers pass the
 * selection to setRedisplayFields, which stores it and calls mapObjectToScreen(null). Because po
 * is null on that path, the method also hands the selection to the product table and populates it.
 * load, store, create, remove and mapScreenToObject do nothing, and isSomethingChanged always
 * returns false.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DeliveryPointLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.delivery.Route;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSUserInstructionButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Data Entry Panel with specific user interaction to scan products from one delivery note.
 */
public class JDeliveryScan extends JABSPresentationObject {

	private transient ABSResourceBundle res;
	private JABSRedisplayField txtRoute;
	private JABSRedisplayField txtCustomer;
	private JABSRedisplayField txtDepartment;
	private JABSRedisplayField txtConsumptionPoint;
	private JLabel lblDeliveryPoint;
	private JABSRedisplayField txtDeliveryPoint;
	private DeliveryScanProductTable productTable;
	private JLabel lblRoute;
	private Route route = null;
	private CustomerLink customer = null;
	private DepartmentLink department = null;
	private DistributionPointLink distributionPoint = null;
	/**
	 * Holds -1 until setRedisplayFields sets it; it is passed to the product table as part of the
	 * selection.
	 */
	private long routeControlID = -1;
	/**
	 * When no route is given, true keeps the route row visible with empty text; false hides the
	 * row.
	 */
	private boolean withRoute = false;
    private long plantDepartmentID = -1;
    private DeliveryPointLink deliveryPoint = null;
    private JABSCustomerSearchField srfCustomer;
    private JABSUserInstructionButton btnInstructions;
    
	public JDeliveryScan() {
		this.withRoute = false;
	}
	public JDeliveryScan(boolean withRoute) {
		this.withRoute = withRoute;
	}
	
	/**
	 * With true, the customer search field and instructions button replace txtCustomer, and the
	 * button is enabled only if the selected customer has a user instruction; with false, only
	 * txtCustomer is shown.
	 */
	private void switchToOneCustomer(boolean oneCust) {
	    srfCustomer.setVisible(oneCust);
	    btnInstructions.setVisible(oneCust);
        if (oneCust) {
            srfCustomer.setEnabled(false);
            btnInstructions.setEnabled(btnInstructions.hasUserInstruction(srfCustomer.getSelectedCustomer()));
        }
	    txtCustomer.setVisible(!oneCust);
	    repaint();
	}
	
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
	    // The instruction dialog is created only while isShowInstruction is false; the parent data
	    // entry form is cast to Frame, so it must be one.
	    if (!btnInstructions.isShowInstruction()) {
	        btnInstructions.createDialog((Frame)getParentDataEntryForm(), true, "BatchDeliveryNote");
	    }
	    // There are three cases: with a route, its number and description are shown; with no route
	    // but withRoute set, the row shows empty text; otherwise the row is hidden.
	    if (this.route!=null) {
	        txtRoute.setVisible(true);
	        lblRoute.setVisible(true);
			txtRoute.setText(String.valueOf(this.route.getRouteNumber()), this.route.getDescription());
	    } else if (withRoute) {
	        txtRoute.setVisible(true);
	        lblRoute.setVisible(true);
	        txtRoute.setText("");
		} else {
            txtRoute.setVisible(false);
            lblRoute.setVisible(false);
		}
		if (this.customer!=null) {
		    // A Customer is built from the link's ID, number and name so the search field can
		    // display it. A second disable is queued with invokeLater so it runs after the events
		    // already pending on the event thread.
		    Customer cust = new Customer(customer.getID());
		    cust.setNumber(customer.getCustomerNumber());
		    cust.setName(customer.getName());
		    SwingUtilities.invokeLater(new Runnable() {			
				@Override
				public void run() {
					srfCustomer.setEnabled(false);				
				}
			});
		    srfCustomer.setPersistentObject(cust);
		    switchToOneCustomer(true);
		} else {
		    switchToOneCustomer(false);
		    // The text under the txtDepartment_Text key fills every empty selection field, not
		    // only the department.
		    txtCustomer.setText(res.getString("txtDepartment_Text"));
		}
		if (this.department!=null) {
		    txtDepartment.setText(String.valueOf(this.department.getDepartmentNumber()), this.department.getDescription());
		    	// The consumption point is shown only when a department is set; without a
		    	// department, both fields get the shared placeholder text.
		    	if (distributionPoint!=null)
		    		txtConsumptionPoint.setText(String.valueOf(distributionPoint.getDistributionPointNumber()), distributionPoint.getDescription());
		    	else
		    		txtConsumptionPoint.setText(res.getString("txtDepartment_Text"));
		} else {
		    txtDepartment.setText(res.getString("txtDepartment_Text"));
		    txtConsumptionPoint.setText(res.getString("txtDepartment_Text"));
		}
		// A null delivery point shows the placeholder.
		if (this.deliveryPoint!=null) {
		    txtDeliveryPoint.setText(this.deliveryPoint.getCode(), this.deliveryPoint.getDescription());
	    } else {
		    txtDeliveryPoint.setText(res.getString("txtDepartment_Text"));
	    }
		// A null argument, as passed by setRedisplayFields, also pushes the stored selection into
		// the product table and refills it; a non-null call only refreshes the fields.
		if (po==null) {
		    productTable.setSelection(this.routeControlID, this.customer, this.department, this.distributionPoint, this.route);
			productTable.populate();
		}
	}

	@Override
	protected void mapScreenToObject(PersistentObject po) {

	}

	@Override
	public PersistentObject load(long oID) {
		return null;
	}

	@Override
	public void store() {

	}

	@Override
	public void create() {

	}

	@Override
	public void remove() {

	}

	@Override
	public boolean isSomethingChanged() {
		return false;
	}
    
    public void setRedisplayFields(Route route, CustomerLink customer, DepartmentLink dept, 
            DistributionPointLink dip, long routeControlID, long plantDeptID, DeliveryPointLink deliveryPoint) {
        this.route = route;
        this.customer = customer;
        this.department = dept;
        this.distributionPoint = dip;
        this.routeControlID = routeControlID;
        this.plantDepartmentID = plantDeptID;
        this.deliveryPoint = deliveryPoint;
        mapObjectToScreen(null);
    }
	protected void initialize() {
		res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
		lblRoute = new JLabel();
		lblRoute.setText(res.getString("lblRoute_Text"));
		txtRoute = new JABSRedisplayField();
		txtRoute.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblRoute.setLabelFor(txtRoute);
		JLabel		lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer_Text"));
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		JLabel		lblDepartment = new JLabel();
		lblDepartment.setText(res.getString("lblDepartment_Text"));
		txtDepartment = new JABSRedisplayField();
		txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblDepartment.setLabelFor(txtDepartment);
		JLabel		lblConsumptionPoint = new JLabel();
		lblConsumptionPoint.setText(res.getString("lblConsumptionPoint_Text"));
		txtConsumptionPoint = new JABSRedisplayField();
		txtConsumptionPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblConsumptionPoint.setLabelFor(txtConsumptionPoint);
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfCustomer.setShowInstructions(true, "BatchDeliveryNote");
        srfCustomer.setSupressInstructionsPopUp(true);
        srfCustomer.setEnabled(false);
        lblDeliveryPoint = new JLabel();
        lblDeliveryPoint.setText(res.getString("lblDeliveryPoint_Text"));
        txtDeliveryPoint = new JABSRedisplayField();
        txtDeliveryPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblDeliveryPoint.setLabelFor(txtDeliveryPoint);
        // The delivery point row starts hidden and appears only through showDeliveryPoint(true).
        lblDeliveryPoint.setVisible(false);
        txtDeliveryPoint.setVisible(false);
        
        btnInstructions = new JABSUserInstructionButton();
        // Shows the manual info for whichever customer the search field holds when the button is
        // clicked.
        btnInstructions.addActionListener(new ActionListener() {  
          @Override
          public void actionPerformed(ActionEvent e) {   
              btnInstructions.showManualInfo(srfCustomer.getSelectedCustomer());
          }
       });
        
        productTable = new DeliveryScanProductTable(this);
		ABSGridBagPanel mainPanel = new ABSGridBagPanel();
		// idx is the grid row and is post-incremented on the last component of each row: route is
		// row 1, customer 2, department 3, consumption point 4, delivery point 5 and the table 6.
		// txtCustomer and srfCustomer share the customer row, and switchToOneCustomer shows only
		// one of them.
		int idx = 1;
		mainPanel.addComponent(lblRoute,idx,1);
		mainPanel.addComponent(txtRoute,idx++,2, 3, 1);
		mainPanel.addComponent(lblCustomer,idx,1);
		mainPanel.addComponent(txtCustomer,idx,2, 3, 1);
		mainPanel.addComponent(srfCustomer,idx,3);
		mainPanel.addComponent(btnInstructions,idx++,4);
		mainPanel.addComponent(lblDepartment,idx,1);
		mainPanel.addComponent(txtDepartment,idx++,2, 3, 1);
		mainPanel.addComponent(lblConsumptionPoint,idx,1);
		mainPanel.addComponent(txtConsumptionPoint,idx++,2, 3, 1);
		mainPanel.addComponent(lblDeliveryPoint,idx,1);
		mainPanel.addComponent(txtDeliveryPoint,idx++,2, 3, 1);
		mainPanel.addFilledComponent(productTable,idx++,1,4,3,1);
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
	}

	
	protected void showDeliveryPoint(boolean show) {
	    lblDeliveryPoint.setVisible(show);
	    txtDeliveryPoint.setVisible(show);
	    
	}
	
	@Override
	protected void jbInit() {
		initialize();
	} 	
	
	/**
	 * Passed straight to the product table, which must already have been created by initialize.
	 */
	public void setParentSelections(int tableType, SelectionCriteria conditions){
		productTable.setParentSelections(tableType, conditions);
	}

}
