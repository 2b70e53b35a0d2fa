/*
 * A Swing data-entry form for one supplier product size. It extends the supplier product form with
 * three things: a size field in the header, a tab listing linked laundry product sizes, and a
 * third terms level at which ordering and pricing terms belong to the size itself.
 * mapObjectToScreen resolves the parent supplier product, fills the header and refreshes the
 * linked-sizes table. mapScreenToObject writes the chosen terms levels and terms back onto the
 * size. Loading and storing go through the product manager reached via ProxyAppServer, and the
 * terms tables pick their parent record from whichever level radio button is selected.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.SelectionCriteria;

import java.util.Iterator;

import javax.swing.JLabel;

public class JAggSupplierProductSize extends JAggSupplierProduct {

	protected JLabel lblSupplierSize;
	protected JABSRedisplayField txtSupplierSize;
	
	protected ABSGridBagPanel inUseByPanel;
	protected JABSFaddingLabel lblLinkedLaundryProductSizes;
	protected ProdSizeAggSupplProdSizeTable inUseByTable;

	/**
	 * Parent supplier product, re-resolved by both mapping methods: the parent presentation object
	 * wins, and the product referenced by the size is the fallback.
	 */
	private AggSupplierProduct supplierProduct;
	
	public JAggSupplierProductSize() {
		this(null);
	}
	
	public JAggSupplierProductSize(DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
		setParentPresentationObject(dataEntryFormIC);
		// Gives the form a non-null current object from the start, so the casts to
		// AggSupplierProductSize in the terms tables and mapping methods have something to work
		// on.
		setCurrentObject(new AggSupplierProductSize());
    }
	
	protected void initialize() {
		super.initialize();
		
		lblSupplierSize = new JLabel();
		lblSupplierSize.setText(res.getString("lblSupplierSize"));

		txtSupplierSize = new JABSRedisplayField();
		txtSupplierSize.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
	}

	
	protected void jbInitSpecificDetails(int line) {
		// empty method to be overriden in subclasses (if necessary)
	}

	protected void initializeSpecificTabs() {
		// Only created here; rows are loaded later by populateOtherTabs each time a size is mapped
		// to the screen.
		inUseByTable = new ProdSizeAggSupplProdSizeTable(this);
	}
	
	protected void jbInitSpecificTabs() {
		mainTabbedPane.addTab(res.getString("linkedLaundryProductSizes"), inUseByTable);
	}

	protected void populateOtherTabs(PersistentObject po) {
		AggSupplierProductSize supplierProductSize = (AggSupplierProductSize) po;
		
		AggSupplierProduct aggsp = supplierProductSize.getAggSupplierProduct();
		// The supplier is taken from the size's own supplier product and copied both into the
		// inherited field and onto the size.
		supplier = aggsp.getSupplier();
		supplierProductSize.setSupplier(supplier);
		
		SelectionCriteria sc = new SelectionCriteria();
		// Limits the linked-sizes table to rows whose AGGSUPPLIERPRODUCTSIZE matches this size's
		// ID; the numbers 1 and 9 are passed through unchanged.
		sc.addCondition("AGGSUPPLIERPRODUCTSIZE", 1, supplierProductSize.getID(), 9);

		inUseByTable.populate(sc);
		
	}

	protected void initializeTabSupplierTerms() {
		super.initializeTabSupplierTerms();
		// when switching levels, retrieve the terms for that level
		supplierModelOrderingTermsTable = new SupplierOrderingTermsTable(this) {
			// The ordering-terms parent depends on the selected level. Level 2 gives the supplier
			// product's ID, level 1 gives that product's supplier model ID, and any other value
			// (level 3) gives this size's ID. For example, with level 1 and a product whose model
			// has ID 42, terms are fetched for parent 42.
			public long getParentID() {
				AggSupplierProductSize obj = (AggSupplierProductSize) JAggSupplierProductSize.this.getCurrentObject();
				int level = JAggSupplierProductSize.this.rbOrderTermsLevel.getSelectedValue();
				if (level == 2) {
					return obj.getAggSupplierProduct().getID();
				} else if (level == 1) {
					return obj.getAggSupplierProduct().getSupplierModel().getID();
				}
				return obj.getID();
			}				
		};
		
		supplierModelPiecesPerItemTable = new SupplierPricingTermsTable(this, true) {
			// Same level-to-parent mapping as the ordering table, but driven by the price-terms
			// level button; the volume-prices table below uses identical logic.
			public long getParentID() {
				AggSupplierProductSize obj = (AggSupplierProductSize) JAggSupplierProductSize.this.getCurrentObject();
				int level = JAggSupplierProductSize.this.rbPriceTermsLevel.getSelectedValue();
				if (level == 2) {
					return obj.getAggSupplierProduct().getID();
				} else if (level == 1) {
					return obj.getAggSupplierProduct().getSupplierModel().getID();
				}
				return obj.getID();
			}
		};
		supplierModelVolumePricesTable = new SupplierPricingTermsTable(this, false) {
			public long getParentID() {
				AggSupplierProductSize obj = (AggSupplierProductSize) JAggSupplierProductSize.this.getCurrentObject();
				int level = JAggSupplierProductSize.this.rbPriceTermsLevel.getSelectedValue();
				if (level == 2) {
					return obj.getAggSupplierProduct().getID();
				} else if (level == 1) {
					return obj.getAggSupplierProduct().getSupplierModel().getID();
				}
				return obj.getID();
			}
		};
	}

	protected int jbInitHeader(int line) {
		line = super.jbInitHeader(line);

		// Columns are offset by one (0+1, 1+1), and each text field spans three columns, so the
		// size row lines up under the product code and description rows.
		panelHeader.addComponent(lblSupplierProductCode, line, 0+1);
		panelHeader.addComponent(txtSupplierProductCode, line++, 1+1, 3, 1);

		panelHeader.addComponent(lblSupplierProductDesc, line, 0+1);
		panelHeader.addComponent(txtSupplierProductDesc, line++, 1+1, 3, 1);

		panelHeader.addComponent(lblSupplierSize, line, 0+1);
		panelHeader.addComponent(txtSupplierSize, line++, 1+1, 3, 1);
		
		return line;
	}

	protected void jbInitTabSupplierTerms() {
		super.jbInitTabSupplierTerms();
		// add the product size level button to tabbed pane
		orderTerms.addComponent(rbOrderTermsLevel.getRBButton(3), 1, 6, 2, 1);
		priceTerms.addComponent(rbPriceTermsLevel.getRBButton(3), 1, 6, 2, 1);
	}
	
	public PersistentObject load(long oID) throws Exception {
		AggSupplierProductSize productSize = (AggSupplierProductSize) ProxyAppServer.getInstance().getProductMgr().genericLoad(
				oID, AggSupplierProductSize.class);
		return productSize;
	}

	public void store() throws Exception {
		AggSupplierProductSize supplierProductSize = (AggSupplierProductSize) getCurrentObject();
		ProxyAppServer.getInstance().getProductMgr().genericUpdate(supplierProductSize);
		// Runs only after genericUpdate returns normally; if the update throws, the terms keep
		// their flags.
		removeTermsDBFlag();
	}

	/**
	 * Creating and removing sizes are no-ops on this form.
	 */
	public void create() throws Exception {}

	public void remove() throws Exception {}

	protected void mapScreenToObject(PersistentObject po) {
		if (po == null) {
			return;
		}
		AggSupplierProductSize supplierProductSize = (AggSupplierProductSize) po;
		
		supplierProduct = (AggSupplierProduct) getParentObject();
		if (supplierProduct == null) {
			supplierProduct = (AggSupplierProduct) supplierProductSize.getAggSupplierProduct();
		}
		// Whichever parent was found is written back, so a size saved from this form always points
		// at the product currently shown.
		supplierProductSize.setAggSupplierProduct(supplierProduct);
		
		// Uses the inherited supplier field as last set by populateOtherTabs or mapObjectToScreen.
		supplierProductSize.setSupplier(supplier);
		
		supplierProductSize.setOrderTermsLevel(rbOrderTermsLevel.getSelectedValue());
		supplierProductSize.setPriceTermsLevel(rbPriceTermsLevel.getSelectedValue());
		
		// At level 3 the ordering-terms table rows replace the size's ordering terms.
		if (rbOrderTermsLevel.getSelectedValue() == 3) {
			supplierProductSize.setAllSupplierOrderingTerms(supplierModelOrderingTermsTable.getTableModel().getDataArray());
		} else {
			// At other levels, any existing terms stay in the collection but each is marked with
			// db flag 'D'. A null or empty collection is set to null.
			if (supplierProductSize.getAllSupplierOrderingTerms() != null && supplierProductSize.getAllSupplierOrderingTerms().size() > 0) {
				for (Iterator it = supplierProductSize.getAllSupplierOrderingTerms().iterator(); it.hasNext();) {
					((AggSupplierOrderingTerms) it.next()).setDbFlag('D');
				}
			} else {
				supplierProductSize.setAllSupplierOrderingTerms(null);
			}
		}
		// Pricing terms follow the same rule, with level 3 reading them through
		// getPriceTermsFromScreen.
		if (rbPriceTermsLevel.getSelectedValue() == 3) {
			supplierProductSize.setAllSupplierPricingTerms(getPriceTermsFromScreen());
		} else {
			if (supplierProductSize.getAllSupplierPricingTerms() != null && supplierProductSize.getAllSupplierPricingTerms().size() > 0) {
				for (Iterator it = supplierProductSize.getAllSupplierPricingTerms().iterator(); it.hasNext();) {
					((AggSupplierPriceTerms) it.next()).setDbFlag('D');
				}
			} else {
				supplierProductSize.setAllSupplierPricingTerms(null);
			}
		}
	}

	protected void mapObjectToScreen(PersistentObject po) {
		AggSupplierProductSize supplierProductSize = (AggSupplierProductSize) po;

		supplierProduct = (AggSupplierProduct) getParentObject();
		if (supplierProduct == null) {
			supplierProduct = (AggSupplierProduct) supplierProductSize.getAggSupplierProduct();
		}
		
        // do not map until both the size and the supplier product are known
        if (supplierProductSize.getSize() == null || supplierProduct == null) {
            return;
        }
        
		// Refreshes the linked-sizes tab and the supplier field before the header texts below are
		// filled.
		populateOtherTabs(po);
		
		supplier = supplierProduct.getSupplier();
		supplierModel = supplierProduct.getSupplierModel();
		
		txtSupplier.setText((supplier != null ? supplier.getSupplierNumber() + " - " + supplier.getName() : ""));
		txtSupplierModelCode.setText((supplierModel != null ? supplierModel.getCode() : ""));
		txtSupplierModelDescription.setText((supplierModel != null ? supplierModel.getDescription() : ""));
		txtSupplierProductCode.setText(supplierProduct.getCode());
		txtSupplierProductDesc.setText(supplierProduct.getDescription());
		
		SizeDefinition size = supplierProductSize.getSize();
		String sizeDesc = "";
		// Uses the description in the current UI language if one exists; otherwise the field reads
		// "CODE | " with nothing after the bar.
		if (size.getDescription(ABSSettings.getCurrentLanguage()) != null) {
			sizeDesc = size.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		}
		txtSupplierSize.setText(supplierProductSize.getSize().getCode() + " | " + sizeDesc);
		
		rbOrderTermsLevel.setSelectedValue(supplierProductSize.getOrderTermsLevel());
		rbPriceTermsLevel.setSelectedValue(supplierProductSize.getPriceTermsLevel());
		// Enables levels up to 3, since a size form allows terms at its own level.
		enableTermsLevel(3, 3);
		
		// Identifying header fields are shown read-only; only the terms are edited on this form.
		txtSupplierModelCode.setEnabled(false);
		txtSupplierModelDescription.setEnabled(false);
		txtSupplierProductCode.setEnabled(false);
		txtSupplierProductDesc.setEnabled(false);
		txtSupplierSize.setEnabled(false);
		
	}

	protected boolean validateObject() {
        boolean result = super.validateObject();
        
		if (result) {
			// Ordering terms are validated at the level that owns them: 1 checks supplier-level
			// terms, 2 checks supplier-product terms, and any other value checks this size's own
			// terms.
			if (rbOrderTermsLevel.getSelectedValue() == 1) {
				result = validateSupplierOrderingTerms();
			} else if (rbOrderTermsLevel.getSelectedValue() == 2) {
				result = validateSupplierProductOrderingTerms();
			} else {
				result = validateThisOrderingTerms();
			}
		}
		
        // Pricing terms are validated here only when the size owns them (level 3); other levels
        // add no check of their own.
        if (result && rbPriceTermsLevel.getSelectedValue() == 3) {
            result = validateThisPriceTerms();
        }
		
		return result;
	}

	protected void enableTerms() {
		// Keeps the size level enabled whenever the superclass re-enables terms.
		enableTermsLevel(3, 3);
	}
	
}
