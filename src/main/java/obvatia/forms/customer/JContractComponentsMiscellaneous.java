/*
 * Swing panel for editing the miscellaneous settings of a contract held in a
 * ContractComponentMisc: a customer-related choice and two yes/no flags. jbInit must run first to
 * load the resource bundle, build the widgets through initialize and place them in a grid.
 * mapObjectToScreen and mapScreenToObject copy the three values between the object and the
 * widgets. The customer-related combo gets its options from the nested CustomerRelatedComboModel,
 * whose six option values 0 to 5 each match their position in the list.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.ContractComponentMisc;
import obvatia.bl.customer.IContractFields;
import obvatia.swing.ABSCompliancyRBBtnGroupModel;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

public class JContractComponentsMiscellaneous extends JAbsPresentationObjectForCompliency<ContractComponentMisc> {

    private ABSResourceBundle res;
    private JABSFaddingLabel flMiscellaneous;               
    private JABSCompliancyLabel lblCustomerRelated;
    private ABSCompliancyRBBtnGroupModel.MyCompliancyComboBox cmbCustomerRelated;
    private JABSCompliancyLabel lblSoilCount;   
    private JABSCompliancyCheckBox cbSoilCount; 
    private JABSCompliancyLabel lblInternetOrdering;
    private JABSCompliancyCheckBox cbInternetOrdering;  

	/**
	 * Both constructors install an empty ContractComponentMisc so the panel always has a current
	 * object.
	 */
	public JContractComponentsMiscellaneous() {
		super();
		setCurrentObject(new ContractComponentMisc());
	}

    public JContractComponentsMiscellaneous(DataEntryFormIC dataEntryFormIC) {
        super(dataEntryFormIC);
        setCurrentObject(new ContractComponentMisc());
    }
    
    /**
     * Builds the widgets and attaches each compliancy label to its field; res must already be
     * loaded, which jbInit does first.
     */
    private void initialize() {
        //flMiscellaneous
        flMiscellaneous = new JABSFaddingLabel();
        flMiscellaneous.setText(res.getString("flMiscellaneous"));
        flMiscellaneous.setName("flMiscellaneous");
        //lblCustomerRelated
        lblCustomerRelated = new JABSCompliancyLabel();
        lblCustomerRelated.setText(res.getString("lblCustomerRelated"));
        lblCustomerRelated.setName("lblCustomerRelated");
        //cmbCustomerRelated
        cmbCustomerRelated = (new JContractComponentsMiscellaneous.CustomerRelatedComboModel()).createComboBox(IContractFields.FIELDS.cmbCustomerRelated.getName());
        cmbCustomerRelated.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        cmbCustomerRelated.setNotNull(false);
        cmbCustomerRelated.setName(IContractFields.FIELDS.cmbCustomerRelated.getName());
        lblCustomerRelated.setCompliancyLabelFor(cmbCustomerRelated);   
        //lblSoilCount
        lblSoilCount = new JABSCompliancyLabel();
        lblSoilCount.setName("lblSoilCount");
        //cbSoilCount
        cbSoilCount = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbSoilCount.getName());
        cbSoilCount.setText(res.getString("cbSoilCount"));
        lblSoilCount.setCompliancyLabelFor(cbSoilCount);
        //lblInternetOrdering
        lblInternetOrdering = new JABSCompliancyLabel();
        lblInternetOrdering.setName("lblInternetOrdering");
        //cbInternetOrdering
        cbInternetOrdering = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbInternetOrdering.getName());
        cbInternetOrdering.setText(res.getString("cbInternetOrdering"));
        lblInternetOrdering.setCompliancyLabelFor(cbInternetOrdering);

    }

	/**
	 * The bundle is loaded only if none is set yet, and initialize must come after it; line then
	 * places the heading in row 1 and customer-related, soil count and internet ordering in rows 2
	 * to 4, each with its label in column 1 and its field in column 2.
	 */
	public void jbInit() {

    	if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");
    	initialize();
        // initialise gridBagPanel
    	ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        int line = 1;
        
        gridBagPanel.addFilledComponent(flMiscellaneous, line++, 1, 6, 1, 2);
        gridBagPanel.addComponent(lblCustomerRelated, line , 1);
        gridBagPanel.addComponent(cmbCustomerRelated, line++, 2);        
        gridBagPanel.addComponent(lblSoilCount, line  , 1);
        gridBagPanel.addComponent(cbSoilCount, line++, 2);        
        gridBagPanel.addComponent(lblInternetOrdering, line , 1);
        gridBagPanel.addComponent(cbInternetOrdering, line++, 2);        
        
        this.setLayout(new BorderLayout());
        this.add(gridBagPanel, BorderLayout.NORTH);
	}
    
    /**
     * Nothing is shown until both the object and its parent are set. The combo is selected by the
     * stored int option value, for example 2 selects the entry whose text comes from the
     * txtRelatedToBillTo key.
     */
    protected void mapObjectToScreen(ContractComponentMisc ccms) {

        if (ccms == null || getParentObject() == null) return;

    	cmbCustomerRelated.setSelectedOption(ccms.getCustomerRelated());
    	
    	cbSoilCount.setSelected(ccms.isSoilCount());
    	cbInternetOrdering.setSelected(ccms.isInternetOrdering());
    }

    /**
     * Writes the selected option's int value and both check box states back, and does nothing for
     * a null object.
     */
    protected void mapScreenToObject(ContractComponentMisc ccms) {
        if (ccms == null) return;
        ccms.setCustomerRelated(cmbCustomerRelated.getSelectedOption());
    	ccms.setSoilCount(cbSoilCount.isSelected());
    	ccms.setInternetOrdering(cbInternetOrdering.isSelected());
    }
    
    /**
     * optionValues and optionText are parallel arrays from the base model: the value at an index
     * is the stored value and the text at the same index is what the user sees, so both must have
     * the same length and order.
     */
    public static class CustomerRelatedComboModel extends ABSCompliancyRBBtnGroupModel {
    	/**
    	 * Being a static nested class, the model loads its own copy of the bundle; the field
    	 * initializer runs before the constructor body, so res is ready when the texts are read.
    	 */
    	private ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");  
    	
    	public CustomerRelatedComboModel() {
    		// The value at each index equals the index itself, 0 to 5, so a stored value and its
    		// position in the list are the same number.
    		optionValues = new int[6];
            optionText = new String[6];
            
            optionValues[0] = 0;
            optionText[0] = res.getString("txtNotApplicable");
            optionValues[1] = 1;
            optionText[1] = res.getString("txtRelatedToThis");
            optionValues[2] = 2;
            optionText[2] = res.getString("txtRelatedToBillTo");
            optionValues[3] = 3;
            optionText[3] = res.getString("txtRelatedToMaster");
            optionValues[4] = 4;
            optionText[4] = res.getString("txtRelatedToCommonCustomer");
            optionValues[5] = 5;
            optionText[5] = res.getString("txtRelatedToOtherCustomer");
    	}    	
    }
}
