/*
 * Form that links each size of an aggregated supplier product to a size of one laundry product.
 * The header shows the supplier, model, supplier product and size type taken from the parent
 * object. The user picks a laundry product in the search field; its listener stamps that product
 * onto every row of LinkedSizesTable and reloads the size combo box. mapObjectToScreen builds the
 * rows: existing links (outside mode 1), then a new unlinked row for each size in the parent
 * form's supplier size table that is not yet linked. store saves rows by their database flag,
 * while create saves only rows that have a size.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.Product;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class JAggLaundryProductSizes extends JABSPresentationObject {
	protected JLabel lblSupplier;
	protected JABSRedisplayField txtSupplier;

	protected JLabel lblSupplierModel;
	protected JABSRedisplayField txtSupplierModel;

	protected JABSFaddingLabel titleSupplierProduct;
	protected JLabel lblSupplierProduct;
	protected JABSRedisplayField txtSupplierProduct;
	protected JLabel lblSupplierProductSizeType;
	protected JABSRedisplayField txtSupplierProductSizeType;

	protected JABSFaddingLabel titleLaundryProduct;
	protected JLabel lblLaundryProduct;
	protected JABSProductSearchField sfLaundryProduct;

	protected JLabel lblLaundryProductSizeType;
	protected JABSRedisplayField txtLaundryProductSizeType;

	protected LinkedSizesTable linkedSizesTable;

	protected JPanel panel1;
	protected ABSGridBagPanel panelHeaderInfo;

	protected ABSResourceBundle res;

	/**
	 * These three fields are filled from the parent AggSupplierProduct in mapObjectToScreen. When
	 * the parent is not such a product, they keep their earlier values.
	 */
	Supplier supplier;
	SupplierModel supplierModel;
	AggSupplierProduct supplierProduct;
	/**
	 * Re-read from the table's data array at the start of store, create and mapScreenToObject.
	 */
	ArrayList<ProdSizeAggSupplProdSize> linkedLaundryProductSizes;

	public JAggLaundryProductSizes(){
		// The starting object is built with the same -1 argument that mapObjectToScreen uses for
		// unlinked rows.
		setCurrentObject(new ProdSizeAggSupplProdSize(-1));
	}
	protected void initialize(){
		// Every label text in this method comes from this bundle, so it is loaded first.
		res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

		//header fields for supplier and model
		lblSupplier = new JLabel();
		lblSupplier.setText(res.getString("lblSupplier"));
		lblSupplier.setName("lblSupplier");
		txtSupplier = new JABSRedisplayField();
		txtSupplier.setName("txtSupplier");
		txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		lblSupplierModel = new JLabel();
		lblSupplierModel.setText(res.getString("lblSupplierModel"));
		lblSupplierModel.setName("lblSupplierModel");
		txtSupplierModel = new JABSRedisplayField();
		txtSupplierModel.setName("txtSupplierModel");

		//fields for supplier product (supplier side)
		titleSupplierProduct = new JABSFaddingLabel();
		titleSupplierProduct.setText(res.getString("lblSupplierProduct_Text"));
		titleSupplierProduct.setName("titleSupplierProduct");

		lblSupplierProduct = new JLabel();
		lblSupplierProduct.setText(res.getString("lblSupplierProduct_Text"));
		lblSupplierProduct.setName("lblSupplierProduct");
		txtSupplierProduct = new JABSRedisplayField();
		txtSupplierProduct.setName("txtSupplierProduct");

		lblSupplierProductSizeType = new JLabel();
		lblSupplierProductSizeType.setText(res.getString("cmbSizeType_Text"));
		lblSupplierProductSizeType.setName("lblSupplierProductSizeType");
		txtSupplierProductSizeType = new JABSRedisplayField();
		txtSupplierProductSizeType.setName("txtSupplierProductSizeType");
		txtSupplierProductSizeType.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		//fields for product (laundry side)
			titleLaundryProduct = new JABSFaddingLabel();
			titleLaundryProduct.setText(res.getString("lblLaundryProduct_Text"));
			titleLaundryProduct.setName("titleLaundryProduct");

			lblLaundryProduct = new JLabel();
			lblLaundryProduct.setText(res.getString("lblLaundryProduct_Text"));
			lblLaundryProduct.setName("lblLaundryProduct");

			sfLaundryProduct = new JABSProductSearchField();
			sfLaundryProduct.setName("sfLaundryProduct");
			// The product search is limited to the four listed merchandise type values.
			sfLaundryProduct.setAllowedTypesOfMerchandize(new int[]{1, 2, 3, 4});

			sfLaundryProduct.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					//init linked products for laundry_product based on supplier_product
					if(sfLaundryProduct.getPersistentObject()!=null) {
						Product p = (Product) sfLaundryProduct.getPersistentObject();
						// The product is fetched again through the search field by its code. That
						// result is what the rows receive and whose size type is shown.
						p = (Product) sfLaundryProduct.getPersistentObjectForCode(p.getCode());
						//set the product in the table
						//the laundry product is the same for all sizes from this list
						for (ProdSizeAggSupplProdSize prodSize: (ArrayList<ProdSizeAggSupplProdSize>) linkedSizesTable.getTableModel().getDataArray()) {
							prodSize.setProduct(p);
						}
						// The combo box is refreshed with the new product's ID so its size choices
						// follow the selected product.
						linkedSizesTable.laundrySizeComboBox.refresh(p.getID());
						txtLaundryProductSizeType.setText(p.getSizeType().getCode() + " - " + p.getSizeType().getDescription());
					}else {
						txtLaundryProductSizeType.setText("");
					}

				}
			});
			lblLaundryProductSizeType = new JLabel();
			lblLaundryProductSizeType.setText(res.getString("cmbSizeType_Text"));
			txtLaundryProductSizeType = new JABSRedisplayField();
			txtLaundryProductSizeType.setName("txtLaundryProductSizeType");
			txtLaundryProductSizeType.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

		//content ( table with sizes )
		panel1 = new JPanel();
		panelHeaderInfo = new ABSGridBagPanel();

		// The table is created after the listener above, which is safe because the listener reads
		// the field only when it fires.
		linkedSizesTable = new LinkedSizesTable(this);
	}
	public void store() throws Exception {
    	// Rows without a product take the search field's current object, which is null if nothing
    	// is selected.
    	linkedLaundryProductSizes = linkedSizesTable.getTableModel().getDataArray();
		for (ProdSizeAggSupplProdSize linkedLaundryProductSize : linkedLaundryProductSizes) {
			if(linkedLaundryProductSize.getProduct() == null) {
				linkedLaundryProductSize.setProduct((Product) sfLaundryProduct.getPersistentObject());
			}
			// Rows flagged 'U' are updated and rows flagged 'I' are created and given the returned
			// ID. Rows with any other flag are skipped.
			if(linkedLaundryProductSize.getDbFlag() == 'U')
				ProxyAppServer.getInstance().getProductMgr().genericUpdate(linkedLaundryProductSize);
			if(linkedLaundryProductSize.getDbFlag() == 'I')
				linkedLaundryProductSize.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(linkedLaundryProductSize));
		}
	}
	public void create() throws Exception {
		linkedLaundryProductSizes = linkedSizesTable.getTableModel().getDataArray();
		for (ProdSizeAggSupplProdSize linkedLaundryProductSize : linkedLaundryProductSizes) {
			// Only rows with a chosen size are created, whatever their flag, so rows left without
			// a size are not saved.
			if(linkedLaundryProductSize.getSize()!=null) {
				linkedLaundryProductSize.setID(
					ProxyAppServer.getInstance().getProductMgr().genericCreate(linkedLaundryProductSize)
				);
			}
		}
	}
	public void actionDestroy() {
	}
	/**
	 * No check is made here, so validation never blocks saving.
	 */
	protected boolean validateObject() {
		return true;
	}
	protected void jbInit(){
		initialize();
		// Each row's last call uses line++, so a label and its field share a row before the
		// counter moves on. Supplier is on row 1, model on 2, the supplier title on 3, and so on
		// down to the laundry size type on row 8.
		int line = 1;
		panelHeaderInfo.addComponent(lblSupplier, line, 1); panelHeaderInfo.addFilledComponent(txtSupplier, line++, 2, 2, 1, 2);
		panelHeaderInfo.addComponent(lblSupplierModel, line, 1); panelHeaderInfo.addFilledComponent(txtSupplierModel, line++, 2, 2, 1, 2);

		panelHeaderInfo.addFilledComponent(titleSupplierProduct, line++, 1, 3, 1, 2);
		panelHeaderInfo.addComponent(lblSupplierProduct, line, 1); panelHeaderInfo.addFilledComponent(txtSupplierProduct, line++, 2, 2, 1, 2);
		panelHeaderInfo.addComponent(lblSupplierProductSizeType, line, 1); panelHeaderInfo.addComponent(txtSupplierProductSizeType, line++, 2, 1, 1);

		panelHeaderInfo.addFilledComponent(titleLaundryProduct, line++, 1, 3, 1, 2);
		panelHeaderInfo.addComponent(lblLaundryProduct, line, 1); panelHeaderInfo.addFilledComponent(sfLaundryProduct, line++, 2, 2, 1, 2);
		panelHeaderInfo.addComponent(lblLaundryProductSizeType, line, 1); panelHeaderInfo.addComponent(txtLaundryProductSizeType, line++, 2, 1, 1);

		setLayout(new BorderLayout());
		// Wrapping the header at NORTH keeps it at its preferred height, while the table at CENTER
		// takes the remaining space.
		JPanel panelDummy = new JPanel(); panelDummy.setLayout(new BorderLayout());
		panelDummy.add(panelHeaderInfo, BorderLayout.NORTH);

		add(panelDummy, BorderLayout.NORTH);
		add(linkedSizesTable, BorderLayout.CENTER);
	}
	protected void mapObjectToScreen(PersistentObject po){
		ProdSizeAggSupplProdSize prodSizeAggSupplProdSize = (ProdSizeAggSupplProdSize)po;
		PersistentObject parent = this.getParentObject();
		// Header objects are refreshed only when the parent is an AggSupplierProduct; otherwise
		// the cached values from an earlier call are shown.
		if(parent!=null && parent instanceof AggSupplierProduct) {
			supplierProduct = (AggSupplierProduct) parent;
			supplierModel = supplierProduct.getSupplierModel();
			supplier = supplierProduct.getSupplier();
		}
			if(supplier!=null)txtSupplier.setText(supplier.getSupplierNumber() + " - " + supplier.getName());
			// The model label and field are hidden when the supplier product has no model.
			lblSupplierModel.setVisible(supplierModel != null);
			txtSupplierModel.setVisible(supplierModel != null);
			if(supplierModel!=null)txtSupplierModel.setText(supplierModel.getCode() + " - " + supplierModel.getDescription());
		if(supplierProduct != null) {
			// The supplier product and its size type are shown only when a size type exists. The
			// description is taken in the current language, or is empty when that language has
			// none.
			if(supplierProduct.getSizeType()!=null) {
				txtSupplierProduct.setText(supplierProduct.getCode() + " - " + supplierProduct.getDescription());
				txtSupplierProductSizeType.setText(supplierProduct.getSizeType().getCode() + " - " + (supplierProduct.getSizeType().getDescription(ABSSettings.getCurrentLanguage())!=null?supplierProduct.getSizeType().getDescription(ABSSettings.getCurrentLanguage()).getDescription():""));
			}
		}
		// mode 1: a new object is being created
		if(getMode() != 1) {
			// Outside mode 1, the search field shows the saved product. If there is one, the combo
			// box is refreshed for it and its size type is read from a copy fetched again by code.
			sfLaundryProduct.setPersistentObject(prodSizeAggSupplProdSize.getProduct());
			if(prodSizeAggSupplProdSize.getProduct()!=null) {
				linkedSizesTable.laundrySizeComboBox.refresh(prodSizeAggSupplProdSize.getProduct().getID());
				Product product = (Product) prodSizeAggSupplProdSize.getProduct();
				product = (Product) sfLaundryProduct.getPersistentObjectForCode(product.getCode());
				txtLaundryProductSizeType.setText(product.getSizeType().getCode() + " - " + product.getSizeType().getDescription());
			}else {
				// With no saved product, the size combo box and size type text are both cleared.
				linkedSizesTable.laundrySizeComboBox.clearField();
				txtLaundryProductSizeType.setText("");
			}
		}else {
			sfLaundryProduct.setPersistentObject(null);
			txtLaundryProductSizeType.setText("");
		}
		// Rows are built from the parent form's supplier size table, so that form must be a
		// JAggSupplierProduct.
		JAggSupplierProduct parentPresObj = (JAggSupplierProduct)this.getParentPresObj();
		ArrayList<ProdSizeAggSupplProdSize> data = new ArrayList<ProdSizeAggSupplProdSize>();
		if(parentPresObj!=null && parentPresObj.getSupplierProductSizeTable()!=null) {
			// populate() runs before the data array is read, so the existing rows are the ones the
			// table holds after that call.
			linkedSizesTable.populate();
			ArrayList<ProdSizeAggSupplProdSize> prodSizeAggSupplProdSizeList = (ArrayList<ProdSizeAggSupplProdSize>) linkedSizesTable.getTableModel().getDataArray();
			ArrayList<AggSupplierProductSize> alreadyLinkedProdSizes = new ArrayList<AggSupplierProductSize>();
			// In mode 1, existing rows are dropped and every supplier size gets a new unlinked
			// row.
			if(getMode() != 1) {
				for (ProdSizeAggSupplProdSize prodSizeAggSuppl : prodSizeAggSupplProdSizeList) {
					data.add(prodSizeAggSuppl);
					alreadyLinkedProdSizes.add(prodSizeAggSuppl.getAggSupplierProductSize());
				}
			}
			// add an unlinked row for every supplier product size not linked yet
			ArrayList<AggSupplierProductSize> productSizeList = (ArrayList<AggSupplierProductSize>) parentPresObj.getSupplierProductSizeTable().getTableModel().getDataArray();
			for (AggSupplierProductSize productSize : productSizeList) {
				// The check relies on AggSupplierProductSize equality. With supplier sizes S, M
				// and L and an existing link for M, data becomes [M link, new S, new L].
				if(! alreadyLinkedProdSizes.contains(productSize)) {
					ProdSizeAggSupplProdSize prodSizeAggProdSize = new ProdSizeAggSupplProdSize(-1);
					prodSizeAggProdSize.setAggSupplierProductSize(productSize);
					data.add(prodSizeAggProdSize);
				}
			}
			// The combined list replaces what the table loaded in the earlier populate() call.
			linkedSizesTable.populate(data);
		}
	}
	protected void mapScreenToObject(PersistentObject po){
		// With no object there is nothing to map, and the rows are left untouched.
		if(po==null) {
			return;
		}
		ProdSizeAggSupplProdSize prodSizeAggSupplProdSize = (ProdSizeAggSupplProdSize)po;
		this.getParentObject();
	    	linkedLaundryProductSizes = linkedSizesTable.getTableModel().getDataArray();
	    	// Each row keeps the supplier size it was built for; only a row without one takes the object's.
	    	for (ProdSizeAggSupplProdSize prodSize : linkedLaundryProductSizes) {
				if (prodSize.getAggSupplierProductSize() == null) {
					prodSize.setAggSupplierProductSize(prodSizeAggSupplProdSize.getAggSupplierProductSize());
				}
			}
	}

	public PersistentObject load(long oID) throws Exception {
    	// The link is loaded by ID through the generic load for its class and returned as is.
    	ProdSizeAggSupplProdSize prodSizeAggSupplProdSize = (ProdSizeAggSupplProdSize) ProxyAppServer.getInstance().
        	getProductMgr().genericLoad(oID,ProdSizeAggSupplProdSize.class);
	    return prodSizeAggSupplProdSize;
    }

}
