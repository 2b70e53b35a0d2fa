/*
 * Rent discount form built on JGeneralPFMDiscount. It starts with a new GeneralRentDiscount,
 * restricts the product search through setAllowedTypesOfMerchandize, and stamps type of rent 1 on
 * each save. Create, load, delete and update go through the contract manager's generic methods
 * with the GeneralRentDiscount class. jbInit lays out the inherited fields.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralRentDiscount;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;

import javax.swing.JLabel;

public class JGeneralRentDiscount extends JGeneralPFMDiscount 
{

	public JGeneralRentDiscount()
	{
		setCurrentObject(new GeneralRentDiscount());
		srfProduct.setAllowedTypesOfMerchandize(2,1);
	}

	protected void mapScreenToObject(PersistentObject po) 
	{
		super.mapScreenToObject(po);
		GeneralRentDiscount generalrentdiscount = (GeneralRentDiscount) po;

		// Set after the inherited mapping, so every rent discount is saved with type of rent 1
		// whatever the screen shows.
		generalrentdiscount.setTypeOfRent(new Integer(
			1)
			.byteValue());
	}

	public void create() throws Exception 
	{
		// The ID returned by genericCreate is written back onto the same object, so the later
		// store and remove calls act on that record.
		PersistentObject po = getCurrentObject();
		po.setID(ProxyAppServer.getInstance().getContractMgr()
			.genericCreate(po));
	}

	public PersistentObject load(long id) throws Exception 
	{
		return ProxyAppServer.getInstance()
			.getContractMgr()
			.genericLoad(id, GeneralRentDiscount.class);
	}

	/**
	 * Deletes by the current object's ID, so that object must already carry the ID assigned on
	 * create or load.
	 */
	public void remove() throws Exception 
	{
		ProxyAppServer.getInstance().getContractMgr().genericDelete(
			getCurrentObject().getID(),
			GeneralRentDiscount.class);
	}

	public void store() throws Exception 
	{
		ProxyAppServer.getInstance().getContractMgr().genericUpdate(
			getCurrentObject());
	}

	protected void jbInit() 
	{
		initialize();
		
		gridBagPanel = new ABSGridBagPanel();
		gridBagPanel.addComponent(lblDiscountList,1,1);
		gridBagPanel.addFilledComponent(txtDiscountList,1,2,2,1,2);
		gridBagPanel.addComponent(lblProduct,2,1);
		gridBagPanel.addFilledComponent(srfProduct,2,2,2,1,2);
		gridBagPanel.addComponent(lblSizeDefinition,3,1);
		gridBagPanel.addFilledComponent(cmbSizeDefinition,3,2,2,1,2);
		gridBagPanel.addComponent(lblFinishingMethod,4,1);
		gridBagPanel.addFilledComponent(cmbFinishingMethod,4,2,2,1,2);
		gridBagPanel.addComponent(lblDiscount,5,1);
		gridBagPanel.addComponent(txtDiscount,5,2);
		// A plain "%" label sits beside the discount field to mark its unit.
		gridBagPanel.addComponent(new JLabel("%"),5,3);
		gridBagPanel.addComponent(lblStartDate,6,1);
		gridBagPanel.addComponent(dfStartDate,6,2,2,1);
		
		setLayout(new java.awt.BorderLayout());
		add(gridBagPanel, java.awt.BorderLayout.CENTER);
	}
}
