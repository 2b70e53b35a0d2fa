/*
 * Swing panel for editing the invoicing and statement settings held in a ContractComponentBilling.
 * jbInit must run before anything else: it loads the resource bundle, lets initialize build every
 * widget, and lays them out in a grid one row per setting. mapObjectToScreen copies the billing
 * object into the widgets, taking decimal places and currency code from the parent Contract, and
 * mapScreenToObject copies the widgets back. The send-statement radio group drives the statement
 * frequency combo through SendStatementChangeListener: option 1 makes the frequency editable and
 * required, and options 2 and 3 disable it and clear it.
 */
package obvatia.forms.customer;

import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractComponentBilling;
import obvatia.bl.customer.IContractFields;
import obvatia.forms.billing.InvoiceFrequencyComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSCompliancyRBBtnGroup;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCompliancyCheckBox;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSCompliancyRealTextField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JAbsPresentationObjectForCompliency;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Both constructors start with an empty ContractComponentBilling as the current object, so the
 * panel has something to map before real data is loaded.
 */
public class JContractComponentsInvoiceUSSettings extends JAbsPresentationObjectForCompliency<ContractComponentBilling> {

    /**
     * Loaded in jbInit before initialize runs; initialize reads every label text from it and would
     * fail on a null bundle.
     */
    private ABSResourceBundle res;
    private JABSFaddingLabel flInvoicingUS;               
    private JABSCompliancyLabel lblInvoiceFrequency;  
    private InvoiceFrequencyComboBox cmbInvoiceFrequency;
    private JABSCompliancyLabel lblMinInvoiceAmount;
    private JABSCompliancyRealTextField txtMinInvoiceAmount;
    private JABSCompliancyLabel lblSendStatementByFax;
    private JABSCompliancyLabel lblSendStatementByEmail;
    private JABSCompliancyCheckBox cbSendByEmailStat; 
    private JABSCompliancyCheckBox cbSendByFaxStat; 
    private JABSRedisplayField txtMinInvoiceAmountCurrency;
    private JABSCompliancyLabel lblSendStatement;
    private ABSCompliancyRBBtnGroup rbSendStatement;                
    private JABSCompliancyLabel lblFrequencyStatement;              
    private InvoiceFrequencyComboBox	cmbFrequencyStatement;  
    private JABSCompliancyLabel lblAttachInvoice;                   
    private JABSCompliancyCheckBox cbAttachInvoice;                 
    private JABSCompliancyLabel lblStatementPerCustomer;            
    private JABSCompliancyCheckBox cbStatementPerCustomer;          
    
    
	public JContractComponentsInvoiceUSSettings() {
        super();
        setCurrentObject(new ContractComponentBilling());
    }

    public JContractComponentsInvoiceUSSettings(DataEntryFormIC dataEntryFormIC) {
        super(dataEntryFormIC);
        setCurrentObject(new ContractComponentBilling());
    }
    /**
     * Builds and configures each widget and attaches each compliancy label to its field; it
     * assumes res is already set, which jbInit ensures.
     */
    private void initialize() {
        //flInvoicingUS
        flInvoicingUS = new JABSFaddingLabel();
        flInvoicingUS.setText(res.getString("flInvoicingUS"));
        flInvoicingUS.setName("flInvoicingUS");
        //lblInvoiceFrequency
        lblInvoiceFrequency = new JABSCompliancyLabel();
        lblInvoiceFrequency.setText(res.getString("lblFrequency"));
        lblInvoiceFrequency.setName("lblInvoiceFrequency");
        //cmbInvoiceFrequency
        cmbInvoiceFrequency = InvoiceFrequencyComboBox.createEmptyComboBox();
        cmbInvoiceFrequency.setOptimiseCombo(true);
        cmbInvoiceFrequency.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        cmbInvoiceFrequency.setNotNull(false);
        // The invoice combo is refreshed for the current business unit with argument 1, and the
        // statement combo further down uses 2, so the two lists are filled separately.
        cmbInvoiceFrequency.refresh(ABSSettings.getCurrentBusinessUnit(), 1, true);
        cmbInvoiceFrequency.setName(IContractFields.FIELDS.cmbInvoiceFrequency.getName());
        lblInvoiceFrequency.setCompliancyLabelFor(cmbInvoiceFrequency);
        //lblSendStatementByFax
        lblSendStatementByFax = new JABSCompliancyLabel();
        lblSendStatementByFax.setName("lblSendStatementByFax");
        //cbSendByFaxStat
        cbSendByFaxStat = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbSendByFaxStat.getName());
        cbSendByFaxStat.setText(res.getString("cbSendByFax_Text"));
        lblSendStatementByFax.setCompliancyLabelFor(cbSendByFaxStat);
        //lblSendStatementByEmail
        lblSendStatementByEmail = new JABSCompliancyLabel();
        lblSendStatementByEmail.setName("lblSendStatementByEmail");
        //cbSendByEmailStat
        cbSendByEmailStat = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbSendByEmailStat.getName());
        cbSendByEmailStat.setText(res.getString("cbSendByEmail_Text"));
        lblSendStatementByEmail.setCompliancyLabelFor(cbSendByEmailStat); 
        //lblMinInvoiceAmount
        lblMinInvoiceAmount = new JABSCompliancyLabel();
        lblMinInvoiceAmount.setText(res.getString("lblMinInvoiceAmount_Text"));       
        //txtMinInvoiceAmount
        txtMinInvoiceAmount = new JABSCompliancyRealTextField(IContractFields.FIELDS.txtMinInvoiceAmount.getName(), 9, 2);
        txtMinInvoiceAmount.setFractionDigits(2);
        txtMinInvoiceAmount.setPositive(true);
        txtMinInvoiceAmount.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtMinInvoiceAmount.setNotNull(false);
        // an emptied amount falls back to zero
        txtMinInvoiceAmount.addFocusListener(new java.awt.event.FocusListener() {
            public void focusLost(FocusEvent e) {
                if (txtMinInvoiceAmount.getText() == null || txtMinInvoiceAmount.getText().equals(""))
                    txtMinInvoiceAmount.setValue(new Double(0.00D));
            }

            public void focusGained(FocusEvent e) {
            }
        });
        lblMinInvoiceAmount.setCompliancyLabelFor(txtMinInvoiceAmount);
        //txtMinInvoiceAmountCurrency
        txtMinInvoiceAmountCurrency = new JABSRedisplayField();
        txtMinInvoiceAmountCurrency.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        //lblSendStatement
        lblSendStatement = new JABSCompliancyLabel();
        lblSendStatement.setText(res.getString("lblSendStatement_Text"));
      //rbSendStatement
        rbSendStatement = (new JCustomerInner.SendStatementRBBtnGroup()).createABSRBBtnGroup(IContractFields.FIELDS.rbSendStatement.getName());
        rbSendStatement.addPropertyChangeListener(new SendStatementChangeListener());
        lblSendStatement.setCompliancyLabelFor(rbSendStatement);        
        //lblFrequencyStatement
        lblFrequencyStatement = new JABSCompliancyLabel(res.getString("lblStatement_frequency"));
        //cmbFrequencyStatement
        cmbFrequencyStatement = InvoiceFrequencyComboBox.createEmptyComboBox();
        cmbFrequencyStatement.setOptimiseCombo(true);
        cmbFrequencyStatement.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        cmbFrequencyStatement.setName(IContractFields.FIELDS.cmbFrequencyStatement.getName());
        cmbFrequencyStatement.refresh(ABSSettings.getCurrentBusinessUnit(), 2, true);
        lblFrequencyStatement.setCompliancyLabelFor(cmbFrequencyStatement);     
        lblFrequencyStatement.setLabelFor(cmbFrequencyStatement);        
        //cbAttachInvoice
        lblAttachInvoice = new JABSCompliancyLabel();
        cbAttachInvoice = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbAttachInvoice.getName());
        cbAttachInvoice.setText(res.getString("cbAttachInvoice_Text"));
        lblAttachInvoice.setCompliancyLabelFor(cbAttachInvoice);
        //lblStatementPerCustomer
        lblStatementPerCustomer = new JABSCompliancyLabel();
        //cbStatementPerCustomer
        cbStatementPerCustomer = new JABSCompliancyCheckBox(IContractFields.FIELDS.cbStatementPerCustomer.getName());
        cbStatementPerCustomer.setText(res.getString("cbStatementPerCustomer_Text"));
        lblStatementPerCustomer.setCompliancyLabelFor(cbStatementPerCustomer);
    }

    /**
     * The bundle is loaded only when res is still null, so a bundle set earlier is kept;
     * initialize must follow this step because it reads labels from res.
     */
    public void jbInit() {

    	if (res == null) res = ABSResourceBundle.getBundle("ContractComponents_Res");     
    	initialize();
        // initialise gridBagPanel
    	ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
        // line is the grid row: a label and its field share a row, and the field's line++ moves to
        // the next one, so the rows run 1 heading, 2 invoice frequency, 3 fax, 4 email, 5 minimum
        // amount, 6 to 8 the three send-statement buttons, 9 statement frequency, 10 attach
        // invoice and 11 statement per customer.
        int line = 1;
        
		gridBagPanel.addFilledComponent(flInvoicingUS, line++, 1, 3, 1, 2);
		gridBagPanel.addComponent(lblInvoiceFrequency, line, 1);
		gridBagPanel.addComponent(cmbInvoiceFrequency, line++, 2);        
		gridBagPanel.addComponent(lblSendStatementByFax, line, 1);
		gridBagPanel.addComponent(cbSendByFaxStat, line++, 2);        
		gridBagPanel.addComponent(lblSendStatementByEmail, line, 1);
		gridBagPanel.addComponent(cbSendByEmailStat, line++, 2);
		gridBagPanel.addComponent(lblMinInvoiceAmount, line, 1);
		// The amount field and its currency code sit in one left-aligned flow panel so both share
		// the single grid cell of column 2.
		final JPanel minInvoiceAmountPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		minInvoiceAmountPanel.add(txtMinInvoiceAmount);
		minInvoiceAmountPanel.add(txtMinInvoiceAmountCurrency);
		gridBagPanel.addComponent(minInvoiceAmountPanel, line++, 2);

        gridBagPanel.addComponent(lblSendStatement, line, 1);
		// Each radio button gets its own row in column 2, while the send-statement label appears
		// only on the first of these rows.
		gridBagPanel.addComponent(rbSendStatement.getRBButton(1), line++, 2); 
        gridBagPanel.addComponent(rbSendStatement.getRBButton(2), line++, 2); 
        gridBagPanel.addComponent(rbSendStatement.getRBButton(3), line++, 2);   
        
        gridBagPanel.addComponent(lblFrequencyStatement, line, 1);
        gridBagPanel.addComponent(cmbFrequencyStatement, line++, 2);
        
        gridBagPanel.addComponent(lblAttachInvoice, line, 1);
        gridBagPanel.addComponent(cbAttachInvoice, line++, 2);
                
        gridBagPanel.addComponent(lblStatementPerCustomer, line , 1);
        gridBagPanel.addComponent(cbStatementPerCustomer, line++, 2);
            
        this.setLayout(new BorderLayout());
        this.add(gridBagPanel, BorderLayout.NORTH);
	}

    /**
     * Nothing is shown until both the billing object and its parent are set; the parent is cast to
     * Contract, so any other parent type throws ClassCastException.
     */
    protected void mapObjectToScreen(ContractComponentBilling ccb) {

        if (ccb == null || getParentObject() == null)
            return;
        
        Contract contract = (Contract)getParentObject();
     

        rbSendStatement.setSelectedValue(ccb.getSendStatement());

        // The stored frequency is only selected when present, so a null frequency leaves the
        // combo's current selection alone.
        if (ccb.getStatementFrequency() != null) 
            cmbFrequencyStatement.setSelectedItem(ccb.getStatementFrequency());
        
        // If selecting the stored frequency left the combo empty, the item is not in the list; it
        // is loaded by its ID through the billing manager, added to the combo model and then
        // selected.
        if (ccb.getStatementFrequency() != null && cmbFrequencyStatement.getSelectedItem() == null) {
            //Invoice Frequency is not in the combo, e.g. one from another Business Unit
            try {
                InvoiceFrequency freq = (InvoiceFrequency)ProxyAppServer.getInstance().getBillingMgr().genericLoad(ccb.getStatementFrequency().getID(), InvoiceFrequency.class);
                ((ABSPOTableModel)cmbFrequencyStatement.getModel()).addObject(freq);
                cmbFrequencyStatement.setSelectedItem(freq);
            } catch (Exception e) {
                // A failed load goes to the shared exception handler, and the combo then stays
                // without a selection.
                ExceptionHandler.handle(e);
            }
        }
                      
        //depend on SendStatement Selection        
        if(rbSendStatement.getSelectedValue() == 1){
            if(rbSendStatement.getRBButton(1).isEnabled()) {
                cmbFrequencyStatement.setEnabled(true);
                cmbFrequencyStatement.setNotNull(true);
            }            
        }else{
            cmbFrequencyStatement.setEnabled(false);
            cmbFrequencyStatement.setNotNull(false);
        }      

 		cbAttachInvoice.setSelected(ccb.isAttachInvoiceCopies());
 		cbStatementPerCustomer.setSelected(ccb.isStatementPerCustomer());
 		cbSendByEmailStat.setSelected(ccb.isSendStatementByEmail());
 		cbSendByFaxStat.setSelected(ccb.isSendStatementByFax());
 		cmbInvoiceFrequency.setSelectedItem(ccb.getInvoiceFrequency());
 		
         // The fraction digits are set before the amount is shown so the value appears with the
         // currency's precision; without a currency both the digits and the currency text keep
         // their previous values.
         if (contract.getCurrency() != null){
             txtMinInvoiceAmount.setFractionDigits(contract.getCurrency().getInvoiceAmountDecimals());
             txtMinInvoiceAmountCurrency.setText(contract.getCurrency().getCode());  
         }
         
 		txtMinInvoiceAmount.setValue(ccb.getMinInvoiceAmount());
        
    }

    /**
     * Reads every widget back into the object and does nothing when it is null. The statement
     * frequency can be null after option 2 or 3, because the listener clears the combo, and the
     * minimum amount is zero rather than empty once the field has lost focus.
     */
    protected void mapScreenToObject(ContractComponentBilling ccb) {
    	if (ccb == null) return;
        ccb.setSendStatement(rbSendStatement.getSelectedValue());
        ccb.setStatementFrequency((InvoiceFrequency)cmbFrequencyStatement.getSelectedItem());
        ccb.setAttachInvoiceCopies(cbAttachInvoice.isSelected());
        ccb.setStatementPerCustomer(cbStatementPerCustomer.isSelected());
        ccb.setSendStatementByEmail(cbSendByEmailStat.isSelected());
        ccb.setSendStatementByFax(cbSendByFaxStat.isSelected());
        ccb.setInvoiceFrequency((InvoiceFrequency)cmbInvoiceFrequency.getSelectedItem());
        ccb.setMinInvoiceAmount(txtMinInvoiceAmount.getValue());   
    }
    
    // option 1 enables the statement frequency, options 2 and 3 disable and clear it
    protected class SendStatementChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Only events whose source is the radio group are handled, whatever property changed.
            if (evt.getSource() == rbSendStatement) {
                switch (rbSendStatement.getSelectedValue()) {
                case 1:                
                    // The current frequency is read and, when one is selected, selected again, so
                    // switching back to option 1 keeps a frequency that is still in the combo.
                    InvoiceFrequency stFreq = null;      
                    if(cmbFrequencyStatement.getSelectedItem() != null)
                    	stFreq = (InvoiceFrequency)cmbFrequencyStatement.getSelectedItem();
                    if(stFreq != null){
                    	cmbFrequencyStatement.setSelectedItem(stFreq);                    	
                    }
                    // A disabled button 1 disables the combo and drops its required flag, so a
                    // frequency is never demanded for an option the user cannot pick.
                    if(rbSendStatement.getRBButton(1).isEnabled()) {
                    	cmbFrequencyStatement.setEnabled(true);
                    	cmbFrequencyStatement.setNotNull(true);            
                    } else {
                    	cmbFrequencyStatement.setEnabled(false);
                    	cmbFrequencyStatement.setNotNull(false);
                    }
                    break;
                // Options 2 and 3 are handled the same way: the combo is disabled, no longer
                // required and cleared, so mapScreenToObject then stores a null frequency. Values
                // other than 1, 2 and 3 leave the combo untouched.
                case 2:
                	cmbFrequencyStatement.setEnabled(false);
                	cmbFrequencyStatement.setNotNull(false);
                	cmbFrequencyStatement.setSelectedItem(null);
                    break;
                case 3:
                	cmbFrequencyStatement.setEnabled(false);
                	cmbFrequencyStatement.setNotNull(false);
                	cmbFrequencyStatement.setSelectedItem(null);
                    break;
                }                
            }
        }

    }
}
