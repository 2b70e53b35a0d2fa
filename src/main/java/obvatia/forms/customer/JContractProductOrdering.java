/*
 * Edits the ordering and logistics settings of a contract product's delivery record, under a
 * header of contract, product and date fields filled from the parent ContractProduct. jbInit first
 * has initialize create every control and its listeners, then places them in grid rows.
 * mapObjectToScreen copies the record into the controls and ends with setEnabledFields;
 * mapScreenToObject writes the controls back. Two item listeners keep dependent controls
 * consistent while the user edits. componentValueChanged reacts to billing values published under
 * "ContractProductBilling.*" names and uses them to enable or force several choices, mostly only
 * when the access level is 0.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ContractProduct;
import obvatia.bl.customer.ContractProductOrderDelivery;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.dto.customer.DTOContractForContractProduct;
import obvatia.models.customer.ProductListPerCustomerTableModel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ComponentValueChangedEvent;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.UIManager;

public class JContractProductOrdering extends JAbsPresentationObjectForCompliency<ContractProductOrderDelivery> implements DateChangeListener 
{
	/**
	 * Loaded in jbInit before initialize, which reads every caption and title from it.
	 */
	private transient ABSResourceBundle		res;
	
	/**
	 * Owns the header labels and fields placed in the first grid row, filled from the parent
	 * ContractProduct in mapObjectToScreen.
	 */
	private transient ContractProductPanel	contractProductPanel;
	
	private JABSFaddingLabel				flOrdering; // Ordering
	private JABSFaddingLabel				flLogistics; // Logistics
	private JLabel							lblOrderMethod;
	private JABSCheckBox					cbOrderViaWeb;
	private JABSRadioButton					rbDelayedEvenExchange;
	private JABSOptionsComboBox				cmbReturnMerchandise;
	private JABSRadioButton					rbFixedDeliveryScheme; // Fixed delivery scheme
	private JABSCheckBox					cbStraightEvenExchange;
	private JABSCheckBox					cbDeeDeliveryFrequency;
	private JLabel							lblInclude;
	private JLabel							lblReturn;
	/**
	 * Drives cmbSoilCountMethod and cbOnSiteInventoryCount through MyCBListener.
	 */
	private JABSCheckBox					cbSoilCounted; // is Soil count necessary?
	private JABSOptionsComboBox				cmbSoilCountMethod;
	private JLabel							lblAllowReturnToStock;
	private JABSOptionsComboBox				cmbAllowReturnToStock;
	private JLabel							lblRaggedItemAction;
	private JABSOptionsComboBox				cmbRaggedItemAction;
	private JABSCompliancyCheckBox			cbCleanCounted; // Clean count prescribed
	private JABSCompliancyCheckBox			cbOnSiteInventoryCount; // On-site inventory count necessary
	private JABSCompliancyCheckBox			cbCodeUniquely; // Codes uniquely marked
	private JABSCompliancyCheckBox			cbAutomaticSales; // Automatic sales according to scanning
	private JABSCompliancyCheckBox			cbCustomerRelated; // Individual customer generated code
	private JABSCompliancyCheckBox			cbAutoReplAfterLifeTime; // Automatic replacement after life time
	/**
	 * Listens to both radio buttons and to cmbReturnMerchandise; cbListener handles the straight
	 * even exchange and soil count check boxes.
	 */
	private transient MyItemListener		myItemListener;
	private transient MyCBListener			cbListener;
	
	/**
	 * An empty record is set as the current object right away, so the mapping methods always have
	 * one to work on.
	 */
	public JContractProductOrdering() {
		super();
		setCurrentObject(new ContractProductOrderDelivery());
	}
	
	public JContractProductOrdering(DataEntryFormIC contractIC) {
		super(contractIC);
		setCurrentObject(new ContractProductOrderDelivery());
	}	

	@Override
	protected void jbInit() {
		if(res == null) {
			res = ABSResourceBundle.getBundle("ContractComponents_Res");
		}
		
		initialize();				
						
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		// index++ inside the last call of a row moves on to the next row, e.g. contract in columns
		// 1 to 3 and owner in columns 4 and 5 share row 1, then index becomes 2 for the product
		// row.
		int index = 1; // row index
		ABSGridBagPanel myPanel = new ABSGridBagPanel();
		myPanel.addComponent(contractProductPanel.lblContract, index, 1, 1, 1);
		myPanel.addComponent(contractProductPanel.txtContract, index, 2, 2, 1);
		myPanel.addComponent(contractProductPanel.lblOwner, index, 4, 1, 1);
		myPanel.addComponent(contractProductPanel.txtOwner, index++, 5, 1, 1);
		myPanel.addComponent(contractProductPanel.lblProduct, index, 1, 1, 1);
		myPanel.addComponent(contractProductPanel.txtProduct, index, 2, 2, 1);
		myPanel.addComponent(contractProductPanel.lblStartDate, index, 4, 1, 1);
		myPanel.addComponent(contractProductPanel.dfStartDate, index++, 5, 1, 1);
		myPanel.addComponent(contractProductPanel.lblSizeFinishingMethod, index, 1, 1, 1);
		myPanel.addComponent(contractProductPanel.txtSize, index, 2, 1, 1);
		myPanel.addComponent(contractProductPanel.txtFinishingMethod, index, 3, 1, 1);
		myPanel.addComponent(contractProductPanel.lblEndDate, index, 4, 1, 1);
		// No increment here because this is the last header row.
		myPanel.addComponent(contractProductPanel.dfEndDate, index, 5, 1, 1);
					
		gridBagPanel.addComponent(myPanel, 1, 1, 5, 1);
		
		// Ordering rows: 1 holds the order method with the delayed option, 2 and 3 hold its return
		// and include sub-options shifted to columns 3 and 4, 4 is the fixed scheme, 5 its
		// straight even exchange option, and 6 web ordering.
		index = 1; // row index
		ABSGridBagPanel orderingPanel = new ABSGridBagPanel();		
		orderingPanel.addComponent(lblOrderMethod, index, 1);
		orderingPanel.addFilledComponent(rbDelayedEvenExchange, index++, 2, 3, 1, 2);
		orderingPanel.addComponent(lblReturn, index, 3);
		orderingPanel.addComponent(cmbReturnMerchandise, index++, 4);
		orderingPanel.addComponent(lblInclude, index, 3);
		orderingPanel.addComponent(cbDeeDeliveryFrequency, index++, 4);
		orderingPanel.addFilledComponent(rbFixedDeliveryScheme, index++, 2, 3, 1, 2);
		orderingPanel.addFilledComponent(cbStraightEvenExchange, index++, 3, 2, 1, 2);
		orderingPanel.addComponent(cbOrderViaWeb, index++, 2);
		
		gridBagPanel.addFilledComponent(flOrdering, 2, 1, 5, 1, 2);
		gridBagPanel.addComponent(orderingPanel, 3, 1, 5, 1);
		
		// Logistics starts at outer row 4 because rows 1 to 3 hold the header, the ordering title
		// and the ordering panel.
		index = 4; // row index
		gridBagPanel.addFilledComponent(flLogistics, index++, 1, 4, 1, 2);
		gridBagPanel.addComponent(cbSoilCounted, index, 1);
		gridBagPanel.addComponent(cmbSoilCountMethod, index, 2);
		gridBagPanel.addComponent(lblAllowReturnToStock, index, 3);
		gridBagPanel.addComponent(cmbAllowReturnToStock, index++, 4);
		gridBagPanel.addComponent(cbCleanCounted, index, 1);
		gridBagPanel.addComponent(lblRaggedItemAction, index, 3);
		gridBagPanel.addComponent(cmbRaggedItemAction, index++, 4);
		gridBagPanel.addComponent(cbOnSiteInventoryCount, index++, 1);
		gridBagPanel.addComponent(cbCodeUniquely, index++, 1);
		gridBagPanel.addComponent(cbAutomaticSales, index++, 1);
		gridBagPanel.addComponent(cbCustomerRelated, index++, 1);
		gridBagPanel.addFilledComponent(cbAutoReplAfterLifeTime, index, 1, 4, 1, 2);
		
		setLayout(new BorderLayout());
		add(gridBagPanel, BorderLayout.NORTH);
	}
	
	private void initialize() {
		contractProductPanel = new ContractProductPanel();
		
		flOrdering = new JABSFaddingLabel(res.getString("treeOrdering"), UIManager.getFont("FaddingLabel.font"));
	  
		lblOrderMethod = new JLabel(res.getString("lblOrderMethod"));
		rbDelayedEvenExchange = new JABSRadioButton();
		rbDelayedEvenExchange.setText(res.getString("rbDelayedEvenExchange"));
		rbFixedDeliveryScheme = new JABSRadioButton(); 
		rbFixedDeliveryScheme.setText(res.getString("rbFixedDeliveryScheme"));
				
		rbDelayedEvenExchange.addItemListener(myItemListener);
		rbFixedDeliveryScheme.addItemListener(myItemListener);

		// The group makes the two radio buttons mutually exclusive, so choosing one deselects the
		// other and both fire item events.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(rbDelayedEvenExchange);
		btnGroup.add(rbFixedDeliveryScheme);
		
		cbStraightEvenExchange = new JABSCheckBox();
		cbStraightEvenExchange.setText(res.getString("cbStraightEvenExchange"));
		
		cbOrderViaWeb = new JABSCheckBox();
		cbOrderViaWeb.setText(res.getString("cbOrderViaWeb"));
		
		lblReturn = new JLabel();
		lblReturn.setText(res.getString("lblReturn"));
		// The combo's options come from the table model's factory, and they are read and set as
		// int option values.
		cmbReturnMerchandise = ProductListPerCustomerTableModel.createReturnMerchandiseRBGroupModel().createComboBox();
		lblReturn.setLabelFor(cmbReturnMerchandise);
		cmbReturnMerchandise.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		
		lblInclude = new JLabel();
		lblInclude.setText(res.getString("lblInclude"));
		cbDeeDeliveryFrequency = new JABSCheckBox();
		cbDeeDeliveryFrequency.setText(res.getString("cbDeeDeliveryFrequency"));
		
		flLogistics = new JABSFaddingLabel(res.getString("treeLogistics"), UIManager.getFont("FaddingLabel.font"));

		cbSoilCounted = new JABSCheckBox();
		cbSoilCounted.setText(res.getString("cbSoilCounted"));
		cmbSoilCountMethod = ProductListPerCustomerTableModel.createSoilCountedRBGroupModel().createComboBox();

		lblAllowReturnToStock = new JLabel(res.getString("lblAllowReturnToStock"));
		cmbAllowReturnToStock = ProductListPerCustomerTableModel.createAllowReturnToStockRBGroup().createComboBox();
		// The combo starts with no selection while being marked not-null.
		cmbAllowReturnToStock.setNotNull(true);
		cmbAllowReturnToStock.setSelectedItem(null);
		cmbAllowReturnToStock.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
		lblAllowReturnToStock.setLabelFor(cmbAllowReturnToStock);
		
		lblRaggedItemAction = new JLabel(res.getString("lblRaggedItemAction"));
		cmbRaggedItemAction = ProductListPerCustomerTableModel.createRaggedItemActionsRBGroup().createComboBox();
		cmbRaggedItemAction.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
		
		cbCleanCounted = new JABSCompliancyCheckBox("cbCleanCounted");
		cbCleanCounted.setText(res.getString("cbCleanCounted"));
		cbOnSiteInventoryCount = new JABSCompliancyCheckBox("cbOnSiteInventoryCount");
		cbOnSiteInventoryCount.setText(res.getString("cbOnSiteInventoryCount"));
		cbCodeUniquely = new JABSCompliancyCheckBox("cbCodeUniquely");
		cbCodeUniquely.setText(res.getString("cbCodeUniquely"));
		
		cbAutomaticSales = new JABSCompliancyCheckBox("cbAutomaticSales");
		cbAutomaticSales.setText(res.getString("cbAutomaticSales"));
		cbCustomerRelated = new JABSCompliancyCheckBox("cbCustomerRelated");
		cbCustomerRelated.setText(res.getString("cbCustomerRelated"));
		cbAutoReplAfterLifeTime = new JABSCompliancyCheckBox("cbAutoReplAfterLifeTime");
		cbAutoReplAfterLifeTime.setText(res.getString("cbAutoReplAfterLifeTime"));
		
		// Listeners are attached only after every control exists, because their handlers touch
		// several controls at once.
		myItemListener = new MyItemListener(); 
		rbDelayedEvenExchange.addItemListener(myItemListener);
		rbFixedDeliveryScheme.addItemListener(myItemListener);
		cmbReturnMerchandise.addItemListener(myItemListener);
		cbListener = new MyCBListener(); 
		cbStraightEvenExchange.addItemListener(cbListener);
		cbSoilCounted.addItemListener(cbListener);		
	}

	@Override
	protected void mapObjectToScreen(ContractProductOrderDelivery cpod) {
		// Both the record and the parent are needed, since the header and the product come from
		// the parent.
		if(cpod == null || getParentObject() == null)
			return;
						
		ContractProduct cp = (ContractProduct) getParentObject(); 
		contractProductPanel.mapObjectToPanel(cp);
		
		// One value serves both controls: above 0 selects the delayed radio and becomes the return
		// option, 0 selects the fixed scheme. For example, 4 selects delayed with option 4. The
		// radios are set before the combo because the fixed-scheme listener clears the combo's
		// selection.
		rbDelayedEvenExchange.setSelected(cpod.getDelayedEvenExchange() > 0);
		rbFixedDeliveryScheme.setSelected(cpod.getDelayedEvenExchange() == 0);
		cmbReturnMerchandise.setSelectedOption(cpod.getDelayedEvenExchange());
		cbDeeDeliveryFrequency.setSelected(cpod.getDeeDeliveryFrequency() > 0); 
		
		cbStraightEvenExchange.setSelected(cpod.isStraightEvenExchange());
		cbOrderViaWeb.setSelected(cpod.getOrderViaWeb() > 0);
		cbCodeUniquely.setSelected(cpod.isCodeUniquely());
		cbCleanCounted.setSelected(cpod.isCleanCount());
		// Checking the box fires MyCBListener, which picks option 1, so the next line must run
		// afterwards to restore the stored method. Reversing the two lines would leave every
		// loaded record on option 1.
		cbSoilCounted.setSelected(cpod.getSoilCountMethod() > 0);
		cmbSoilCountMethod.setSelectedOption(cpod.getSoilCountMethod());
		cbAutomaticSales.setSelected(cpod.isAutomaticSales());
		cbOnSiteInventoryCount.setSelected(cpod.isOnsiteInventoryCount());
		cbCustomerRelated.setSelected(cpod.isCustomerRelated());
		cbAutoReplAfterLifeTime.setSelected(cpod.isAutoReplAfterLifeTime());
		cmbAllowReturnToStock.setSelectedOption(cpod.getAllowReturnToStock());
		cmbRaggedItemAction.setSelectedOption(cpod.getRaggedItemAction());
		// The product is copied from the parent before setEnabledFields, which reads the
		// merchandise type from the record.
		cpod.setProduct(cp.getProduct());
		setEnabledFields(cpod);
	}
	
    @Override
    protected void mapScreenToObject(ContractProductOrderDelivery cpod) 
    {
		if(cpod == null)
			return;
		
		// The record takes the parent's ID; unlike mapObjectToScreen there is no null check on the
		// parent here.
		cpod.setID(getParentObject().getID());
		
		// This mirrors the loading rule: with the fixed scheme chosen, 0 is stored, which reloads
		// as the fixed scheme.
		if(rbDelayedEvenExchange.isSelected())
			cpod.setDelayedEvenExchange(cmbReturnMerchandise.getSelectedOption());
		else 
			cpod.setDelayedEvenExchange(0);		
		// These flags are stored as 1 or 0 ints and are read back as "greater than 0".
		cpod.setDeeDeliveryFrequency(cbDeeDeliveryFrequency.isSelected() ? 1 : 0);
		cpod.setStraightEvenExchange(cbStraightEvenExchange.isSelected());
		cpod.setOrderViaWeb(cbOrderViaWeb.isSelected() ? 1 : 0);
		cpod.setCodeUniquely(cbCodeUniquely.isSelected());
		cpod.setCleanCount(cbCleanCounted.isSelected());
		// Unchecking soil count clears the method combo, so 0 is stored, and on reload 0 leaves
		// soil count unchecked.
		if(cmbSoilCountMethod.getSelectedItem() != null)
			cpod.setSoilCountMethod(cmbSoilCountMethod.getSelectedOption());
		else 
			cpod.setSoilCountMethod(0);
		cpod.setAutomaticSales(cbAutomaticSales.isSelected());
		cpod.setOnsiteInventoryCount(cbOnSiteInventoryCount.isSelected());
		cpod.setCustomerRelated(cbCustomerRelated.isSelected());
		cpod.setAutoReplAfterLifeTime(cbAutoReplAfterLifeTime.isSelected());
		cpod.setAllowReturnToStock(cmbAllowReturnToStock.getSelectedOption());
		// The combo is hidden for products that are not type 1 or 2, and then the record keeps its
		// earlier value.
		if(cmbRaggedItemAction.isVisible())
			cpod.setRaggedItemAction(cmbRaggedItemAction.getSelectedOption());
    }
	
	/**
	 * Date change events are accepted and ignored.
	 */
	@Override
	public void dateChanged(DateChangeEvent e) {
	}	

	/**
	 * Keeps the soil count method and on-site inventory controls in step with their check boxes.
	 */
	private class MyCBListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent ie) {
			if(ie.getSource() == cbSoilCounted) {
				// The method is editable only at access level 0 with soil count checked, and it is
				// marked not-null exactly when it is enabled.
				cmbSoilCountMethod.setEnabled(getAccessLevel() == 0 && cbSoilCounted.isSelected());		
				cmbSoilCountMethod.setNotNull(cmbSoilCountMethod.isEnabled());
				cbOnSiteInventoryCount.setEnabled(getAccessLevel() == 0 && cbSoilCounted.isSelected());
				// Checking defaults the method to option 1; unchecking clears the method and
				// on-site count, so mapScreenToObject stores 0.
				if(cbSoilCounted.isSelected()) {
					cmbSoilCountMethod.setSelectedOption(1);
				} else {
					cmbSoilCountMethod.setSelectedItem(null);
					cbOnSiteInventoryCount.setSelected(false);
				}				
			} 
			if(ie.getSource() == cbStraightEvenExchange) {
				// soil count options 2 and 3 are only offered for straight even exchange
				cmbSoilCountMethod.setOptionVisible(2, cbStraightEvenExchange.isSelected());
				cmbSoilCountMethod.setOptionVisible(3, cbStraightEvenExchange.isSelected());
			}
		}
	}
		
	/**
	 * The branches don't test ie.getStateChange(), so they also run on deselection. Within a
	 * ButtonGroup, the old button's deselect event fires before the new button's select event, so
	 * the newly selected button's branch is applied last.
	 */
	private class MyItemListener implements ItemListener 
	{
		@Override
		public void itemStateChanged(ItemEvent ie) {		
			// Access level 0 is the only level that makes the dependent controls editable here.
			boolean enabled = getAccessLevel() == 0;
			// Straight even exchange is switched off and locked whenever the delayed option fires.
			if(ie.getSource() == rbDelayedEvenExchange) {
				cmbReturnMerchandise.setEnabled(enabled);
				cmbReturnMerchandise.setNotNull(enabled);
				cbStraightEvenExchange.setEnabled(false);
				cbStraightEvenExchange.setSelected(false);
			}			
			// The fixed scheme has no return option, so the combo is emptied and the include check
			// box is cleared and locked.
			if(ie.getSource() == rbFixedDeliveryScheme) {
				cmbReturnMerchandise.setEnabled(false);
				cmbReturnMerchandise.setNotNull(false);
				cmbReturnMerchandise.setSelectedItem(null);
				cbDeeDeliveryFrequency.setSelected(false);
				cbDeeDeliveryFrequency.setEnabled(false);
				cbStraightEvenExchange.setEnabled(enabled);
			}
			if(ie.getSource() == cmbReturnMerchandise) {
				// The include check box stays usable only for return options that
				// ProductListPerCustomer accepts for a dee delivery scheme; otherwise it is
				// unchecked.
				boolean b = enabled && ProductListPerCustomer.isReturnMerchandiseForDeeDeliveryScheme(cmbReturnMerchandise.getSelectedOption());
				if(!b)
					cbDeeDeliveryFrequency.setSelected(false);
				cbDeeDeliveryFrequency.setEnabled(b);
			}
		}
	}

	/**
	 * Billing values are handed to setInitialValue under the same component and key that the two
	 * helper methods read back through getRelatedValueForComponent.
	 */
	@Override
	public void componentValueChanged(ComponentValueChangedEvent evt) {	
		if("ContractProductBilling.BillingMethod".equals(evt.getComponentName()) && evt.getNewValue() != null) {
			setInitialValue(rbFixedDeliveryScheme, "ContractProductBilling.BillingMethod", evt.getNewValue());
			setInitialValue(cbCodeUniquely, "ContractProductBilling.BillingMethod", evt.getNewValue());
			// Temporary events only record the value; enabling and selecting happen on the final
			// value.
			if(evt.isTemporary()) 
				return;
			setRbFixedDelSchemeEnabled();
			setCbCodeUniquelyEnabledAndSelected();
			// The value is cast to Integer. Billing method 5 forces customer related on and locks
			// it, e.g. 5 gives setEnabled(false) and setSelected(true); any other value unlocks
			// and unchecks it, whatever the access level.
			cbCustomerRelated.setEnabled((Integer)evt.getNewValue() != 5);
			cbCustomerRelated.setSelected((Integer)evt.getNewValue() == 5);
		}			
		if("ContractProductBilling.ChargeWashOnlyForCOG".equals(evt.getComponentName()) && evt.getNewValue() != null) {
			// Value 4 forces automatic sales on and locks it; any other value unlocks and clears
			// it.
			cbAutomaticSales.setEnabled((Integer)evt.getNewValue() != 4);
			cbAutomaticSales.setSelected((Integer)evt.getNewValue() == 4);
		}	
		if("ContractProductBilling.ChangesPerWeek".equals(evt.getComponentName()) && evt.getNewValue() != null) {
			// This value is later read as a Boolean in setRbFixedDelSchemeEnabled.
			setInitialValue(rbFixedDeliveryScheme, "ContractProductBilling.ChangesPerWeek", evt.getNewValue());			
			if(evt.isTemporary()) 
				return;
			setRbFixedDelSchemeEnabled();
		}
	}
	
	private void setCbCodeUniquelyEnabledAndSelected() {
		// Editable at any access level other than 1.
		boolean enabled = (getAccessLevel() != 1);
		ContractProduct cp = (ContractProduct) getParentObject();
		boolean isLinenOrGarment = cp.getProduct() != null 
									&& (cp.getProduct().getTypeOfMerchandise() == 1 
										|| cp.getProduct().getTypeOfMerchandise() == 2);
		Integer billMethod = (Integer) getRelatedValueForComponent(rbFixedDeliveryScheme, "ContractProductBilling.BillingMethod");
		// The code is forced for merchandise type 1 or 2 when billing is known and not 5, or when
		// the pack type is not 2. For example, type 1 with billing 3 gives checked and locked;
		// type 2 with billing 5 and pack type 2 gives unchecked and editable.
		boolean alwaysSelected = isLinenOrGarment && (billMethod != null && billMethod != 5
													  || cp != null && cp.getProduct().getPackType() != 2);
		cbCodeUniquely.setEnabled(!alwaysSelected && enabled);	
		// The selection is always reset, so a manual tick is cleared whenever the rule does not
		// force it.
		cbCodeUniquely.setSelected(alwaysSelected);				
	}
	
	private void setRbFixedDelSchemeEnabled() {
		boolean enabled = (getAccessLevel() != 1);
		Integer billMethod = (Integer) getRelatedValueForComponent(rbFixedDeliveryScheme, "ContractProductBilling.BillingMethod");
		Boolean chgPerWeek = (Boolean) getRelatedValueForComponent(rbFixedDeliveryScheme, "ContractProductBilling.ChangesPerWeek");
		// Enabled when billing is known and not 1, or changes per week is known and false. For
		// example, billing 1 with true disables it, while billing 1 with false enables it.
		// Selection is left unchanged.
		rbFixedDeliveryScheme.setEnabled(((billMethod != null && billMethod != 1) 
										|| (chgPerWeek != null && !chgPerWeek)) && enabled);		
	}
	
	/**
	 * Needs a non-null record with its product already set, as mapObjectToScreen does before
	 * calling this.
	 */
	public void setEnabledFields(ContractProductOrderDelivery cpod) {
		boolean enabled = getAccessLevel() == 0;
		boolean isLinenOrGarment = cpod.getProduct() != null && (cpod.getProduct().getTypeOfMerchandise() == 1 
				|| cpod.getProduct().getTypeOfMerchandise() == 2);
		// With no parent the DTO is null, and every contract-dependent check below then disables
		// its control.
		DTOContractForContractProduct dto = (ContractProduct) getParentObject() != null
			? ((ContractProduct) getParentObject()).getDtoContractForContractProduct() : null;
				
		rbDelayedEvenExchange.setEnabled(isLinenOrGarment && enabled);
		// This relies on the radio selection already made by mapObjectToScreen.
		cmbReturnMerchandise.setEnabled(rbDelayedEvenExchange.isSelected() && enabled);
		cmbReturnMerchandise.setNotNull(cmbReturnMerchandise.isEnabled());
		cbStraightEvenExchange.setEnabled(rbFixedDeliveryScheme.isSelected() && enabled);
		// Web ordering needs internet ordering on the contract and merchandise type 2.
		cbOrderViaWeb.setEnabled(dto != null && dto.isInternetOrdering() && cpod.getProduct() != null
						&& cpod.getProduct().getTypeOfMerchandise() == 2 && enabled);

		// Only the stored delayed values 1, 2, 4 and 8 allow the include check box at load time.
		cbDeeDeliveryFrequency.setEnabled(enabled && (cpod.getDelayedEvenExchange() == 1
				|| cpod.getDelayedEvenExchange() == 2
				|| cpod.getDelayedEvenExchange() == 4
				|| cpod.getDelayedEvenExchange() == 8));
		
		cbSoilCounted.setEnabled(isLinenOrGarment && dto != null && dto.isSoilCount() && enabled);
		cmbSoilCountMethod.setEnabled(enabled && cbSoilCounted.isSelected());		
		cmbSoilCountMethod.setNotNull(cmbSoilCountMethod.isEnabled());
		
		// A missing size definition or the size code "*" turns off clean counting.
		boolean normalSize = cpod.getSizeDefinition() != null && ! cpod.getSizeDefinition().getCode().equals("*");
		cbCleanCounted.setEnabled(normalSize && enabled);
		
		// On-site counting needs a soil count method to be selected, and soil count clears the
		// method when unchecked.
		cbOnSiteInventoryCount.setEnabled(isLinenOrGarment && cmbSoilCountMethod.getSelectedItem() != null && enabled);
		setCbCodeUniquelyEnabledAndSelected();
		cbCustomerRelated.setEnabled(dto != null && dto.getCustomerRelated() > 0 && enabled);
		cbAutomaticSales.setEnabled(dto != null && dto.isAllowAutomaticSales() && enabled);
		
		// Hiding these also makes mapScreenToObject skip writing the ragged item action.
		lblRaggedItemAction.setVisible(isLinenOrGarment);
		cmbRaggedItemAction.setVisible(isLinenOrGarment);
	}

}
