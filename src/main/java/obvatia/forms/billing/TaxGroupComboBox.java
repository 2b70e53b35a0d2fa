/*
 * Combo box listing tax groups, shown as code and description, whose rows come from the billing
 * manager through the table model it keeps in a field. Each refresh variant builds selection
 * criteria, always an active flag and usually a country id, runs the query, and then hands the
 * result to the model's setDataArray. The TAXDEFINITION setting chooses the country: with "EU" the
 * first country flagged definetax is used, otherwise the customer's own country, and only if it
 * defines tax. createComboBox loads immediately from the current business unit's plant country,
 * while createEmptyComboBox leaves loading to the caller.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.TaxGroup;
import obvatia.bl.customer.Country;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

public class TaxGroupComboBox extends JABSComboBox
{

	private TaxGroupComboBoxModel	taxGroupTableModel;

	public TaxGroupComboBox(TaxGroupComboBoxModel taxGroupTableModel)
	{
		super(taxGroupTableModel);
		// Refresh methods write through this field instead of casting getModel().
		this.taxGroupTableModel = taxGroupTableModel;
	}

	public static TaxGroupComboBox createComboBox()
	{
		TaxGroupComboBoxModel taxGroupTM = new TaxGroupComboBoxModel(null);
		TaxGroupComboBox tgComboBox = new TaxGroupComboBox(taxGroupTM);
		tgComboBox.refresh();
		return tgComboBox;
	}

    public static TaxGroupComboBox createEmptyComboBox()
    {
        return new TaxGroupComboBox(new TaxGroupComboBoxModel(null));
    }

	public void refresh()
	{
    	// This lookup runs outside the try in refresh(Country), so exceptions raised here are not
    	// passed to ExceptionHandler.
    	Country country = ABSSettings.getCurrentBusinessUnit().getPlant().getCountry();
    	refresh(country);
	}

    public void refresh(Country countryOfCustomer)
    {
        ArrayList data = null;
        // Read before the try; hasTaxDefinitionEU catches its own errors, so a failed read counts
        // as non-EU.
        boolean taxDefinitionEU = hasTaxDefinitionEU();
        try {
        	SelectionCriteria scCountry = new SelectionCriteria();
            SelectionCriteria sc = null;
            scCountry.addCondition("definetax", 1, "Y", 9);
        	// In EU mode the customer's country is ignored and tax groups come from the first
        	// country whose definetax is Y; an empty list makes get(0) throw, the catch handles it
        	// and data stays null.
        	if (taxDefinitionEU) {
        		ArrayList countries = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(scCountry, Country.class);
        		if (countries != null) {
					sc = new SelectionCriteria();
					sc.addCondition("active", 1, "Y", 9);
					Country country = (Country)countries.get(0);
					sc.addCondition("country_id", 1, Long.valueOf(country.getID()), 9);
					data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll( sc, TaxGroup.class);
        		}
        	} else if (countryOfCustomer != null && countryOfCustomer.isDefineTax()) {
				// Non-EU mode queries only for a present customer country that defines tax;
				// otherwise data stays null.
				sc = new SelectionCriteria();
				sc.addCondition("active", 1, "Y", 9);
                sc.addCondition("country_id", 1, Long.valueOf(countryOfCustomer.getID()), 9);
            	data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll( sc, TaxGroup.class);
            }
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		// Runs after success or failure, so the model receives null whenever an exception occurred
		// or neither branch ran.
		taxGroupTableModel.setDataArray(data);
	}

	public static class TaxGroupComboBoxModel extends ABSCodeDescriptionTableModel
	{
		public TaxGroupComboBoxModel(ArrayList data)
		{
			super(data);
		}

		/**
		 * Rows are cast to TaxGroup, so the data list must hold only TaxGroup objects; column 0 is
		 * the code, 1 the description, and any other column yields null.
		 */
		public Object getValueAt(int row, int col)
		{
			switch (col) {
				case 0 :
					return ((TaxGroup) getObjectAt(row)).getCode();
				case 1 :
					return ((TaxGroup) getObjectAt(row)).getDescription();
			}
			return null;
		}
	}

	public void refreshForCustomer(long customerID)
	{
		ArrayList data = null;
		try {
			// Resolves the customer's country id from the CUSTOMER table keyed by CUSTOMER_ID;
			// unlike refresh(Country), this ignores TAXDEFINITION and the country's definetax
			// flag.
			long countryID = ProxyAppServer.getInstance().getHelperMgr().getIDByCode("CUSTOMER", "CUSTOMER_ID", "COUNTRY_ID", Long.valueOf(customerID));
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			sc.addCondition("country_id", 1, Long.valueOf(countryID), 9);
			data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll(sc, TaxGroup.class);
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		taxGroupTableModel.setDataArray(data);
	}

	/**
	 * Lets a caller supply an already fetched list without a server call.
	 */
	public void refresh(ArrayList data)
	{
		taxGroupTableModel.setDataArray(data);
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Enabling also marks the combo as requiring a value, and disabling removes that
		// requirement.
		setNotNull(enabled);
	}
	
	public boolean hasTaxDefinitionEU()
	{
		boolean taxDefinitionEU = false;
		try {
			// Case-sensitive match; any exception, including a missing setting whose null value
			// fails on equals, yields false.
			taxDefinitionEU = (ProxyAppServer.getInstance().getStringSettingValue("TAXDEFINITION").equals("EU"));
		} catch (Exception e) {
			taxDefinitionEU = false;
		}		
		return taxDefinitionEU;
	}
	
	public TaxGroup getDefaultMiscTaxGroup(long invLineTypeID) 
	{
		try {
			return ProxyAppServer.getInstance().getBillingMgr().getDefaultMiscTaxGroup(invLineTypeID);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		return null;
	}
	
	/**
	 * Chooses the country exactly as refresh(Country) does; the state and line-type filters below
	 * apply only in the non-EU branch.
	 */
	public void refreshForMiscellaneous(Country countryOfCustomer, long stateOfCustomer, int invoiceLineType)
	{
        ArrayList data = null;
        boolean taxDefinitionEU = hasTaxDefinitionEU();
        try {
            SelectionCriteria sc = null;
        	if (taxDefinitionEU) {
            	SelectionCriteria scCountry = new SelectionCriteria();
        		scCountry.addCondition("definetax", 1, "Y", 9);
        		ArrayList countries = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(scCountry, Country.class);
        		if (countries != null) {
					sc = new SelectionCriteria();
					sc.addCondition("active", 1, "Y", 9);
					Country country = (Country)countries.get(0);
					sc.addCondition("country_id", 1, Long.valueOf(country.getID()), 9);
					data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll( sc, TaxGroup.class);
        		}
        	} else if (countryOfCustomer != null && countryOfCustomer.isDefineTax()) {
				sc = new SelectionCriteria();
				sc.addCondition("active", 1, "Y", 9);
                sc.addCondition("country_id", 1, new Long(countryOfCustomer.getID()), 9);
                // Both extra filters are added only when a state is given (-1 means none) and the
                // line type is 15; for example state 7 with type 15 adds both, while state 7 with
                // type 12 filters by country alone.
                if (stateOfCustomer != -1 &&
                    invoiceLineType == 15)
                {
                    sc.addCondition("stateOfCustomer", 1, Long.valueOf(stateOfCustomer), 9);
                    sc.addCondition("invoicelineType", 1, Integer.valueOf(invoiceLineType), 9);

                }
            	data = ProxyAppServer.getInstance().getBillingMgr().genericGetAll( sc, TaxGroup.class);
            }
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}
		taxGroupTableModel.setDataArray(data);
	}

}
