/*
 * Edits one general sales price that belongs to a general price list, in a Swing form. jbInit
 * calls initialize to build the widgets and check for the TRADE module, then lays them out.
 * mapObjectToScreen fills the fields from the price and its parent list: it takes the currency's
 * decimals and loads the size definitions that fit the product. mapScreenToObject copies the
 * fields back into the price. store and create send the price through the contract manager, except
 * when the parent list form comes from a contract and the parent list's db flag is 'I'; then they
 * only mark the parent form as changed. The hasTrade flag decides whether the volume-price
 * controls exist, so most code that uses them checks it first.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Presentation Object for the GeneralSalesPrice business object.
 */
public class JGeneralSalesPrice extends JABSPresentationObject {

	/**
	 * Loaded in initialize and used for labels and for the error dialogs in store, create and
	 * validateObject.
	 */
	private transient ABSResourceBundle res;
	private JLabel lblPriceList;
	private JABSRedisplayField txtPriceList;
	private JLabel lblProduct;
	private JABSProductSearchField srfProduct;
	private JLabel lblSizeDefinition;
	private SizeDefinitionComboBox cmbSizeDefinition;
	private JLabel lblPrice;
	private JABSStringTextField txtCurrency;
	private JABSRealTextField txtPrice;
	private JLabel lblStartDate;
	private JABSDateField dfStartDate;
	private JABSCheckBox cbVolumePrice;
	private JABSSpinField spVolumePrice;
	private JLabel lblPieces;
	/**
	 * Set once in initialize. When false, cbVolumePrice, spVolumePrice and lblPieces are never
	 * created and stay null.
	 */
	private boolean hasTrade;

	public JGeneralSalesPrice() {
		// The form starts with an empty GeneralSalesPrice as its current object.
		setCurrentObject(new GeneralSalesPrice());
	}

	protected void mapObjectToScreen(PersistentObject po) {
		if(po == null) {
			return;
		}
		GeneralSalesPrice gsp = (GeneralSalesPrice) po;
		GeneralPriceList gpl = (GeneralPriceList)getParentObject();
		// Falls back to 2 fraction digits when there is no parent list or it has no currency. A
		// currency with 0 decimals makes the price field show whole numbers.
		int decimals = 2;
		if (gpl != null && gpl.getCurrency() != null) {
			decimals = gpl.getCurrency().getDecimals();
			// The price list and currency texts change only when the parent has a currency;
			// otherwise they keep whatever they showed before.
			txtPriceList.setText(gpl.getCode(), gpl.getDescription());
			txtCurrency.setText(gpl.getCurrency().getCode());
		}
		srfProduct.setPersistentObject(gsp.getProduct());

		if (gsp.getProduct() != null) {
			// SizeStar size types offer size definitions the way models do
			boolean isSizeStarDefinedForSizeType = false;
			if (gsp.getProduct().getSizeType() != null) {
				try {
					isSizeStarDefinedForSizeType =
						ProxyAppServer
							.getInstance()
							.getProductMgr()
							.isSizeStarDefinedForSizeType(
							gsp.getProduct().getSizeType().getID());
				} catch (ServerArchipelException e) {
					ExceptionHandler.handle(e);
				}
			}

			// A size type with SizeStar defined loads the list as if the product were a model;
			// otherwise the product's own isModel flag decides.
			if (isSizeStarDefinedForSizeType) {
				cmbSizeDefinition.refresh(gsp.getProduct().getID(), true);
			} else {
				cmbSizeDefinition.refresh(
					gsp.getProduct().getID(),
					gsp.getProduct().isModel());
			}
		} else {
			// With no product, the combo is refreshed for id 0.
			cmbSizeDefinition.refresh(0L);
		}

		// Runs after the refresh so the stored size definition can match an item in the reloaded
		// list.
		cmbSizeDefinition.setSelectedItem(gsp.getSizeDefinition());

		txtPrice.setNoOfChars(10);
		txtPrice.setFractionDigits(decimals);
		txtPrice.setValue(gsp.getPrice());

		dfStartDate.setDate(gsp.getStartDate());
		// In modes 1 and 6, under a JGenericPriceList parent, the parent's default start date
		// replaces the date just read from the price.
		if ( (getMode() == 1 || getMode() == 6)
			 && getParentPresObj() != null
			 && getParentPresObj() instanceof JGenericPriceList) {
			dfStartDate.setDate(((JGenericPriceList) getParentPresObj()).getDefaultStartDate());
		}

		// Mode 2 locks product and size definition. In other modes they are enabled unless the
		// access level is 1, in which case their enabled state is left as it was.
		if (getMode() == 2) {
			srfProduct.setEnabled(false);
			cmbSizeDefinition.setEnabled(false);
		} else if (getAccessLevel() != 1) {
			srfProduct.setEnabled(true);
			cmbSizeDefinition.setEnabled(true);
		}
		txtCurrency.setEnabled(false);
		if (hasTrade) {
			if (gpl == null) {
				// With no parent list, the volume controls keep their previous visibility and
				// values.
				return;
			}
			if (!gpl.isSalesVolumePrice()) {
				cbVolumePrice.setVisible(false);
				spVolumePrice.setVisible(false);
				lblPieces.setVisible(false);
			} else {
				cbVolumePrice.setVisible(true);
				spVolumePrice.setVisible(true);
				lblPieces.setVisible(true);

				// Mode 1 resets to unchecked with volume 1. In other modes, a stored volume of 5
				// gives a checked box and an enabled spinner showing 5, while volume 1 gives an
				// unchecked box and a disabled spinner.
				if (getMode() == 1) {
					cbVolumePrice.setSelected(false);
					spVolumePrice.setValue(1);
					spVolumePrice.setEnabled(false);
				} else {
					spVolumePrice.setValue(gsp.getVolume());
					spVolumePrice.setEnabled(gsp.getVolume() > 1);
					cbVolumePrice.setSelected(gsp.getVolume() > 1);
				}
			}
		}
	}

	protected void mapScreenToObject(PersistentObject po) {
		if(po == null) {
			return;
		}
		GeneralSalesPrice gsp = (GeneralSalesPrice) po;
		GeneralPriceList gpl = (GeneralPriceList)getParentObject();
		// The parent list is always written into the price, even when it is null.
		gsp.setGeneralPriceList(gpl);
		gsp.setProduct((Product)srfProduct.getPersistentObject());
		gsp.setSizeDefinition((SizeDefinition)cmbSizeDefinition.getSelectedItem());
		gsp.setPrice(txtPrice.getValue());
		gsp.setStartDate(dfStartDate.getSQLDate());
		if (hasTrade) {
			// An unchecked box stores 1 whatever the spinner shows. A checked box with the spinner
			// at 12 stores 12, parsed from the spinner value's text.
			gsp.setVolume(cbVolumePrice.isSelected()
				? Integer.valueOf(spVolumePrice.getValue().toString()).intValue() : 1);
		}
	}

	public PersistentObject load(long id) throws Exception {
		PersistentObject po;
		// Loading goes through the contract manager's generic load, by id and class.
		po = (PersistentObject)ProxyAppServer.getInstance().getContractMgr().genericLoad(id, GeneralSalesPrice.class);
		return po;
	}

	public void store() throws Exception {
		PersistentObject po = getCurrentObject();
		boolean callProxy = true;
		if (getParentPresObj() != null &&
				getParentPresObj() instanceof JGenericPriceList) {
			if (((JGenericPriceList)getParentPresObj()).isFromContract()) {
				PersistentObject ppo = getParentObject();
				if (ppo != null) {
					// A parent list with db flag 'I' skips the server update; the change is only
					// flagged on the parent form.
					callProxy = ((GeneralPriceList)ppo).getDbFlag() != 'I';
					if (!callProxy) {
						((JGenericPriceList)getParentPresObj()).setSomethingChanged(true);
					}
				}
			}
		}
		if (callProxy) {
			try {
				ProxyAppServer.getInstance().getContractMgr().genericUpdate(po);
			 } catch (ServerArchipelException ex) {
				 // Only the server message noPriceForVolume1 is handled here: it shows a dialog,
				 // resets the spinner to 1 and returns normally. Any other server error is
				 // rethrown to the caller.
				 if (ex.getOriginalMessage().equals("noPriceForVolume1"))  {
					 JOptionPane.showMessageDialog(this, res.getString("noPriceForVolume1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					 spVolumePrice.setValue(1);
				 } else {
					 throw ex;
				 }
			}
		}
	}

	/**
	 * Follows the same path as store, but takes the id that genericCreate returns and sets it on
	 * the current object.
	 */
	public void create() throws Exception {
		PersistentObject po = getCurrentObject();
		boolean callProxy = true;
		if (getParentPresObj() != null &&
			getParentPresObj() instanceof JGenericPriceList) {
			if (((JGenericPriceList)getParentPresObj()).isFromContract()) {
				PersistentObject ppo = getParentObject();
				if (ppo != null) {
					callProxy = ((GeneralPriceList)ppo).getDbFlag() != 'I';
					if (!callProxy) {
						((JGenericPriceList)getParentPresObj()).setSomethingChanged(true);
					}
				}
			}
		}
		if (callProxy) {
			try {
				po.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(po));
			 } catch (ServerArchipelException ex) {
				 if (ex.getOriginalMessage().equals("noPriceForVolume1"))  {
					 JOptionPane.showMessageDialog(this, res.getString("noPriceForVolume1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					 spVolumePrice.setValue(1);
				 } else {
					 throw ex;
				 }
			}
		}
	}

	public void remove() {
		// Removal does nothing in this form.
		return;
	}

	protected void initialize() {
		hasTrade = false;
		try {
			// If the module check fails, the error is only logged and hasTrade stays false, so the
			// form is built without volume controls.
			hasTrade = ProxyAppServer.getInstance().hasModule(
				ABSSettings.getCurrentBusinessUnit().getPlant().getCode(),
				"TRADE");
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, "Cannot check module TRADE");
		}
		res = ABSResourceBundle.getBundle("GeneralPriceList_Res");
		lblPriceList = new JLabel();
		lblPriceList.setText(res.getString("lblPriceList_Text"));
		txtPriceList = new JABSRedisplayField();
		txtPriceList.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblProduct = new JLabel();
		lblProduct.setText(res.getString("lblProduct_Text"));
		srfProduct = new JABSProductSearchField();
		srfProduct.setType('B');
		srfProduct.setAllowedTypesOfMerchandize(1, 2, 4, 3);
		srfProduct.setNotNull(true);
		srfProduct.setDisplayOneColumn(false);
		srfProduct.setFilterForBusinessUnit(false);
		srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		// Reloads the size definitions whenever the chosen product changes.
		srfProduct.addPropertyChangeListener(new ProductListener());

		lblProduct.setLabelFor(srfProduct);

		// Hook for subclasses: when it returns true, the product search shows only active
		// products. Here it returns false.
		if (isAdditionalProductFilter()) {
			srfProduct.setFilterForActive(true);
		}
		lblSizeDefinition = new JLabel();
		lblSizeDefinition.setText(res.getString("lblSizeDefinition_Text"));
		cmbSizeDefinition = SizeDefinitionComboBox.createComboBox();
		cmbSizeDefinition.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		cmbSizeDefinition.setNotNull(true);

		lblSizeDefinition.setLabelFor(cmbSizeDefinition);

		if (hasTrade) {
			cbVolumePrice = new JABSCheckBox(res.getString("lblVolumePrice"));
			cbVolumePrice.addActionListener	(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The spinner can only be edited while the volume checkbox is ticked.
					spVolumePrice.setEnabled(cbVolumePrice.isSelected());
				}
			});
			spVolumePrice = new JABSSpinField();
			spVolumePrice.setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
			// Limits the volume to between 1 and 999999 pieces.
			spVolumePrice.setMinMaxValues(1, 999999);
			lblPieces = new JLabel(res.getString("lblPieces"));
		}
		lblPrice = new JLabel();
		lblPrice.setText(res.getString("lblPrice_Text"));
		txtCurrency = new JABSStringTextField();
		txtCurrency.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
		txtCurrency.setEditable(false);
		txtPrice = new JABSRealTextField();
		txtPrice.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		txtPrice.setNotNull(true);

		lblPrice.setLabelFor(txtPrice);


		lblStartDate = new JLabel();
		lblStartDate.setText(res.getString("lblStartDate_Text"));
		dfStartDate = new JABSDateField();
		dfStartDate.setNotNull(true);

		lblStartDate.setLabelFor(dfStartDate);
	}

	protected boolean isAdditionalProductFilter() {
		return Boolean.FALSE;
	}

	protected void jbInit() {
		// Must run first, because the layout below uses fields created in initialize.
		initialize();
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		gridBagPanel.addComponent(lblPriceList, 1, 1);
		gridBagPanel.addComponent(txtPriceList, 1, 3, 5, 1);
		gridBagPanel.addComponent(lblProduct, 2, 1);
		gridBagPanel.addComponent(srfProduct, 2, 3, 5, 1);
		gridBagPanel.addComponent(lblSizeDefinition, 3, 1);
		gridBagPanel.addComponent(cmbSizeDefinition, 3, 3, 5, 1);

		// Rows 1 to 3 are fixed. The optional volume row takes row 4 and moves price and start
		// date down one: with trade they land on rows 5 and 6, without it on rows 4 and 5.
		int idx = 4;
		if (hasTrade) {
			gridBagPanel.addComponent(cbVolumePrice, idx, 3);
			gridBagPanel.addComponent(spVolumePrice, idx, 4);
			gridBagPanel.addComponent(lblPieces, idx, 5);
			idx++;
		}
		gridBagPanel.addComponent(lblPrice, idx, 1);
		gridBagPanel.addComponent(txtCurrency, idx, 2, 1, 1);
		gridBagPanel.addComponent(txtPrice, idx, 3);
		idx++;

		gridBagPanel.addComponent(lblStartDate, idx, 1);
		gridBagPanel.addComponent(dfStartDate, idx, 3);

		this.setLayout(new BorderLayout());
		this.add(gridBagPanel, BorderLayout.WEST);
	}

	private class ProductListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Only selectedItem changes reload the combo; other property events are ignored.
			if (!evt.getPropertyName().equals("selectedItem")) {
				return;
			}
			Product prod = (Product) srfProduct.getPersistentObject();

			if (prod == null) {
				// Clearing the product empties the size list instead of refreshing it.
				cmbSizeDefinition.removeAllItems();
				return;
			}
			// SizeStar size types offer size definitions the way models do
			boolean isSizeStarDefinedForSizeType = false;
			if (prod.getSizeType() != null) {
				try {
					isSizeStarDefinedForSizeType =
						ProxyAppServer
							.getInstance()
							.getProductMgr()
							.isSizeStarDefinedForSizeType(
							prod.getSizeType().getID());
				} catch (ServerArchipelException e) {
					ExceptionHandler.handle(e);
				}
			}

			if (isSizeStarDefinedForSizeType) {
				cmbSizeDefinition.refresh(prod.getID(), true);
			} else {
				cmbSizeDefinition.refresh(prod.getID(), prod.isModel());
			}
		}
	}

	protected boolean validateObject() {
		if (!super.validateObject()) {
			return false;
		}
		// Only negative prices are rejected; zero passes.
		if (txtPrice.getValue() < 0) {
			JOptionPane.showMessageDialog(this, res.getString("msgPriceShouldBe"),res.getString("msgError"),JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (hasTrade) {
			GeneralSalesPrice gsp = (GeneralSalesPrice)getCurrentObject();
			GeneralPriceList gpl = (GeneralPriceList)getParentObject();
			// Reads the volume from the current object, not from the spinner. A volume above 1
			// passes only if the server confirms a volume-1 price for the same product, size
			// definition and list, given this price's id and the form mode. A server error also
			// makes validation fail.
			if (gsp.getVolume() > 1) {
				try {
					boolean exists = ProxyAppServer.getInstance().getContractMgr().isPriceForVolume1(gsp.getProduct().getID(),
								gsp.getSizeDefinition().getID(), gpl.getID(), gsp.getID(), getMode());
					if (!exists) {
						JOptionPane.showMessageDialog(this, res.getString("noPriceForVolume1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
					}
					return exists;
				} catch (Exception ex) {
					ExceptionHandler.handle(ex);
					return false;
				}
			}
		}

		return true;
	}

}
