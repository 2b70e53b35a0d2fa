package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.ProductSize;
import obvatia.dto.product.DTOSupplierPerProductSizes;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

/**
 * Display a table with the suppliers of a Product Size, below a header
 * with the product and size information.
 */
public class JSupplierPerProductSizes extends JABSPresentationObject {
    
	protected JABSFaddingLabel titleProductInformation;
	protected javax.swing.JLabel lblProduct;
	protected JABSRedisplayField txtProduct;
	protected javax.swing.JLabel lblSize;
	protected JABSRedisplayField txtSize;
	
	transient ABSResourceBundle res;
	
    protected SupplierPerProductSizesTable table;
    
    protected ABSGridBagPanel headerPanel;
    
	/**
	 * Create a new Panel
	 */
	public JSupplierPerProductSizes() {
		setAccessLevel(1);
		setMode(3);
		setCurrentObject(new DTOSupplierPerProductSizes());
	}

	/**
	 * Initialize all Swing components
	 */
	@Override
	protected void jbInit() {
		// initialize must run before the jbInit methods, which add the header panel, its fields
		// and the table that it creates.
		initialize();
		jbInitHeaderPanel();
		jbInitMainPanel();
	}
	
	/**
	 * Load the resources and create the Swing components
	 */
	protected void initialize(){
		// The header texts come from the same bundle that JSupplierOrderingTerms uses.
		res=ABSResourceBundle.getBundle("ModelsPerSupplier_Res"); 
		initializeHeaderPanel();
		initializeTable();
	}
	
	/**
	 * Initialize the Swing components used in the header panel (Product Size information)
	 */
	protected void initializeHeaderPanel() {
		headerPanel = new ABSGridBagPanel();
		
		titleProductInformation = new JABSFaddingLabel();
		titleProductInformation.setText(res.getString("titleProductInformation"));
		lblProduct = new javax.swing.JLabel();
		lblProduct.setText(res.getString("lblProduct"));
		lblProduct.setName(res.getString("lblProductName"));
		txtProduct = new JABSRedisplayField();
		// Product and size are shown read-only.
		txtProduct.setEditable(false);
		txtProduct.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		lblProduct.setLabelFor(txtProduct);
		lblSize = new javax.swing.JLabel();
		lblSize.setText(res.getString("lblSize"));
		lblSize.setName(res.getString("lblSizeName"));
		txtSize = new JABSRedisplayField();
		txtSize.setEditable(false);
		txtSize.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		lblSize.setLabelFor(txtSize);
	}
	/**
	 * Initialize the table with the suppliers of the Product Size
	 */
	protected void initializeTable() {
		table = new SupplierPerProductSizesTable(this);
	}

	
	/**
	 * Initialize the panel used as header and add the Swing components that
	 * were created in initializeHeaderPanel()
	 */
	protected void jbInitHeaderPanel() {
		int line = 1;
		headerPanel.addFilledComponent(titleProductInformation, line++, 1, 2, 1, 2);
        headerPanel.addComponent(lblProduct, line, 1);
        headerPanel.addComponent(txtProduct, line++, 2);
        headerPanel.addComponent(lblSize, line, 1);
        headerPanel.addComponent(txtSize, line++, 2);
	}
	
	/**
	 * Initialize the main panel and add the Swing components that are used
	 */
	protected void jbInitMainPanel() {
		this.setLayout(new BorderLayout());
		this.add(headerPanel, BorderLayout.NORTH);
		this.add(table, BorderLayout.CENTER);
	}

	
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		
		// The parent object must be a ProductSize. With no object or no parent, the table and
		// header keep their previous contents.
		ProductSize productSize = (ProductSize) getParentObject();
		
		if(po == null || productSize == null) {
			return;
		}
		
		table.setProductSize(productSize);
		table.populate();
		
		// A missing description in the current language leaves only the code and separator, e.g.
		// product code "P1" shows as "P1 - ". The product itself must be present.
		txtProduct.setText(productSize.getProduct().getCode() + " - " + ((productSize.getProduct().getDescription(ABSSettings.getCurrentLanguage())!=null)? 
				productSize.getProduct().getDescription(ABSSettings.getCurrentLanguage()).getDescription() : ""));
		txtSize.setText(productSize.getCode() + " - " + ((productSize.getDescription(ABSSettings.getCurrentLanguage())!=null)? 
				productSize.getDescription(ABSSettings.getCurrentLanguage()).getDescription() : ""));
	}

	/**
	 * Nothing on this panel is written back to the object.
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {

	}

}
