/*
 * Shows and edits one supplier ordering term (start date, delivery days, minimum order quantity,
 * package quantity and transport charge percentage) that belongs to a supplier model, a supplier
 * product or a supplier product size. When a term is shown, the form walks the parent object's
 * chain into the shared header fields and hides the header rows for levels that are absent. When
 * the term is saved, the screen values are copied back and the term is linked to the deepest
 * parent level it has. jbInit must run initialize first, because the layout methods place the
 * components it creates. validateObject rejects a term whose start date matches another term in
 * the parent form's ordering terms table, and load and remove go through the application server's
 * product manager.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;

/**
 * Display the details of a Supplier Ordering Terms for a Supplier Model, Product
 * or Product Size.
 */
public class JSupplierOrderingTerms extends JABSPresentationObject {

	protected javax.swing.JLabel lblSupplier;
	protected JABSRedisplayField txtSupplier;
	protected javax.swing.JLabel lblSupplierModel;
	protected javax.swing.JLabel lblSupplierProduct;
    protected javax.swing.JLabel lblSupplierProductSize;
    protected JABSRedisplayField txtSupplierModel;
    protected JABSRedisplayField txtSupplierProduct;
    protected JABSRedisplayField txtSupplierProductSize;
	
//	Body
	protected JABSFaddingLabel titleOrderingTermsDetails;
    /**
     * Body fields bound to the five values of the term; the minimum order quantity and package
     * quantity spinners are coupled by the listeners added in initialize.
     */
    protected javax.swing.JLabel lblStartDate;
    protected JABSDateField dfStartDate;
    protected javax.swing.JLabel lblDefaultDeliveryDays;
    protected JABSSpinField spDefaultDeliveryDays;
    protected javax.swing.JLabel lblMinimumOrderQty;
    protected JABSSpinField spMinimumOrderQuantity;
    protected javax.swing.JLabel lblPackageQty;
    protected JABSSpinField spPackageQty;
    protected javax.swing.JLabel lblTransportCost;
    protected JABSSpinField spTransportCost;

	protected javax.swing.JPanel panel1;
	protected obvatia.swing.ABSGridBagPanel panelHeaderInfo;

	protected javax.swing.JPanel panel2;
	protected obvatia.swing.ABSGridBagPanel panelOrderingTerms;
	/**
	 * Loaded in initialize from the ModelsPerSupplier_Res bundle; it supplies both the labels and
	 * the validation dialog texts.
	 */
	protected ABSResourceBundle res;

	/**
	 * The header chain below is read from the parent object when the term is shown (or set by the
	 * setters), and is read by mapObjectToScreen and setHeaderComponentsVisible. Without a parent
	 * these fields stay null, so their header rows are hidden and empty.
	 */
	SupplierModel supplierModel;
	AggSupplierProduct supplierProduct;
	AggSupplierProductSize supplierProductSize;
	PersistentObject parent;
	Supplier supplier;


	/**
	 * Starts with an unsaved term whose ID is -1; validateObject uses the sign of the ID to decide
	 * whether the edited term may match its own table row.
	 */
	public JSupplierOrderingTerms() {
		setCurrentObject(new AggSupplierOrderingTerms(-1));
	}

	/**
	 * The parent chain is read before the header is filled, so the size, product, model and
	 * supplier fields here always describe the current parent when it is one of the three known
	 * types. Setting spPackageQty can fire its listener, which overwrites spMinimumOrderQuantity
	 * with the package quantity and raises its lower bound, so the order of these setters matters.
	 */
	public void mapObjectToScreen(PersistentObject po) {
		AggSupplierOrderingTerms supplierOrderingTerms = (AggSupplierOrderingTerms) po;

		PersistentObject parent = getParentObject();
		readParents(parent);
		setHeaderComponentsVisible(parent);

		dfStartDate.setDate(supplierOrderingTerms.getStartDate());
		spDefaultDeliveryDays.setValue(supplierOrderingTerms.getDeliveryDays());
		spMinimumOrderQuantity.setValue(supplierOrderingTerms.getMinOrderQuantity());
		spPackageQty.setValue(supplierOrderingTerms.getPackageQuantity());
		spTransportCost.setValue(supplierOrderingTerms.getTransportChargePercentage());

		// The size is shown as code and localized description joined by " | "; with no description
		// in the current language, a size coded M shows as "M | ".
		if(supplierProductSize != null) {
			SizeDefinition size = supplierProductSize.getSize();
			String sizeDesc = "";
			if (size.getDescription(ABSSettings.getCurrentLanguage()) !=null){
				sizeDesc = size.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
			}
			txtSupplierProductSize.setText(size.getCode() + " | " + sizeDesc);
		}

        if(supplierProduct != null) {
			txtSupplierProduct.setText(JSupplierModel.headerText(supplierProduct, supplierProduct.getCode(), supplierProduct.getDescription(), getParentPresObj()));
		} 

        if (supplierModel != null) {
			txtSupplierModel.setText(JSupplierModel.headerText(supplierModel, supplierModel.getCode(), supplierModel.getDescription(), getParentPresObj()));
		}

        if (supplier != null) {
			txtSupplier.setText(supplier.getSupplierNumber() + " - " + supplier.getName());
			// The supplier is shown as number and name, and its background takes the inactive
			// colour when compareSQLDates ranks its inactive date before today.
			java.sql.Date currentDate = new java.sql.Date(System.currentTimeMillis());
			if(ABSUtil.compareSQLDates(supplier.getDateinactive(), currentDate)<0) {
				txtSupplier.setBackground(ABSSettings.COLOR_INACTIVE);
			}
		}

		// In any mode other than 1 the five values are written a second time, after the header has
		// been filled. The minimum order quantity is then set again after the package quantity
		// listener may have replaced it.
		if (getMode() != 1) {
			dfStartDate.setDate(supplierOrderingTerms.getStartDate());
			spDefaultDeliveryDays.setValue(supplierOrderingTerms.getDeliveryDays());
			spMinimumOrderQuantity.setValue(supplierOrderingTerms.getMinOrderQuantity());
			spPackageQty.setValue(supplierOrderingTerms.getPackageQuantity());
			spTransportCost.setValue(supplierOrderingTerms.getTransportChargePercentage());
		}
	}


	/**
	 * A null object is left untouched. Spinner values are stored as ints, and the transport
	 * percentage is bounded to 0..100 by its spinner.
	 */
	protected void mapScreenToObject(PersistentObject po) {
		if (po == null) {
			return;
		}
		AggSupplierOrderingTerms supplierOrderingTerms = (AggSupplierOrderingTerms) po;
		PersistentObject parent = getParentObject();

		supplierOrderingTerms.setStartDate(dfStartDate.getSQLDate());
		supplierOrderingTerms.setDeliveryDays(spDefaultDeliveryDays.getIntValue());
		supplierOrderingTerms.setMinOrderQuantity(spMinimumOrderQuantity.getIntValue());
		supplierOrderingTerms.setPackageQuantity(spPackageQty.getIntValue());
		supplierOrderingTerms.setTransportChargePercentage(spTransportCost.getIntValue());

		// The term is linked to the deepest level: a size parent gives level 3, a product parent
		// gives level 2, and anything else is cast to SupplierModel and gives level 1, so a null
		// parent stores a null model at level 1.
		readParents(parent);
		if(parent instanceof AggSupplierProductSize) {
			supplierOrderingTerms.setAggSupplierProductSize(supplierProductSize);
			supplierOrderingTerms.setOrderTermsLevel(3);
		} else if (parent instanceof AggSupplierProduct) {
			supplierOrderingTerms.setAggSupplierProduct(supplierProduct);
			supplierOrderingTerms.setOrderTermsLevel(2);
		} else {
			supplierOrderingTerms.setSupplierModel((SupplierModel) parent);
			supplierOrderingTerms.setOrderTermsLevel(1);
		}
	}

	/** The header chain of the parent object: its size, product, model and supplier. */
	private void readParents(PersistentObject parent) {
		// Each branch fills the chain upward from the parent; the supplier comes from the parent
		// object itself rather than from its model. For a null parent or another type, no field is
		// changed and earlier values stay in place.
		if(parent instanceof AggSupplierProductSize) {
			supplierProductSize = (AggSupplierProductSize) parent;
			supplierProduct = supplierProductSize.getAggSupplierProduct();
			supplierModel = supplierProduct.getSupplierModel();
			supplier = supplierProductSize.getSupplier();
		} else if (parent instanceof AggSupplierProduct) {
			supplierProduct = (AggSupplierProduct) parent;
			supplierModel = supplierProduct.getSupplierModel();
			supplier = supplierProduct.getSupplier();
		} else if (parent instanceof SupplierModel) {
			supplierModel = (SupplierModel) parent;
			supplier = supplierModel.getSupplier();
		}
	}

	/**
	 * Fetches the term by its object ID through genericLoad, passing the term class to select the
	 * entity type.
	 */
	public PersistentObject load(long oID) throws Exception {
		AggSupplierOrderingTerms supplierOrderingTerms = (AggSupplierOrderingTerms) ProxyAppServer.getInstance().getProductMgr().genericLoad(oID, AggSupplierOrderingTerms.class);
		return supplierOrderingTerms;
	}

	/**
	 * Deletes the currently shown term by its ID; the screen values are not read first.
	 */
	public void remove() throws Exception{
		AggSupplierOrderingTerms supplierOrderingTerms = (AggSupplierOrderingTerms) getCurrentObject();
		ProxyAppServer.getInstance().getProductMgr().genericDelete(supplierOrderingTerms.getID(), AggSupplierOrderingTerms.class);
	}
	
	/**
	 * Initialize all Swing components used in the GUI
	 */
	protected void initialize(){
		res=ABSResourceBundle.getBundle("ModelsPerSupplier_Res"); 
		
		// Header Info
		lblSupplier = new javax.swing.JLabel();
		lblSupplier.setText(res.getString("lblSupplier"));
		lblSupplier.setName("lblSupplier");
		
		txtSupplier = new JABSRedisplayField();
		txtSupplier.setName("txtSupplier");
		txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		lblSupplierModel = new javax.swing.JLabel();
		lblSupplierModel.setText(res.getString("lblSupplierModel"));
		lblSupplierModel.setName("lblSupplierModel");
		
		txtSupplierModel = new JABSRedisplayField();
		txtSupplierModel.setName("txtSupplierModel");
		
		lblSupplierProduct = new javax.swing.JLabel();
		lblSupplierProduct.setText(res.getString("lblSupplierProduct"));
		lblSupplierProduct.setName("lblSupplierProduct");
		
		txtSupplierProduct = new JABSRedisplayField();
		txtSupplierProduct.setName("txtSupplierProduct");
		
		lblSupplierProductSize = new javax.swing.JLabel();
		lblSupplierProductSize.setText(res.getString("lblSupplierProductSize"));
		lblSupplierProductSize.setName("lblSupplierProductSize");
		
		txtSupplierProductSize = new JABSRedisplayField();
		txtSupplierProductSize.setName("txtSupplierProductSize");
		
		// Ordering Terms Details
		titleOrderingTermsDetails = new JABSFaddingLabel();
		titleOrderingTermsDetails.setText(res.getString("titleOrderingTermsDetails"));
		titleOrderingTermsDetails.setName("titleOrderingTermsDetails");
		
		lblStartDate = new javax.swing.JLabel();
		lblStartDate.setText(res.getString("lblStartDate"));
		lblStartDate.setName("lblStartDate");
		
		dfStartDate = new JABSDateField();
		dfStartDate.setName("dfStartDate");
		
		lblDefaultDeliveryDays = new javax.swing.JLabel();
		lblDefaultDeliveryDays.setText(res.getString("lblDefaultDeliveryDays"));
		lblDefaultDeliveryDays.setName("lblDefaultDeliveryDays");
		
		spDefaultDeliveryDays = new JABSSpinField();
		spDefaultDeliveryDays.setName("spDefaultDeliveryDays");
		spDefaultDeliveryDays.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		
		lblMinimumOrderQty = new javax.swing.JLabel();
		lblMinimumOrderQty.setText(res.getString("lblMinimumOrderQty"));
		lblMinimumOrderQty.setName("lblMinimumOrderQty");
		
		spMinimumOrderQuantity = new JABSSpinField();
		spMinimumOrderQuantity.setName("spMinimumOrderQuantity");
		spMinimumOrderQuantity.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		// Each change of the minimum order quantity sets its spin step to the current package
		// quantity, so with a package of 12 the arrows move 12, 24, 36.
		spMinimumOrderQuantity.addChangeListener(new javax.swing.event.ChangeListener(){

			public void stateChanged(ChangeEvent e) {
				spMinimumOrderQuantity.setSpinStep(spPackageQty.getIntValue());
				
			}
			
		});
			
		
		lblPackageQty = new javax.swing.JLabel();
		lblPackageQty.setText(res.getString("lblPackageQty"));
		lblPackageQty.setName("lblPackageQty");
		
		spPackageQty = new JABSSpinField();
		spPackageQty.setName("spPackageQty");
		spPackageQty.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		// A new package quantity becomes both the minimum order quantity and its lower bound, so
		// the minimum can never be below one package; a package of 6 sets the field to 6 with
		// range 6..Integer.MAX_VALUE.
		spPackageQty.addChangeListener(new javax.swing.event.ChangeListener() {
			
			public void stateChanged(ChangeEvent e) {
				int nextValue = spPackageQty.getIntValue();
				
				if(spMinimumOrderQuantity != null) {
					spMinimumOrderQuantity.setIntValue(nextValue);
					spMinimumOrderQuantity.setMinMaxValues(nextValue, Integer.MAX_VALUE);
				}
			}
		});
			
		
		lblTransportCost = new javax.swing.JLabel();
		lblTransportCost.setText(res.getString("lblTransportCost"));
		lblTransportCost.setName("lblTransportCost");
		
		spTransportCost = new JABSSpinField();
		spTransportCost.setName("spTransportCost");
		spTransportCost.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		// The transport charge is a percentage, so the spinner only accepts 0 to 100.
		spTransportCost.setMinMaxValues(0, 100);
		
		// Panels Definition
		panel1 = new javax.swing.JPanel();
		panelHeaderInfo = new ABSGridBagPanel();
		
		panel2 = new javax.swing.JPanel();
		panelOrderingTerms = new ABSGridBagPanel();
		
		
	}
	
	/**
	 * initialize must run first, because the two layout methods add the components it creates. The
	 * header panel is wrapped in its own BorderLayout panel at the top, and the terms panel fills
	 * the centre.
	 */
	protected void jbInit()	{
		
		initialize();
		
		jbInitHeader();
		jbInitOrderingTermsDetails();
		
		this.setLayout(new BorderLayout());
		JPanel panelDummy = new JPanel();
		panelDummy.setLayout(new BorderLayout());
		panelDummy.add(panelHeaderInfo, BorderLayout.NORTH);
		this.add(panelDummy, BorderLayout.NORTH);
		this.add(panelOrderingTerms, BorderLayout.CENTER);
	}
	
	/**
	 * Rows start at 1, with each label in column 1 and its field from column 2. After the four
	 * rows, the method returns the next free row, 5.
	 */
	protected int jbInitHeader() {
		int line = 1;
		panelHeaderInfo.addComponent(lblSupplier, line, 1);
        panelHeaderInfo.addFilledComponent(txtSupplier, line++, 2, 3, 1, 2);

        panelHeaderInfo.addComponent(lblSupplierModel, line, 1);
        panelHeaderInfo.addFilledComponent(txtSupplierModel, line++, 2, 2, 1, 2);

		panelHeaderInfo.addComponent(lblSupplierProduct, line, 1);
        panelHeaderInfo.addFilledComponent(txtSupplierProduct, line++, 2, 2, 1, 2);

        panelHeaderInfo.addComponent(lblSupplierProductSize, line, 1);
        panelHeaderInfo.addFilledComponent(txtSupplierProductSize, line++, 2, 2, 1, 2);
        
		return line;
		
	}

	/**
	 * The title takes row 1, and the five label and field pairs go into a nested grid that is
	 * placed on row 2. The method returns 2 because line is not advanced after the nested grid.
	 */
	protected int jbInitOrderingTermsDetails(){
		int line = 1;
		panelOrderingTerms.addFilledComponent(titleOrderingTermsDetails, line++, 1, 2, 1, 2);
		
		ABSGridBagPanel dummyGridPanel = new ABSGridBagPanel();
		int linePanel = 1;
		dummyGridPanel.addComponent(lblStartDate, linePanel, 1);
		dummyGridPanel.addFilledComponent(dfStartDate, linePanel++, 2, 1, 1, 2);
		
		dummyGridPanel.addComponent(lblDefaultDeliveryDays, linePanel, 1);
		dummyGridPanel.addFilledComponent(spDefaultDeliveryDays, linePanel++, 2, 1, 1, 2);
		
		dummyGridPanel.addComponent(lblMinimumOrderQty, linePanel, 1);
		dummyGridPanel.addFilledComponent(spMinimumOrderQuantity, linePanel++, 2, 1, 1, 2);
		
		dummyGridPanel.addComponent(lblPackageQty, linePanel, 1);
		dummyGridPanel.addFilledComponent(spPackageQty, linePanel++, 2, 1, 1, 2);
		
		dummyGridPanel.addComponent(lblTransportCost, linePanel, 1);
		dummyGridPanel.addFilledComponent(spTransportCost, linePanel++, 2, 1, 1, 2);
		
		panelOrderingTerms.addComponent(dummyGridPanel, line, 1, 2, 1);
		
		return line;
	
	}
	
	/**
	 * Validate the object to be inserted or updated:
	 * - No other Supplier Ordering Term should exist with the same Start Date
	 */
	protected boolean validateObject() {
	    // The list to check is the data of the ordering terms table on the parent form's
	    // presentation object, which is JSupplierModel, JAggSupplierProduct or otherwise
	    // JAggSupplierProductSize. A table entry equal to the edited term is skipped when either
	    // of them has an ID of 0 or more, or when the mode is not 1; any other entry with the same
	    // start date makes the method show the error and return false. For example, editing saved
	    // term 5 without changing its date skips its own row but fails if another row has that
	    // date.
	    AggSupplierOrderingTerms currentSupplierOrderingTerm = (AggSupplierOrderingTerms) getCurrentObject();
		
		AggSupplierOrderingTermsDialog parentFrame = (AggSupplierOrderingTermsDialog) getParentDataEntryForm();
		JABSPresentationObjectGeneric parentPresentationObject = parentFrame.getParentPresentationObject();
		
        ArrayList<AggSupplierOrderingTerms> supplierOTList = null;
        
        if (parentPresentationObject instanceof JSupplierModel){
        	JSupplierModel parentPresentation = (JSupplierModel) parentPresentationObject;
        	supplierOTList = (ArrayList<AggSupplierOrderingTerms>) parentPresentation.supplierModelOrderingTermsTable.getTableModel().getDataArray();
        } else if (parentPresentationObject instanceof JAggSupplierProduct) {
        	JAggSupplierProduct parentPresentation = (JAggSupplierProduct) parentPresentationObject;
        	supplierOTList = (ArrayList<AggSupplierOrderingTerms>) parentPresentation.supplierModelOrderingTermsTable.getTableModel().getDataArray();
        } else {
        	JAggSupplierProductSize parentPresentation = (JAggSupplierProductSize) parentPresentationObject;
    		supplierOTList = (ArrayList<AggSupplierOrderingTerms>) parentPresentation.supplierModelOrderingTermsTable.getTableModel().getDataArray();
        }
        
        for (AggSupplierOrderingTerms supplierOrderingTerm : supplierOTList) {			
			// The edited term itself is skipped; any other term with the same start date is rejected
			if (!(supplierOrderingTerm.equals(currentSupplierOrderingTerm)
				&& (supplierOrderingTerm.getID() >= 0 || currentSupplierOrderingTerm.getID() >= 0 || getMode() != 1) ) 
				&& ABSUtil.compareSQLDates(supplierOrderingTerm.getStartDate(), currentSupplierOrderingTerm.getStartDate()) == 0) {
				
				JOptionPane.showMessageDialog(this, res.getString("msgNotValidOrderingTerm"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	
    public void actionDestroy(){
        super.actionDestroy();
    }
	
	/**
	 * Show the Supplier Model, Supplier Product and Supplier Product Size
	 * header fields only for those levels that are set.
	 */
	public void setHeaderComponentsVisible(PersistentObject parent) {
		
		// With no parent the header visibility is left as it was. The supplier row is never hidden
		// here, and each other row is shown only when its level was resolved.
		if (parent == null)
			return;
		
		lblSupplierModel.setVisible(supplierModel != null);
		txtSupplierModel.setVisible(supplierModel != null);
		lblSupplierProduct.setVisible(supplierProduct != null);
		txtSupplierProduct.setVisible(supplierProduct != null);
		lblSupplierProductSize.setVisible(supplierProductSize != null);
		txtSupplierProductSize.setVisible(supplierProductSize != null);
		
	}

	/** The supplier model shown in the header (for a form not shown by a parent form). */
	public void setSupplierModel(SupplierModel supplierModel) {
		// The setters only store the value; mapObjectToScreen reads the parent chain again, which
		// replaces these fields whenever the parent is a size, product or model.
		this.supplierModel = supplierModel;
	}

	public void setSupplierProduct(AggSupplierProduct supplierProduct) {
		this.supplierProduct = supplierProduct;
	}

	public void setSupplierProductSize(AggSupplierProductSize supplierProductSize) {
		this.supplierProductSize = supplierProductSize;
	}
}
