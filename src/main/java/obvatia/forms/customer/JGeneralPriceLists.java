/*
 * Builds a tab pane of nine general price tables (wash, rent, replacement, sales, weight, emblem,
 * repair, insurance and special charges). Each table is filled lazily through populateForTab: wash
 * on its first mouse click, the others on their first focus gain. A per-tab flag then stops later
 * events from reloading it. Module checks on the current plant only choose the caption of the
 * insurance tab. The persistence methods do nothing and load returns null, so this form only
 * displays what its tables load.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class JGeneralPriceLists extends JABSPresentationObject
{
  ABSResourceBundle res;
	protected JTabbedPane mainPanel;
	
	/**
	 * The tables are created in initialize; their tab positions 0 to 8 match the indexes that
	 * populateForTab switches on.
	 */
	protected GeneralPriceListWashTable washPricesTable;
	protected GeneralPriceListRentTable rentPricesTable;
	protected GeneralPriceListReplacementTable replacementPricesTable;
	protected GeneralPriceListSalesTable salesPricesTable;
	protected GeneralPriceListWeightTable weightPricesTable;
	protected GeneralPriceListEmblemTable emblemPricesTable;
	protected GeneralPriceListRepairTable repairPricesTable;
	protected GeneralPriceListInsuranceTable insurancePricesTable;
	protected GeneralPriceListSpecialChargeTable specialChargesPricesTable;
	
	/**
	 * Each flag turns true after that tab's first populate and is never reset here, so the
	 * listeners load each table at most once; direct calls to populateForTab still reload.
	 */
	private boolean washTabWasPopulated = false;
	private boolean rentTabWasPopulated = false;
	private boolean replacementTabWasPopulated = false;
	private boolean salesTabWasPopulated = false;
	private boolean weightTabWasPopulated = false;
	private boolean emblemTabWasPopulated = false;
	private boolean repairTabWasPopulated = false;
	private boolean insuranceTabWasPopulated = false;
	private boolean specialChargesTabWasPopulated = false;
	private boolean hasImageCare;
	private boolean hasEasyCare;

	protected void mapObjectToScreen(PersistentObject po)
	{
	}
	
	/**
	 * Each case reads the selected row, repopulates, reapplies that same row index and marks the
	 * tab loaded; an index outside 0 to 8 does nothing.
	 */
	protected void populateForTab(int index)
	{
		switch(index)
		{
			case 0:
				int rowWash = washPricesTable.getTable().getSelectedRow();
				washPricesTable.populate();
				washPricesTable.getTable().setRowSelectionInterval(rowWash,rowWash);
				washTabWasPopulated = true;
				break;
			case 1:
				int rowRent = rentPricesTable.getTable().getSelectedRow();
				rentPricesTable.populate();
				rentPricesTable.getTable().setRowSelectionInterval(rowRent,rowRent);
				rentTabWasPopulated = true;
				break;
			case 2:
				int rowReplacement = replacementPricesTable.getTable().getSelectedRow();
				replacementPricesTable.populate();
				replacementPricesTable.getTable().setRowSelectionInterval(rowReplacement,rowReplacement);
				replacementTabWasPopulated = true;
				break;
			case 3:
				int rowSales = salesPricesTable.getTable().getSelectedRow();
				salesPricesTable.populate();
				salesPricesTable.getTable().setRowSelectionInterval(rowSales,rowSales);
				salesTabWasPopulated = true;
				break;
			case 4:
				int rowWeight = weightPricesTable.getTable().getSelectedRow();
				weightPricesTable.populate();
				weightPricesTable.getTable().setRowSelectionInterval(rowWeight,rowWeight);
				weightTabWasPopulated = true;
				break;
			case 5:
				int rowEmblem = emblemPricesTable.getTable().getSelectedRow();
				emblemPricesTable.populate();
				emblemPricesTable.getTable().setRowSelectionInterval(rowEmblem,rowEmblem);
				emblemTabWasPopulated = true;
				break;
			case 6:
				int rowRepair = repairPricesTable.getTable().getSelectedRow();
				repairPricesTable.populate();
				repairPricesTable.getTable().setRowSelectionInterval(rowRepair,rowRepair);
				repairTabWasPopulated = true;
				break;
			case 7:
				int rowInsurancePrices = insurancePricesTable.getTable().getSelectedRow();
				insurancePricesTable.populate();
				insurancePricesTable.getTable().setRowSelectionInterval(rowInsurancePrices,rowInsurancePrices);
				insuranceTabWasPopulated = true;
				break;
			case 8:
				int rowSpecialCharge = specialChargesPricesTable.getTable().getSelectedRow();
				specialChargesPricesTable.populate();
				specialChargesPricesTable.getTable().setRowSelectionInterval(rowSpecialCharge,rowSpecialCharge);
				specialChargesTabWasPopulated = true;
				break;
		}
	}

	protected void mapScreenToObject(PersistentObject po)
	{
	}

	/**
	 * Nothing is loaded, stored, created or removed by this form itself.
	 */
	public PersistentObject load(long oID)
	{
		return null;
	}

	public void store()
	{
	}

	public void create()
	{
	}

	public void remove()
	{
	}

	/**
	 * Reports no change unconditionally, since this form holds no editable fields of its own.
	 */
	public boolean isSomethingChanged()
	{
		return false;
	}

	protected void initialize()
	{
    res = ABSResourceBundle.getBundle("GeneralPriceList_Res");
		JPanel panel= new JPanel();
	  panel.setLayout(new BorderLayout());

		// Each module flag starts false and stays false if the check throws; the failure is only
		// logged.
		hasImageCare = false;
    try {
			hasImageCare = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "IMAGECARE");
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, "Cannot check module IMAGECARE");
		}
    
		hasEasyCare = false;
    try {
			hasEasyCare = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "EASYCARE");
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, "Cannot check module EASYCARE");
		}
    
		// If any table construction throws, the stack trace is printed and the remaining tables,
		// the tab pane and the layout are not set up.
		try
		{
			washPricesTable = new GeneralPriceListWashTable(this);
			// Wash is the only table loaded on a mouse click rather than on focus.
			washPricesTable.getTable().addMouseListener(new MouseListener(){
				public void mouseClicked(MouseEvent e)
				{
					if(!washTabWasPopulated)
						populateForTab(0);
				}	
				public void mousePressed(MouseEvent e){}	
				public void mouseReleased(MouseEvent e){}	
				public void mouseEntered(MouseEvent e){}	
				public void mouseExited(MouseEvent e){}

			});

			rentPricesTable = new GeneralPriceListRentTable(this);
			// The other tables load on the first focus gain instead.
			rentPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!rentTabWasPopulated)
						populateForTab(1);
				}
			});

			replacementPricesTable = new GeneralPriceListReplacementTable(this);
			replacementPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!replacementTabWasPopulated)
						populateForTab(2);
				}
			});

			salesPricesTable = new GeneralPriceListSalesTable(this);
			salesPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!salesTabWasPopulated)
						populateForTab(3);
				}
			});

			weightPricesTable = new GeneralPriceListWeightTable(this);
			weightPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!weightTabWasPopulated)
						populateForTab(4);
				}
			});

			emblemPricesTable = new GeneralPriceListEmblemTable(this);
			emblemPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!emblemTabWasPopulated)
						populateForTab(5);
				}
			});

			repairPricesTable = new GeneralPriceListRepairTable(this);
			repairPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!repairTabWasPopulated)
						populateForTab(6);
				}
			});

			insurancePricesTable = new GeneralPriceListInsuranceTable(this);
			insurancePricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!insuranceTabWasPopulated)
						populateForTab(7);
				}
			});

			specialChargesPricesTable = new GeneralPriceListSpecialChargeTable(this);
			specialChargesPricesTable.getTable().addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e)
				{
					if(!specialChargesTabWasPopulated)
						populateForTab(8);
				}
			});
			
			// Tab order must match the indexes used by populateForTab.
			mainPanel = new JTabbedPane();
			mainPanel.addTab(res.getString("lblWash"), washPricesTable);
			mainPanel.addTab(res.getString("lblRent"), rentPricesTable);
			mainPanel.addTab(res.getString("lblReplacement"), replacementPricesTable);
			mainPanel.addTab(res.getString("lblSales"), salesPricesTable);
			mainPanel.addTab(res.getString("lblWeight"), weightPricesTable);
			mainPanel.addTab(res.getString("lblEmblem"), emblemPricesTable);
			mainPanel.addTab(res.getString("lblRepair"), repairPricesTable);
		
			// Only the caption differs: IMAGECARE takes precedence, so a plant with both modules
			// shows "lblImageCare".
			if (hasImageCare)
			{
				mainPanel.addTab(res.getString("lblImageCare"), insurancePricesTable);				
			}
			else if (hasEasyCare)
			{
				mainPanel.addTab(res.getString("lblEasyCare"), insurancePricesTable);
			}
			else mainPanel.addTab(res.getString("lblInsurance"), insurancePricesTable);
			
			mainPanel.addTab(res.getString("lblSpecialCharge"), specialChargesPricesTable);

			panel.add(mainPanel, BorderLayout.CENTER);
			setLayout(new java.awt.BorderLayout());
			add(panel, java.awt.BorderLayout.CENTER);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void jbInit()
	{
		initialize();
	}
}
