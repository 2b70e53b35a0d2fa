/*
 * Shows a general price list whose products table is a GeneralSalesPriceTable. When the database
 * code is "BNL", the list coded "1" gets access level 1 and other lists copy the parent form's
 * level.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;

public class JGeneralPriceListSales extends JGenericPriceList
{
	private boolean isCustomerBNL;

	public JGeneralPriceListSales()
	{
		super(4);
		try
		{
			// Any failure while asking the server leaves the flag false.
			isCustomerBNL = ProxyAppServer.getInstance().getDatabaseCode().equals("BNL");
		}
		catch (Exception e)
		{
			isCustomerBNL = false;
		}
	}
	
	protected void initialize()
	{
		super.initialize();
		productsTable = new GeneralSalesPriceTable(this);
		productsTable.setPreferredSize(new java.awt.Dimension(400, 300));
	}	
	
	protected void mapObjectToScreen(PersistentObject po)
	{
		super.mapObjectToScreen(po);
		GeneralPriceList gpl=(GeneralPriceList) po;
		if(isCustomerBNL)
		{
			if (gpl != null && gpl.getCode().equals("1"))
			{
				setAccessLevel(1);
			}
			else
			{
				if(getParentPresObj() != null)
				{
					setAccessLevel(getParentPresObj().getAccessLevel());
				}
			}
		}
		// The volume price checkbox is visible only when the inherited hasTrade is true.
		cbUseVolumePrice.setVisible(hasTrade);
	}
	
}
