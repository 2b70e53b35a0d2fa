/*
 * Shows a general price list whose products table is a GeneralReplacementPriceTable, together with
 * the lists that use it. The constructor checks once whether the server's database code is "BNL",
 * and that flag sets the access level each time a list is displayed.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;

public class JGeneralPriceListReplacement extends JGenericPriceList
{
	private boolean isCustomerBNL;

	public JGeneralPriceListReplacement()
	{
		super(3);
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

	protected void mapObjectToScreen(PersistentObject po)
	{
		super.mapObjectToScreen(po);
		GeneralPriceList gpl = (GeneralPriceList)po;
		if (isCustomerBNL)
		{
			// Under the flag, the list coded "1" gets access level 1 and any other list copies its
			// parent form's level.
			if (gpl != null && gpl.getCode().equals("1"))
			{
				setAccessLevel(1);
			}
			else
			{
				if (getParentPresObj() != null)
				{
					setAccessLevel(getParentPresObj().getAccessLevel());
				}
			}
		}

		// Modes 1 and 4 clear the table before repopulating it.
		if (getMode() != 1 && getMode() != 4)
		{
			((GeneralReplacementPriceTable)productsTable).populate();
		}
		else
		{
			productsTable.clearTable();
			((GeneralReplacementPriceTable)productsTable).populate();
		}

		// Once the list has price lines its currency is locked.
		if (gpl.getPriceLines() != null && gpl.getPriceLines().size() > 0)
		{
			cmbCurrency.setEnabled(false);
		}
		else if (getAccessLevel() != 1)
			cmbCurrency.setEnabled(true);

		inUseByTable.setGeneralList(gpl);
		inUseByTable.populate();
	}

	protected void initialize()
	{
		super.initialize();
		productsTable = new GeneralReplacementPriceTable(this);
		productsTable.setPreferredSize(new java.awt.Dimension(400, 300));
	}
}
