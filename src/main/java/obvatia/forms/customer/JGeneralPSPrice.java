/*
 * Edits one product-and-size price inside a general price list. mapObjectToScreen fills the form
 * from the price and from its parent list, and mapScreenToObject writes the fields back and
 * re-links the price to that parent list. The parent list's currency decides the caption, the
 * currency code and how many decimals the price field accepts. A listener on the product field
 * reloads the size choices whenever the product changes. validateObject adds a non-negative price
 * check after the inherited checks.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.IGeneralPSPrice;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import javax.swing.JOptionPane;

public abstract class JGeneralPSPrice extends JABSPresentationObject
{
  ABSResourceBundle res;
	private javax.swing.JLabel lblPriceList;
	private JABSRedisplayField txtPriceList;
	private javax.swing.JLabel lblProduct;
	protected JABSProductSearchField srfProduct;
	private javax.swing.JLabel lblSizeDefinition;
	private SizeDefinitionComboBox cmbSizeDefinition;
	private javax.swing.JLabel lblPrice;
	private JABSStringTextField txtCurrency;
	private JABSRealTextField txtPrice;
	private javax.swing.JLabel lblStartDate;
	private JABSDateField dfStartDate;

	protected void mapObjectToScreen(PersistentObject po)
	{
    IGeneralPSPrice gp = (IGeneralPSPrice)po;
    GeneralPriceList gpl = (GeneralPriceList)getParentObject();
    // Two decimals are the fallback when there is no parent list or it has no currency, e.g. a
    // currency reporting 0 decimals gives the price field 0 fraction digits; the price list
    // caption and currency code are also only filled in that branch.
    int decimals = 2;
    if (gpl != null && gpl.getCurrency() != null)
    {
      decimals = gpl.getCurrency().getDecimals();
      txtPriceList.setText(gpl.getCode(), gpl.getDescription());
      txtCurrency.setText(gpl.getCurrency().getCode());
    }
    srfProduct.setPersistentObject(gp.getProduct());
    // The size combo is reloaded for the product's ID and model flag before the stored size is
    // selected at the next step, so that size is among the items; with no product it is refreshed
    // with ID 0.
    if (gp.getProduct() != null)
      cmbSizeDefinition.refresh(gp.getProduct().getID(), gp.getProduct().isModel());
    else cmbSizeDefinition.refresh(0L);    
    cmbSizeDefinition.setSelectedItem(gp.getSizeDefinition());
    txtPrice.setNoOfChars(10);
    txtPrice.setFractionDigits(decimals);
    // The object must be both an IGeneralPSPrice and a GenericPrice, since both casts are applied
    // to it.
    txtPrice.setValue(((GenericPrice)po).getPrice());    
    dfStartDate.setDate(((GenericPrice)po).getStartDate());
    // In modes 1 and 6, when the parent form is a JGenericPriceList, the start date just read from
    // the price is replaced by that form's default start date.
    if ((getMode() == 1 || getMode() == 6) &&
        (getParentPresObj() != null) &&
        (getParentPresObj() instanceof JGenericPriceList))
    {
      dfStartDate.setDate(((JGenericPriceList)getParentPresObj()).getDefaultStartDate());
    }    
    // Mode 2 locks product and size; other modes re-enable them unless the access level is 1, in
    // which case their enabled state is left unchanged.
    if (getMode() == 2)
    {
      srfProduct.setEnabled(false);
      cmbSizeDefinition.setEnabled(false);
    }
    else if (getAccessLevel() != 1)
    {
      srfProduct.setEnabled(true);
      cmbSizeDefinition.setEnabled(true);
    }        
    txtCurrency.setEnabled(false);    
	}	
	protected void mapScreenToObject(PersistentObject po)
	{
    // The price is tied to the current parent list on every save, and the start date is stored as
    // an SQL date.
    GeneralPriceList gpl = (GeneralPriceList)getParentObject();
    ((GenericPrice)po).setGeneralPriceList(gpl);
    ((IGeneralPSPrice)po).setProduct((Product)srfProduct.getPersistentObject());
    ((IGeneralPSPrice)po).setSizeDefinition((SizeDefinition)cmbSizeDefinition.getSelectedItem());
    ((GenericPrice)po).setPrice(txtPrice.getValue());
    ((GenericPrice)po).setStartDate(dfStartDate.getSQLDate());
	}	
	/**
	 * Nothing is deleted from this form.
	 */
	public void remove()
	{
	}	
	protected void initialize()
	{
    res = ABSResourceBundle.getBundle("GeneralPriceList_Res");
		lblPriceList = new javax.swing.JLabel();
    lblPriceList.setText(res.getString("lblPriceList_Text"));
		txtPriceList = new JABSRedisplayField();
    txtPriceList.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		lblProduct = new javax.swing.JLabel();
    lblProduct.setText(res.getString("lblProduct_Text"));
		srfProduct = new JABSProductSearchField();
    srfProduct.setType('B');
    srfProduct.setNotNull(true);
    srfProduct.setDisplayOneColumn(false);
    srfProduct.setFilterForBusinessUnit(false);
    srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    // Registered before layout, so every later product selection refreshes the size combo.
    srfProduct.addPropertyChangeListener(new ProductListener());
    lblProduct.setLabelFor(srfProduct);
		lblSizeDefinition = new javax.swing.JLabel();
    lblSizeDefinition.setText(res.getString("lblSizeDefinition_Text"));
		cmbSizeDefinition = SizeDefinitionComboBox.createComboBox();
    cmbSizeDefinition.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    cmbSizeDefinition.setNotNull(true);
    lblSizeDefinition.setLabelFor(cmbSizeDefinition);
		lblPrice = new javax.swing.JLabel();
    lblPrice.setText(res.getString("lblPrice_Text"));
		txtCurrency = new JABSStringTextField();
    txtCurrency.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
    txtCurrency.setEditable(false);
		txtPrice = new JABSRealTextField();
    txtPrice.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
    txtPrice.setNotNull(true);
    lblPrice.setLabelFor(txtPrice);
		lblStartDate = new javax.swing.JLabel();
    lblStartDate.setText(res.getString("lblStartDate_Text"));
		dfStartDate = new JABSDateField();
    dfStartDate.setNotNull(true);
    lblStartDate.setLabelFor(dfStartDate);
	}
	protected void jbInit()
	{
		initialize();
    ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		gridBagPanel.addComponent(lblPriceList, 1, 1);
		gridBagPanel.addComponent(txtPriceList, 1, 3, 5, 1);
		gridBagPanel.addComponent(lblProduct, 2, 1);
		gridBagPanel.addComponent(srfProduct, 2, 3, 5, 1);
		gridBagPanel.addComponent(lblSizeDefinition, 3, 1);
		gridBagPanel.addComponent(cmbSizeDefinition, 3, 3, 5, 1);
		gridBagPanel.addComponent(lblPrice, 4, 1);
		gridBagPanel.addComponent(txtCurrency, 4, 2, 1, 1);
		gridBagPanel.addComponent(txtPrice, 4, 3);
		gridBagPanel.addComponent(lblStartDate, 5, 1);
		gridBagPanel.addComponent(dfStartDate, 5, 3);
    
    // Placing the grid at WEST keeps the fields at their preferred widths instead of stretching
    // them across the form.
    setLayout(new java.awt.BorderLayout());
    add(gridBagPanel, java.awt.BorderLayout.WEST);
	}
  // Reloads the size definitions whenever the selected product changes
  private class ProductListener implements java.beans.PropertyChangeListener
  {
    public void propertyChange(java.beans.PropertyChangeEvent evt)
  	{
      // The search field may fire other property events; only "selectedItem" changes reload sizes.
      if (!evt.getPropertyName().equals("selectedItem"))
        return;
      Product prod = (Product)srfProduct.getPersistentObject();
      // With no product the combo is emptied rather than refreshed, so no stale size can remain
      // selected.
      if (prod == null) 
      {
        cmbSizeDefinition.removeAllItems();
        return;
      }
      cmbSizeDefinition.refresh(prod.getID(), prod.isModel());
    }
  }
  protected boolean validateObject()
  {
    // Inherited checks run first; a negative price such as -0.01 then shows an error dialog and
    // blocks the save, while 0.0 is accepted.
    if (!super.validateObject()) return false;
    if (txtPrice.getValue() < 0.0)
    {
      JOptionPane.showMessageDialog(this, res.getString("msgPriceShouldBe"),
        res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
      return false;
    }      
    return true;
  }

}
