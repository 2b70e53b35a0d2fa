/*
 * Shows one contract compliancy record as a form: the contract, read-only copies of the
 * attribute's value widgets, a radio group that chooses the compliancy rule (999, 0, 1 or 2), a
 * status label and a table of customers. jbInit calls initialize to build the components and then
 * lays them out. setLabelForList fills the value panel and hands each value to the customer table.
 * mapObjectToScreen loads a ContractCompliancy, sets the button captions and enabling, and reads
 * the emptyAttributeValue flag that setLabelForList last wrote. mapScreenToObject writes back only
 * the chosen rule, and the static resource bundle is shared by every instance.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.ContractAttribute;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.bl.customer.IContractFields;
import obvatia.bl.garment.IPOPrice;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.garment.JABSCompliancyPriceField;
import obvatia.forms.garment.JABSPriceTable;
import obvatia.forms.garment.PricePrepChargeTable;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSCompliancyRBBtnGroup;
import obvatia.swing.ABSCompliancyRBBtnGroupModel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.ICompliancyField;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSCompliancyComboBox;
import obvatia.swing.JABSCompliancyComment;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JABSTextField;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSStyleProperties;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JContractCompliancyRule extends JABSPresentationObject
{
    /**
     * Static, so all instances share it; initialize loads it again each time, and the radio group
     * model loads it when it is still null.
     */
    private static ABSResourceBundle res;

	private JLabel lblContract;
	private JABSRedisplayField txtContract;
	private JABSRedisplayField txtFactoryName;
	private JABSRedisplayField txtContractAttribute;
	private JLabel lblCompliancyRule;
	protected ABSRBBtnGroup rbCompliancyRule;
	private JLabel lblCompliancy;
	private JLabel lblCompliancyStatus;
	private ABSGridBagPanel gridBagPanelContractAttributeValues;
	private CompliancyRuleCustomersTable customersTable;
	/**
	 * Rewritten by each field that setLabelForList handles, so the last handled field decides;
	 * mapObjectToScreen uses it with the attribute's no-value rule to disable the enforce buttons.
	 */
	private boolean emptyAttributeValue;
	/**
	 * Status codes for setCompliancyStatus: 0, 1 and 2 get colors and text, 3 hides the status,
	 * and 4 or 5 keep the earlier colors and text but stay visible.
	 */
	public static final int COMPLIANCY_STATUS_COMPLIANT = 1;
	public static final int COMPLIANCY_STATUS_NOT_COMPLIANT = 2;
	public static final int COMPLIANCY_STATUS_UNKNOWN = 0;
	public static final int COMPLIANCY_STATUS_NOT_IN_CONTRACT = 3;
	public static final int COMPLIANCY_STATUS_OVERRULED = 4;
	public static final int COMPLIANCY_STATUS_CONTRACT_SUGGESTED = 5;
    /**
     * Supplies the customer list in mapObjectToScreen and is handed to the table model through
     * getCompliancyDelegate.
     */
    private CompliancyDelegate delegate;
	
	public JContractCompliancyRule(int mode, int accessMode, CompliancyDelegate delegate)
	{
		super(mode, accessMode);
		this.delegate = delegate;
	}
	
	protected void mapObjectToScreen(PersistentObject po)
	{
		// A null object leaves the screen as it was, including the changed flag.
		if (po == null)
			return;
		
		ContractCompliancy cc = (ContractCompliancy)po;
		
		// not yet stored: reload the contract attribute by its internal name
		if (cc.getID() < 0){
			SelectionCriteria sc = new SelectionCriteria();
			// If the lookup finds nothing, or the server call fails and the handler reports it,
			// the attribute already on the object is kept and display goes on with it.
			sc.addCondition("internalName", 7, cc.getContractAttribute().getInternalName(), 9);
			try {
				List<ContractAttribute> caList = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(sc, ContractAttribute.class);
				
				// Only the first match replaces the attribute; further matches are ignored.
				if (caList.size() > 0)
					cc.setContractAttribute(caList.get(0));
			} catch (ServerArchipelException e1) {
				ExceptionHandler.handle(e1);
			}
		}
		
		txtContract.setText(cc.getContract().getCode(), cc.getContract().getDescription());
		rbCompliancyRule.setSelectedValue(cc.getCompliancyRule());
		// 999 = not in contract
		lblCompliancyStatus.setVisible(cc.getCompliancyRule() != 999);
		lblCompliancy.setVisible(cc.getCompliancyRule() != 999);
		// This field shows the display label of the attribute's internal name, looked up from
		// IContractFields.
		txtFactoryName.setText(IContractFields.getFieldLabel(cc.getContractAttribute().getInternalName()));
		// Access level and mode go to the table before its rows are filled.
		customersTable.setAccessLevel(getAccessLevel());
		customersTable.setMode(getMode());
		// Only customers that hold a value for this attribute are listed, matched on the
		// attribute's internal name.
		customersTable.populate(delegate.getAllCustomers().stream().filter(c -> c.existsValueForAttribute(cc.getContractAttribute().getInternalName())).collect(Collectors.toList()));
		customersTable.setContract(cc.getContract());
		customersTable.setCurrentFieldName(cc.getContractAttribute().getInternalName());
		
		// Under rule 1 the enforce buttons are disabled when the current user is not in the
		// contract's maintenance group; if the server check fails, disable stays false and the
		// buttons stay as they were.
		if (cc.getCompliancyRule() == 1){
			boolean disable = false;
			
			try {
				disable = !ProxyAppServer.getInstance().getContractMgr().isSystemUserInMaintenanceGroup(cc.getContract().getID(), ProxyAppServer.getInstance().getCurrentSysUserID());
			} catch(ServerArchipelException e){
				ExceptionHandler.handle(e);
			}
			
			if (disable)
				customersTable.setDisabledEnforceButtons();
		}
		
		// Rule 2 gets the enforce captions and every other rule the update captions, as in the
		// radio listener, so the captions match both the loaded and the edited rule.
		if (cc.getCompliancyRule() == 2){
			customersTable.btnEnforceAll.setText(res.getString("btnEnforceAll"));
			customersTable.btnEnforceSelected.setText(res.getString("btnEnforceSelected"));
			
			customersTable.updateUI();
		} else {
			customersTable.btnEnforceAll.setText(res.getString("btnUpdateAll"));
			customersTable.btnEnforceSelected.setText(res.getString("btnUpdateSelected"));
		}
		
		// Here the captions are applied whatever the toolbar-text setting is, while the radio
		// listener applies them only when that setting is on.
		customersTable.btnEnforceAll.setABSText();
		customersTable.btnEnforceSelected.setABSText();
		
		// Editing needs access level 0 and a mode other than 3; for example, access level 0 in
		// mode 3 leaves the whole group disabled.
		boolean enabled = (getAccessLevel() == 0) && (getMode() != 3);
		
		rbCompliancyRule.setEnabled(enabled);
		// Option 1 also needs a user group on the contract: a contract without one keeps that
		// button disabled even when the rest of the group can be edited.
		rbCompliancyRule.getRBButton(1).setEnabled(enabled && cc.getContract().getUserGroup() != null);

		// Enforcing is blocked when the last attribute value shown was empty and the attribute's
		// no-value rule is 0.
		if (emptyAttributeValue && cc.getContractAttribute().getNoValueRule() == 0){
			customersTable.setDisabledEnforceButtons();
		}
	
		// Cleared last so that filling the screen does not count as a user change.
		setSomethingChanged(false);
	}

	protected void mapScreenToObject(PersistentObject po)
	{
		if (po == null)
			return;
		
		// Every other widget is display-only, so the selected rule is the only value copied back.
		ContractCompliancy cc = (ContractCompliancy)po;
		
		cc.setCompliancyRule(rbCompliancyRule.getSelectedValue());
	}
	
	protected void initialize()
	{
		// Loaded before the radio group model is built, so that model's null check finds the
		// bundle already set.
		res = ABSResourceBundle.getBundle("CompliancyTemplate_Res");
		
		lblContract = new JLabel();
		lblContract.setText(res.getString("lblContract"));

		txtContract = new JABSRedisplayField();
		txtContract.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblContract.setLabelFor(txtContract);

		txtFactoryName = new JABSRedisplayField();
		txtFactoryName.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

		txtContractAttribute = new JABSRedisplayField();
		txtContractAttribute.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		
		lblCompliancyRule = new JLabel();
		lblCompliancyRule.setText(res.getString("lblCompliancyRule"));

		rbCompliancyRule = new CompliancyRuleRadioBtnGroup().createABSRBBtnGroup();
		// Keeps the captions of the two table buttons in step with the rule the user picks:
		// enforce for rule 2, update for the rest.
		rbCompliancyRule.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (rbCompliancyRule.getSelectedValue() == 2){
					customersTable.btnEnforceAll.setText(res.getString("btnEnforceAll"));
					customersTable.btnEnforceSelected.setText(res.getString("btnEnforceSelected"));
				} else {
					customersTable.btnEnforceAll.setText(res.getString("btnUpdateAll"));
					customersTable.btnEnforceSelected.setText(res.getString("btnUpdateSelected"));
				}
					
				// Refreshes the table's look after the captions change.
				customersTable.updateUI();
				if (ABSSettings.isShowToolbarText()){
					customersTable.btnEnforceAll.setABSText();
					customersTable.btnEnforceSelected.setABSText();
				}
			}
		});
		lblCompliancyRule.setLabelFor(rbCompliancyRule);

		lblCompliancy = new JLabel();
		lblCompliancy.setText(res.getString("lblCompliancy"));
		
		lblCompliancyStatus = new JLabel();
		lblCompliancyStatus.setOpaque(true);
		lblCompliancyStatus.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
		lblCompliancyStatus.setHorizontalAlignment(SwingConstants.CENTER);
		
		gridBagPanelContractAttributeValues = new ABSGridBagPanel();
		
		// The table model asks this form for its field name, radio text and delegate through the
		// three public methods below, so a subclass that overrides them changes what the table
		// uses.
		customersTable = new CompliancyRuleCustomersTable(this)
		{
			@Override
			protected IABSTableModel initTableModel() {
				// Built by the table through initTableModel; each getter forwards to this form.
				return new CompliancyRuleCustomersTableModel() 
				{
					@Override
					public String getFieldName() {
						return getInternalName();
					}

					@Override
					public String getRadioButton(int value) {
						return getRadioButtonText(value);
					}

					@Override
					public CompliancyDelegate getDelegate() {
						return getCompliancyDelegate();
					}
				};
			}
		};
	}
	
	/**
	 * The table model takes its field name from here; this class returns an empty string.
	 */
	public String getInternalName()
	{
		return "";
	}
	
	/**
	 * Gives the table model the text for a radio value; this class returns null for every value.
	 */
	public String getRadioButtonText(int flag)
	{
		return null;
	}
	
	public CompliancyDelegate getCompliancyDelegate()
	{
		return delegate;
	}

	/**
	 * index counts grid rows and goes up after each finished row: contract on row 1, label and
	 * values on row 2, options 999, 2, 1 and 0 on rows 3 to 6, and the status on row 7.
	 */
	protected void jbInit()
	{
		// Builds the components first, since the layout below uses all of them.
		initialize();
		int index = 1;
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		gridBagPanel.addComponent(lblContract, index, 1);
		gridBagPanel.addFilledComponent(txtContract, index++, 2, 3, 1, GridBagConstraints.HORIZONTAL);
		gridBagPanel.addAnchoredComponent(txtFactoryName, index, 1, GridBagConstraints.NORTH);

		gridBagPanel.addFilledComponent(gridBagPanelContractAttributeValues, index++, 2, 2, 1, GridBagConstraints.HORIZONTAL);

		gridBagPanel.addComponent(lblCompliancyRule, index, 1);
		// Buttons are fetched by option value, each beside a gray icon, and are listed in the
		// order 999, 2, 1, 0 rather than the model's order.
		gridBagPanel.addComponent(new JLabel(CompliancyDelegate.getGrayIcon(CompliancyDelegate.COMPLIANCY.NOT_IN_CONTRACT)), index, 2);
		gridBagPanel.addFilledComponent(rbCompliancyRule.getRBButton(999), index++, 3, 2, 1, GridBagConstraints.HORIZONTAL);

		gridBagPanel.addComponent(new JLabel(CompliancyDelegate.getGrayIcon(CompliancyDelegate.COMPLIANCY.COMPLIANT)), index, 2);
		gridBagPanel.addFilledComponent(rbCompliancyRule.getRBButton(2), index++, 3, 2, 1, GridBagConstraints.HORIZONTAL);
		
		gridBagPanel.addComponent(new JLabel(CompliancyDelegate.getGrayIcon(CompliancyDelegate.COMPLIANCY.OVERRULABLE)), index, 2);
		gridBagPanel.addFilledComponent(rbCompliancyRule.getRBButton(1), index++, 3, 2, 1, GridBagConstraints.HORIZONTAL);

		gridBagPanel.addComponent(new JLabel(CompliancyDelegate.getGrayIcon(CompliancyDelegate.COMPLIANCY.SUGGESTED)), index, 2);
		gridBagPanel.addFilledComponent(rbCompliancyRule.getRBButton(0), index++, 3, 2, 1, GridBagConstraints.HORIZONTAL);
		
		gridBagPanel.addComponent(lblCompliancy, index, 1);
		gridBagPanel.addComponent(lblCompliancyStatus, index++, 2, 2, 1);
		
		// The grid stays at the top and the customer table fills the space left.
		setLayout(new BorderLayout());
		add(gridBagPanel, BorderLayout.NORTH);
		add(customersTable, BorderLayout.CENTER);
	}
	
	/**
	 * Adds a disabled or read-only copy of each compliancy field to the value panel, one row or
	 * more per field, and passes its value to the customer table. The check order matters: price
	 * fields and comments are handled before the general redisplay branch.
	 */
	public void setLabelForList(List<ICompliancyField> labelForList)
    {
        int index = 1;

        for (ICompliancyField comp : labelForList)
        {
            if (comp instanceof JABSCheckBox)
            {
                JABSCheckBox c = new JABSCheckBox();

                // The copy is disabled, and this branch leaves emptyAttributeValue as it was.
                c.setEnabled(false);
                c.setText(((JABSCompliancyCheckBox)comp).getText());
                c.setSelected(((JABSCompliancyCheckBox)comp).isSelected());
                gridBagPanelContractAttributeValues.addFilledComponent(c, index++, 1, 2, 1, GridBagConstraints.HORIZONTAL);
                customersTable.setFieldValue(((JABSCompliancyCheckBox)comp).isSelected());
                
                continue;
            }
            if (comp instanceof JABSCompliancyPriceField)
            {
            	// Subclass that opens the price and prep-charge table in a frame of its own and
            	// takes its parent object from this form's current compliancy.
            	final JABSCompliancyPriceField field = new JABSCompliancyPriceField(((JABSCompliancyPriceField)comp).getParentDataEntryForm(), ((JABSCompliancyPriceField)comp).getName())
                {
		            private FocusAdapter searchFocusListener;

		            public JABSPriceTable createDialog()
		            {
		                myFrame = createDummyFrame();
		                // Excluding the frame from the toolkit's modality keeps it usable while a
		                // modal dialog is open.
		                myFrame.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		                dialog = new PricePrepChargeTable(parentDataEntryForm, this);
		                JPanel panel = new JPanel(new BorderLayout());
		                panel.add(dialog, BorderLayout.CENTER);
		                myFrame.getContentPane().add(panel);
		                panel.setPreferredSize(new Dimension(620, 180));
		                myFrame.pack();
		                centerDialog(myFrame);
		                myFrame.setVisible(true);
		                dialog.setVisible(true);
		                // The old listener is removed before a new one is added, so repeated
		                // openings keep one focus listener; when the search button loses focus,
		                // focus goes back to the price dialog.
		                btnStartSearch.removeFocusListener(searchFocusListener);
		                btnStartSearch.addFocusListener(searchFocusListener = new FocusAdapter()
		                {
		                    public void focusLost(FocusEvent e)
		                    {
		                        if(dialog != null)
		                            dialog.requestFocus();
		                    }

		                });
		                return dialog;
		            }

		            public void refresh(IPOPrice currentPrice, ArrayList prices)
		            {
		                setPersistentObject(currentPrice);
		                setAllPrices(getAllDefinedPrices());
		            }

		            // Prices are loaded only when the parent contract is stored (ID of at least
		            // 1); otherwise the result is null.
		            protected ArrayList<?> getAllDefinedPrices()
		            {
		                if(parentDataEntryForm != null && getParentPO() != null && getParentPO().getID() >= 1)
		                    return super.getAllDefinedPrices();
		                else
		                    return null;
		            }

		            // Returns the contract of the current compliancy, or null without one;
		            // whenever a dialog exists it also sets the dialog's access level to 1.
		            public PersistentObject getParentPO()
		            {
		                if (JContractCompliancyRule.this.getObject() != null)
		                {
		                	if (getDialog() != null)
		                		getDialog().setAccessLevel(1);
		                	
		                	return ((ContractCompliancy)JContractCompliancyRule.this.getObject()).getContract();
		                }
		                else
		                	return null;
		            }
            	};
            	
	            // Copies price type, prices and fraction digits from the source field, then
	            // refreshes so the copy shows the same actual price.
	            field.setOptimizePriceField(false);
	            field.setPriceType(((JABSCompliancyPriceField)comp).getPriceType());
	            field.setAllPrices(((JABSCompliancyPriceField)comp).getAllPrices());
	            field.setFractionDigits(((JABSCompliancyPriceField)comp).getFractionDigits());
	            field.refresh();
	            
	            // A price field counts as empty when it has no actual price or that price has no
	            // start date.
	            emptyAttributeValue = field.getActualPrice() == null || field.getActualPrice().getStartDate() == null;
	            
	            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	            
	            p.add(field, 0);

	            // Besides the field, this branch sets the value panel's background to the red
	            // style color.
	            gridBagPanelContractAttributeValues.setBackground(ABSStyleProperties.NEW_RED_COLOR);
	            gridBagPanelContractAttributeValues.addFilledComponent(p, index++, 1, 2, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
	            
	            customersTable.setFieldValue(((JABSCompliancyPriceField)comp).getValue());
	            // Price fields also give the table the contract's price history.
	            customersTable.setContractHistory(((JABSCompliancyPriceField)comp).getContractCompliancyPrices());

	            continue;
            }
			// A comment becomes two disabled date fields on one row and a read-only text area of
			// three rows below them.
			if (comp instanceof JABSCompliancyComment){
				JABSTextArea txtComment = new JABSTextArea();
						
				txtComment.setText(((JABSCompliancyComment)comp).getText());
				txtComment.setEditable(false);
				txtComment.setRows(3);
				
				JABSDateField dfStartDate = new JABSDateField();
				
				dfStartDate.setDate(((JABSCompliancyComment)comp).getDfStartDate().getSQLDate());
				dfStartDate.setEnabled(false);
				
				JABSDateField dfEndDate = new JABSDateField();
				
				dfEndDate.setDate(((JABSCompliancyComment)comp).getDfEndDate().getSQLDate());
				dfEndDate.setEnabled(false);
				
				
				// Empty when either the start date or the end date is missing.
				emptyAttributeValue = dfStartDate.getSQLDate() == null || dfEndDate.getSQLDate() == null;
				
				gridBagPanelContractAttributeValues.addComponent(dfStartDate, index, 1);
				gridBagPanelContractAttributeValues.addComponent(dfEndDate, index++, 2);
				gridBagPanelContractAttributeValues.addFilledComponent(txtComment, index++, 1, 2, 1, GridBagConstraints.HORIZONTAL);
	            
	            // Only the comment text goes to the table, not the dates.
	            customersTable.setFieldValue(((JABSCompliancyComment)comp).getComment());
			}
			else
			{
	            // Every other field type is shown as one redisplay field holding its value as
	            // text.
	            JABSRedisplayField txtContractAttributeValue = new JABSRedisplayField();

	            if (comp instanceof JABSRadioButton)
	            {
	                txtContractAttributeValue.setText(((JABSRadioButton)comp).getSelectedValue());
	                customersTable.setFieldValue(((JABSRadioButton)comp).getSelectedValue());
	            }
				else if (comp instanceof JABSComboBox)
	            {
					// The shown text comes from the combo's editor component, cast to a Swing text
					// field, and is used only when an item is selected; with no selection the
					// field shows an empty string.
					String text = ((javax.swing.JTextField)((JABSComboBox)comp).getEditor().getEditorComponent()).getText();

					if (comp instanceof JABSCompliancyComboBox)
					{
		                txtContractAttributeValue.setText(((JABSCompliancyComboBox)comp).getSelectedItem() != null ? text : "");
		                customersTable.setFieldValue(((JABSCompliancyComboBox)comp).getSelectedItem());
					}
					else if (comp instanceof ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox)
					{
		                txtContractAttributeValue.setText(((ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox)comp).getSelectedItem() != null ? text : "");
		                customersTable.setFieldValue(((ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox)comp).getSelectedItem());
					}
			            
	            }
	            else if (comp instanceof JABSTextField)
	            {
	                txtContractAttributeValue.setText(((JABSTextField)comp).getText());
	                customersTable.setFieldValue(((JABSTextField)comp).getText());
	            }
	            else if (comp instanceof JABSSpinField)
	            {
	                txtContractAttributeValue.setText(((JABSSpinField)comp).getValue() + "");
	                customersTable.setFieldValue(((JABSSpinField)comp).getValue());
	            }
	            else if (comp instanceof ABSCompliancyRBBtnGroup)
	            {
	            	// The button text is shown only when the button for the selected value is
	            	// actually selected; otherwise the field stays blank and counts as empty.
	            	if (((ABSCompliancyRBBtnGroup)comp).getRBButton(((ABSCompliancyRBBtnGroup)comp).getSelectedValue()).isSelected()){
	            		txtContractAttributeValue.setText(((ABSCompliancyRBBtnGroup)comp).getRBButton(((ABSCompliancyRBBtnGroup)comp).getSelectedValue()).getText());
	            	}
	            	
	            	customersTable.setFieldValue(((ABSCompliancyRBBtnGroup)comp).getSelectedValue());
		        }
	            
	            // A value shown as blank text marks the attribute empty, for example a text field
	            // left blank.
	            emptyAttributeValue = txtContractAttributeValue == null || txtContractAttributeValue.getText().equals("");
	            gridBagPanelContractAttributeValues.addFilledComponent(txtContractAttributeValue, index++, 1, 2, 1, GridBagConstraints.HORIZONTAL);
			}
        }

        // Refreshes the form's look after the rows are added.
        updateUI();
    }
	
	/**
	 * Radio model with four options, pairing values 999, 0, 1 and 2 with their captions by array
	 * index.
	 */
	private class CompliancyRuleRadioBtnGroup extends ABSRBBtnGroupModel
	{

		CompliancyRuleRadioBtnGroup()
		{
			// Loads the bundle if it has not been loaded yet, since the captions below come from
			// it.
			if(res == null)
				res = ABSResourceBundle.getBundle("CompliancyTemplate_Res");
			optionValues = new int[4];
			optionText = new String[4];
			optionValues[0] = 999;
			optionText[0] = res.getString("lblContractNotInContract");
			optionValues[1] = 0;
			optionText[1] = res.getString("lblContractSugested");
			optionValues[2] = 1;
			optionText[2] = res.getString("lblContractEnforced1");
			optionValues[3] = 2;
			optionText[3] = res.getString("lblContractEnforced2");
		}
	}

	/**
	 * Colors and labels the status for codes 0, 1 and 2, and hides the status and its caption for
	 * code 3.
	 */
	public void setCompliancyStatus(int iCompliancyStatus)
	{
		// Sets a bold copy of the current font on every call, keeping its name and size.
		lblCompliancyStatus.setFont(new Font(lblCompliancyStatus.getFont().getFontName(), Font.BOLD, lblCompliancyStatus.getFont().getSize()));
		
		switch(iCompliancyStatus)
		{
			case COMPLIANCY_STATUS_NOT_COMPLIANT :
				lblCompliancyStatus.setBackground(ABSStyleProperties.NEW_RED_COLOR);
				lblCompliancyStatus.setForeground(Color.white);
				lblCompliancyStatus.setText(res.getString("lblNotCompliant"));
				break;
			case COMPLIANCY_STATUS_COMPLIANT :
				lblCompliancyStatus.setBackground(ABSStyleProperties.NEW_GREEN_COLOR);
				lblCompliancyStatus.setForeground(Color.white);
				lblCompliancyStatus.setText(res.getString("lblCompliant"));
				break;
			case COMPLIANCY_STATUS_UNKNOWN :
				lblCompliancyStatus.setBackground(Color.gray);
				lblCompliancyStatus.setForeground(Color.black);
				lblCompliancyStatus.setText(res.getString("lblUnknown"));
				break;
		}
		// Both labels are hidden only for code 3, the not-in-contract code.
		lblCompliancy.setVisible(iCompliancyStatus != COMPLIANCY_STATUS_NOT_IN_CONTRACT);
		lblCompliancyStatus.setVisible(iCompliancyStatus != COMPLIANCY_STATUS_NOT_IN_CONTRACT);
	}
	
	/**
	 * Passes the label on to the customer table.
	 */
	public void setCompliancyLabel(JABSCompliancyLabel label){
		customersTable.setCompliancyyLabel(label);
	}
}
