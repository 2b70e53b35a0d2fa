/*
 * Combo box of turnover groups backed by TurnoverGroupComboModel, filled from the billing manager
 * through several query variants. Static factories fetch active groups, optionally with extra
 * filters, before constructing the box; instance refresh methods later replace the model's data.
 * refresh(long) and refreshExcludingDefinedForTaxes share the taxGroupID and taxGroupIDSet cache:
 * with optimiseCombo on, a repeat call for the same id skips the query, and removeAllItems resets
 * the cache. The refresh methods pass errors to ExceptionHandler and still call setDataArray in
 * finally, so a failed fetch hands the model null.
 */
package obvatia.forms.billing;

import obvatia.bl.billing.TurnoverGroup;
import obvatia.models.billing.TurnoverGroupComboModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

public class TurnoverGroupComboBox extends JABSComboBox
{

	private TurnoverGroupComboModel	turnoverGroupTableModel;

	private TurnoverGroupComboBox(TurnoverGroupComboModel turnoverGroupTableModel)
	{
		super(turnoverGroupTableModel);
		this.turnoverGroupTableModel = turnoverGroupTableModel;

		// Factory-built boxes turn off the inherited optimiseCombo, so the id cache never skips a
		// query for them; the public constructor keeps the inherited value.
		optimiseCombo = false;
	}

	public TurnoverGroupComboBox()
	{
		super(new TurnoverGroupComboModel());
		// The model is read back through getModel() because it was created inline in the super
		// call.
		turnoverGroupTableModel = (TurnoverGroupComboModel) getModel();
	}


	public static TurnoverGroupComboBox createComboBox()
	{
		return createComboBox(true);
	}

	public static TurnoverGroupComboBox createComboBox(boolean withPopulate)
	{
		ArrayList data = null;
		// The if covers the whole try; with false, data stays null and the box starts without
		// fetched rows.
		if (withPopulate)
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}

		TurnoverGroupComboModel turnoverGroupTM = new TurnoverGroupComboModel(data);
		return new TurnoverGroupComboBox(turnoverGroupTM);
	}

	public static TurnoverGroupComboBox createComboBoxWithNullTaxGroup()
	{
		ArrayList data = null;
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			sc.addCondition("taxGroup_id", 13, null, 9);
			data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}

		TurnoverGroupComboModel turnoverGroupTM = new TurnoverGroupComboModel(data);
		return new TurnoverGroupComboBox(turnoverGroupTM);

	}

	public static TurnoverGroupComboBox createComboBoxExcludingDefinedForTaxes()
	{
		ArrayList data = null;
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			sc.addCondition("excludeDefinedForTaxes", 1, "Y", 9);
			data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
		}

		TurnoverGroupComboModel turnoverGroupTM = new TurnoverGroupComboModel(data);
		return new TurnoverGroupComboBox(turnoverGroupTM);
	}


	/**
	 * Last tax group id requested, shared by refresh(long) and refreshExcludingDefinedForTaxes; only
	 * meaningful while taxGroupIDSet is true.
	 */
	private long taxGroupID = -1;

	/**
	 * Separates "never requested" from id -1, which is itself a valid argument meaning no
	 * tax-group filter.
	 */
	private boolean taxGroupIDSet = false;

	public void refresh(long taxGroupID)
	{
		if(optimiseCombo){
			// For example, refresh(5) then refresh(5) with optimiseCombo on returns at once, while
			// refresh(6) queries; the id is recorded before the query, so even a failed fetch is
			// treated as done for that id.
			if( taxGroupIDSet && this.taxGroupID == taxGroupID )	return;
		}
		this.taxGroupID = taxGroupID;
		taxGroupIDSet = true;
		ArrayList data = null;
		try {

			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			// A negative id drops the tax-group filter and lists all active groups.
			if (taxGroupID >= 0) sc.addCondition("taxGroup_id", 1, Long.valueOf(taxGroupID), 9);

			data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);

		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
			// The return still runs the finally block, so the model receives null.
			return;
		}
		finally{
			turnoverGroupTableModel.setDataArray(data);
		}
	}

	/**
	 * Filters by tax group code and neither reads nor updates the id cache.
	 */
	public void refresh(String taxGroupCode)
	{
		ArrayList data = null;
		try {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("active", 1, "Y", 9);
			sc.addCondition("taxgroup_code", 1, taxGroupCode, 9);

			data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);
		}
		catch (Exception ex) {
			ExceptionHandler.handle(ex);
			return;
		}
		finally{
			turnoverGroupTableModel.setDataArray(data);
		}
	}

    /**
     * Uses the same cache fields as refresh(long), so with optimiseCombo on, refresh(5) followed
     * by this call with 5 returns without querying and keeps the earlier list.
     */
    public void refreshExcludingDefinedForTaxes(long taxGroupID)
    {
        if(optimiseCombo)   {
            if( taxGroupIDSet && this.taxGroupID == taxGroupID ) return;
        }
        this.taxGroupID = taxGroupID;
        taxGroupIDSet = true;
        ArrayList data = null;
        try {

            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("active", 1, "Y", 9);
            if (taxGroupID >= 0) sc.addCondition("taxGroup_id", 1, Long.valueOf(taxGroupID), 9);
            sc.addCondition("excludeDefinedForTaxes", 1, "Y", 9);

            data = ProxyAppServer.getInstance().getBillingMgr().getAllTurnoverGroupsCombo(sc);
        }
        catch (Exception ex) {
            ExceptionHandler.handle(ex);
            return;
        }
        finally{
            turnoverGroupTableModel.setDataArray(data);
        }
    }



	/**
	 * The server chooses the rows itself, with no criteria built here; getModel() is the same
	 * object as the field for both constructors.
	 */
	public void refreshForNotLinkedToVATCodes()
	{
		ArrayList data = null;
		try {
			data = ProxyAppServer.getInstance().getBillingMgr()
					.getTurnoverGroupsNotLinkedToVATCodes();
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		finally {
			((TurnoverGroupComboModel) getModel()).setDataArray(data);
		}
	}

	public void refreshForPlant(long plantID)
	{
		ArrayList data = null;
		try {
			data = ProxyAppServer.getInstance().getBillingMgr().getTurnoverGroupsForPlant(plantID);
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		finally {
			((TurnoverGroupComboModel) getModel()).setDataArray(data);
		}
	}

	public void refreshForNotAllocatable()
	{
		ArrayList data = null;
		try {
			data = ProxyAppServer.getInstance().getBillingMgr().getTurnoverGroupsNotAllocatable();
		}
		catch (Exception e) {
			ExceptionHandler.handle(e);
			return;
		}
		finally {
			((TurnoverGroupComboModel) getModel()).setDataArray(data);
		}
	}



	/**
	 * Resetting the cache makes the next refresh(long) query again even for the previously used
	 * id.
	 */
	public void removeAllItems(){
		this.taxGroupID = -1;
		taxGroupIDSet = false;
		super.removeAllItems();
	}

	public TurnoverGroup getDefaultMiscTurnoverGroup()
	{
		try {
			TurnoverGroup tg = ProxyAppServer.getInstance().getBillingMgr().getDefaultMiscTurnoverGroup();
			return tg;
		} catch (Exception e) {
			ExceptionHandler.handle(e);
		}
		// Reached only after an exception has been handled.
		return null;
	}


}
