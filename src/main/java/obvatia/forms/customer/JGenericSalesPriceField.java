/*
 * Shows and edits a set of sales prices. Its behaviour depends on whether the current business
 * unit's plant has the TRADE module, which the constructor checks once. With TRADE, the parent's
 * full sales-price list is the data, the field text marks multiple prices when any volume exceeds
 * one, and the dialog table is dropped on each opening. Without TRADE, most calls pass to the
 * superclass and refresh removes general sales prices. Saving goes to the server for a stored
 * parent or into the parent object for an unsaved one (ID -1), then sets the parent's current
 * price.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.CustomerSalesPrice;
import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.customer.IPriceParent;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.models.customer.GenericSalesPriceTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JGenericSalesPriceField extends JGenericPriceField
{
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

	/**
	 * Stays false when the module check throws, so the field then behaves as without TRADE.
	 */
	private boolean hasTrade;

  public JGenericSalesPriceField(int type)
  {
    super(type);

		try
		{
			hasTrade = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant()
					.getCode(), "TRADE");
		}
		catch (Exception ex)
		{
			ExceptionHandler.handleWithLogOnly(ex, "Cannot check module TRADE");
		}
  }

	/**
	 * With TRADE the argument is ignored and the price comes from parentPO's sales prices; a null
	 * parentPO leaves the field unchanged. For example, volumes 1 and 10 give the multiple text
	 * rather than a single price.
	 */
	public void setGenericPrice(GenericPrice genericPrice)
	{
		if (!hasTrade)
			super.setGenericPrice(genericPrice);
		else if (parentPO != null)
		{
			ArrayList allSalesPrices = parentPO.getAllSalesPrices();
			if (allSalesPrices != null && allSalesPrices.size() > 0)
				if (isAVolumeBiggerThanOne(allSalesPrices))
				{
					super.setGenericPrice(null);
					setText(res.getString("_multiple_1"));
					// The colour comes from the first price only: BK_GENERAL if it has a general
					// price list, BK_SPECIFIC otherwise.
					setBackground((((GenericPrice)allSalesPrices.get(0)).getGeneralPriceList() != null ? BK_GENERAL : BK_SPECIFIC));
				}
				else
					super.setGenericPrice((GenericPrice)allSalesPrices.get(0));
			else
				super.setGenericPrice(null);
		}
	}

	/**
	 * Stops at the first volume above one; an empty list gives false.
	 */
	private boolean isAVolumeBiggerThanOne(ArrayList generalPrices)
	{
		Iterator it = generalPrices.iterator();
		while (it.hasNext())
		{
			GenericPrice gp = (GenericPrice)it.next();
			if (gp.getVolume() > 1)
				return (true);
		}

		return (false);
	}

  public void setParentPO(IPriceParent parentPO) throws Exception
  {
    closeDialog();

    this.parentPO = parentPO;
		if (hasTrade)
		{
			ArrayList allSalesPrices = parentPO.getAllSalesPrices();
			dataArray = allSalesPrices;
			// Null is enough here, since with TRADE setGenericPrice reads the prices from the new
			// parent.
			setGenericPrice(null);
			shouldRefresh = true;

			if (priceTable != null)
	      priceTable.setAccessLevel(accessLevel);
		}
		else
			super.setParentPO(parentPO);
  }

	/**
	 * Gives false only when both prices have the same volume and compareSQLDates finds equal start
	 * dates; volumes 1 and 10 on the same start date give true.
	 */
	public boolean checkOverlap(GenericPrice price1, GenericPrice price2)
	{
		if (price1.getVolume() != price2.getVolume())
			return (true);

		return (ABSUtil.compareSQLDates(price1.getStartDate(), price2.getStartDate()) != 0);
	}

  protected GenericPriceTable createPriceTable(JDialog dialog)
  {
    GenericSalesPriceTable gspt = new GenericSalesPriceTable(dialog, this);
    return(gspt);
  }

	public void refresh()
	{
		try
		{
			getRootPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// A priority of -1 clears the data before reloading.
			if (specificPriority == -1)
				setDataArray(null);

			// A parent with a real ID is loaded from the server; an unsaved one (ID -1) supplies
			// its own prices of type 4.
			if (((PersistentObject)parentPO).getID() != -1L)
				allCustomerPrices = ProxyAppServer.getInstance().getGarmentMgr().findAllSalesPrices((PersistentObject)parentPO);
			else
				allCustomerPrices = parentPO.getAllPrices(4);

			setDataArray(allCustomerPrices);
			// Without the trade module, general sales prices are not shown
			if (!hasTrade && allCustomerPrices != null && allCustomerPrices.size() > 0)
			{
				Iterator it = allCustomerPrices.iterator();
				while (it.hasNext())
				{
					if (it.next() instanceof GeneralSalesPrice)
						it.remove();
				}
			}

			// The parent receives the list after any general sales prices have been removed.
			parentPO.setAllSalesPrices(allCustomerPrices);
		}
		catch (Exception ex)
		{
			ExceptionHandler.handleWithDialog(ex, res.getString("Cannot_retrieve"));
		}
		finally
		{
			// Runs in finally, so the wait cursor is reset even when loading fails.
			getRootPane().setCursor(Cursor.getDefaultCursor());
		}
	}

	public void setEnabled(boolean enabled)
	{
		// With TRADE the passed flag is overridden: only access level 0 enables the field.
		if (hasTrade)
			enabled = (getAccessLevel() == 0);

		super.setEnabled(enabled);
	}

	public void saveChanges(ArrayList pricesToSave) throws Exception
	{
    Date currDate = new Date(System.currentTimeMillis());

		// A nonzero parentID is written onto the parent first, so the ID check below then sends
		// the save to the server.
		if (parentID != 0)
			((PersistentObject)parentPO).setID(parentID);

		if (((PersistentObject)parentPO).getID() != -1L)
		{
			ProxyAppServer.getInstance().getContractMgr().saveAllCustomerPrices(type, (PersistentObject)parentPO, pricesToSave);
			shouldRefresh = true;
	    GenericPrice gp = null;
	    // After a server save, the price valid today is fetched again rather than picked from
	    // pricesToSave.
	    gp = ProxyAppServer.getInstance().getContractMgr().findPrice(type, (PersistentObject)parentPO, ABSUtil.fromDateToLong(currDate));
	    setGenericPrice(gp);
		}
		else
		{
			// Starts from the shown price, or else from the first saved one. A price replaces it
			// when compareSQLDates ranks the current start -1 against the price's start and the
			// price's start -1 against today.
			GenericPrice currPrice = genericPrice;
			parentPO.setAllPrices(type, pricesToSave);

			if (pricesToSave != null && pricesToSave.size() > 0)
			{
				Iterator it = pricesToSave.iterator();
				while (it.hasNext())
				{
					GenericPrice price = (GenericPrice)it.next();

					if (currPrice == null)
						currPrice = price;

					if (ABSUtil.compareSQLDates(currPrice.getStartDate(), price.getStartDate()) == -1 &&
							ABSUtil.compareSQLDates(price.getStartDate(), currDate) == -1)
						currPrice = price;
				}
			}

			// The chosen price is raised to at least specificPriority, never lowered.
			if (currPrice != null && currPrice.getPriority() < specificPriority)
				currPrice.setPriority(specificPriority);

			setGenericPrice(currPrice);
		}

		// genericPrice is whatever setGenericPrice left; with TRADE that comes from the parent's
		// sales prices, not from currPrice.
		parentPO.setCurrentPrice(type, genericPrice);
	}

	public void openDialog()
	{
		// With TRADE any existing table is destroyed before the superclass opens the dialog.
		if (hasTrade && priceTable != null)
		{
			priceTable.actionDestroy();
			priceTable = null;
		}

		super.openDialog();
	}

  /**
   * Table for the dialog in which delete is enabled only for customer-specific rows, and deletes
   * and validation enforce a volume-1 price.
   */
  protected class GenericSalesPriceTable extends GenericPriceTable
	{
		protected JGenericPriceField field;

		protected GenericSalesPriceTable(JDialog f, JGenericPriceField field)
		{
			super(f, field);
			this.field = field;

			table.setNextRowOnEnter(true);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
			{
				public void valueChanged(ListSelectionEvent e)
				{
					actionSelectionChanged();
				}
			});
		}

		private void actionSelectionChanged()
		{
      // The selected view row is mapped to the model row before the price is looked up.
      int row = table.convertViewRowToModelRow(table.getSelectedRow());
			GenericPrice gp = (GenericPrice)getTableModel().getObjectAt(row);
			btnDelete.setEnabled(gp instanceof CustomerSalesPrice);
		}

    protected void createAddToolPanel()
    {
      res = ABSResourceBundle.getBundle("Prices_Res");

      addToolPanel = new JPanel();
      cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_active"));
      cbOnlyShowActive.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent ie)
        {
          // Sets the active-only filter and then reapplies the loaded list so the filter takes
          // effect.
          field.setOnlyActivePrice(cbOnlyShowActive.isSelected());
          field.setDataArray(allCustomerPrices);
        }
      });

      addToolPanel.add(cbOnlyShowActive);
    }

		protected TableColumnModel initTableColumnModel()
		{
			TableColumnModel tcm = new DefaultTableColumnModel();
			// Model columns 0 and 1 come first; column 4, if added, sits before columns 2 and 3.
			tcm.addColumn(new TableColumn(0, 130));
			tcm.addColumn(new TableColumn(1, 100));

			if (hasTrade)
			{
				boolean usesVolume = false;
				try
				{
					// The cast requires the parent to be a ProductListPerCustomer whenever TRADE
					// is present.
					ProductListPerCustomer plpc = (ProductListPerCustomer)JGenericSalesPriceField.this.getParentPO();
					usesVolume = ProxyAppServer.getInstance().getContractMgr().
																				 hasGeneralPriceListWithVolumePricing(plpc.getCustomerID(),
									plpc.getProduct().getID(), plpc.getSizeDefinition().getID());
				}
				catch (Exception ex)
				{
					// On failure the volume column is left out.
					ExceptionHandler.handle(ex);
					usesVolume = false;
				}

				if (usesVolume)
					tcm.addColumn(new TableColumn(4, 100));
			}

			tcm.addColumn(new TableColumn(2, 100));
			tcm.addColumn(new TableColumn(3, 210));
			return(tcm);
		}

		protected IABSTableModel initTableModel()
		{
			return(new GenericSalesPriceTableModel());
		}

		/**
		 * Scans in list order. The first general sales price accepts at once, and the first
		 * volume-1 price hands over to the superclass check. Volumes 5 then 1 reach
		 * super.validateRows; customer prices with volumes 5 and 10 only show the error and
		 * reload. An empty or null list passes.
		 */
		protected boolean validateRows()
		{
			if (allCustomerPrices == null || allCustomerPrices.size() == 0)
				return (true);

			Iterator it = allCustomerPrices.iterator();
			while (it.hasNext())
			{
				GenericPrice gp = (GenericPrice)it.next();
				if (gp instanceof GeneralSalesPrice)
					return (true);

				if (gp.getVolume() == 1)
					return (super.validateRows());
			}

			JOptionPane.showMessageDialog(this, res.getString("noPriceForVolume1"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
			JGenericSalesPriceField.this.refresh();
			return (false);
		}

		// A price with volume 1 may only be deleted if another one with volume 1 remains
		private boolean checkTableRows()
		{
			GenericPrice price = (GenericPrice)tableModel.getObjectAt(table.convertViewRowToModelRow(table.getSelectedRow()));
			// A single-price list always allows the delete. For volumes 1 and 10, deleting the
			// volume-1 price fails because no other price with volume 1 and a different ID exists.
			if (price.getVolume() <= 1 && allCustomerPrices.size() > 1)
			{
				Iterator it = allCustomerPrices.iterator();
				while (it.hasNext())
				{
					GenericPrice p = (GenericPrice)it.next();
					if (p.getVolume() == 1 && (p.getID() != price.getID()))
						return (true);
				}

				JOptionPane.showMessageDialog(this, res.getString("cannotDeleteVolume"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return (false);
			}

			return (true);
		}

		protected boolean validateDelete()
		{
			return (checkTableRows());
		}

		protected void deleteRow(int modelIndex) throws Exception
		{
			super.deleteRow(modelIndex);
			// Reloads after the delete so allCustomerPrices and the parent match the server again.
			JGenericSalesPriceField.this.refresh();
		}
  }
}
