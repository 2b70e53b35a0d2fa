package obvatia.forms.product;

import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.models.product.SupplierOrderingTermsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Shows ordering terms information for size, model or product<br>
 * <br>
 * This object is used for all objects that need to show order terms information.
 * To define which kind of object it will handle you can set <code>level</code>
 * <ul>
 *    <li>1 - Model
 *    <li>2 - Product
 *    <li>3 - Product Size
 * </ul>
 */
public class SupplierOrderingTermsTable extends JABSTablePanel {
	/**The level which indicates which type of object is the "master"*/
	public int level;
	/**A resource bundle used by this object*/
	protected ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
	/**If checked it shows only the active ordering terms*/
	protected JCheckBox cbOnlyShowActive;
	


	/**
	 * Call this constructor.
	 * @param parentPresentationObject the parent object for this one. This form requires to have access
	 * to the parent so the user can add an ordering term to the parent object
	 */
	public SupplierOrderingTermsTable(JABSPresentationObject parentPresentationObject) {
		super(false, 39);
		setTitle(res.getString("titleOrderingTerms"));
		// The access level is copied once from the parent, so later changes to the parent are not
		// followed.
		this.setAccessLevel(parentPresentationObject.getAccessLevel());
		this.setParentPresentationObject(parentPresentationObject);
		super.setDelFromDatabase(true);
	}

	public Collection getCollection(SelectionCriteria sc ) throws Exception{
		sc = getSelectionCriteria(sc);
		// Only onlyActive is removed before it is re-added from the checkbox state.
		SelectionCriteria.ConditionObject coActive = sc.getConditionForField("onlyActive");
		if(coActive != null){
			sc.removeCondition(coActive);
		}
		if(this.cbOnlyShowActive.isSelected()){
			sc.addCondition("onlyActive", 1, Boolean.valueOf(true), 9);		
		}		

		return ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc,
				AggSupplierOrderingTerms.class);
	}

	public void deleteRecord(long id) throws Exception{
		ProxyAppServer.getInstance().getProductMgr().genericDelete(id,
				AggSupplierOrderingTerms.class);
	}

	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		AggSupplierOrderingTermsDialog dlg = new AggSupplierOrderingTermsDialog(getAccessLevel(), tableModel);
		// The dialog gets the parent so a new ordering term can be added to the parent object.
		dlg.setParentPresentationObject(getParentPresentationObject());

		return dlg;
	}

	protected IABSTableModel initTableModel() {
		return new SupplierOrderingTermsTableModel();
	}

	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 100));//Model
		tcm.addColumn(new TableColumn(1, 100));//Min ordering quantity
		tcm.addColumn(new TableColumn(2, 100));//Average delivery time
		tcm.addColumn(new TableColumn(3, 100));//Date active
		tcm.addColumn(new TableColumn(4, 100));//date inactive
		
		return tcm;
	}

	/**
	 * Returns the ID of the parent object, taken from <code>getParentObject</code>:
	 * the supplier model, product or product size of the level
	 * @return the ID of currently loaded object
	 */
	public long getParentID(){
		return getParentObject().getID();
	}
	
	/**
	 * Populates the grid this object contains 
	 * @param data list of ordering terms
	 */
	public void populate(ArrayList data){
		SupplierOrderingTermsTableModel model = (SupplierOrderingTermsTableModel)tableModel;
		model.populate(data);
	}
	
	public void actionRefreshGrid() {
		try{
			SupplierOrderingTermsTableModel model = (SupplierOrderingTermsTableModel)tableModel;
			// If loading fails, the exception is raised before the rows are cleared, so the grid
			// keeps its old data.
			ArrayList<AggSupplierOrderingTerms> data = (ArrayList<AggSupplierOrderingTerms>)getCollection(null);
			// Rows are cleared before populating, so repeated refreshes do not stack copies.
			model.removeAllRows();
			model.populate(data);
		}catch(Exception ex){
			ExceptionHandler.handle(ex);
		}
	}

	/**
	 * Returns the selection criteria for this table and the current parent object
	 */
	protected SelectionCriteria getSelectionCriteria(SelectionCriteria sc) {
		// A null criteria is replaced by a new one, as actionRefreshGrid relies on. The parent
		// field depends on level: 1 is SUPPLIERMODEL, 2 is AGGSUPPLIERPRODUCT, 3 is
		// AGGSUPPLIERPRODUCTSIZE. Any other level adds no parent filter.
		if(sc == null)
			sc = new SelectionCriteria();
		if(level == 2){
			sc.addCondition("AGGSUPPLIERPRODUCT", 1, Long.valueOf(getParentID()), 9);
		}else if(level == 1){
			sc.addCondition("SUPPLIERMODEL", 1, Long.valueOf(getParentID()), 9);
		}else if(level == 3){
			sc.addCondition("AGGSUPPLIERPRODUCTSIZE", 1, Long.valueOf(getParentID()), 9);
		}
		
		return sc;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	public int getLevel() {
		return level;
	}
	protected void refreshToolbar(){
		super.refreshToolbar();
		super.adjustToolbarButtons(getAccessLevel() == 1);
	}
	/**
	 * Creates the special tool panel for this form, with the checkbox
	 */
	protected void createAddToolPanel(){
		super.addToolPanel = new JPanel();	
		res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
		cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_Show_Active"));
		cbOnlyShowActive.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						// The current criteria are reused, and getCollection adjusts the
						// onlyActive condition from the checkbox.
						SelectionCriteria sc = getCurrentSelectionCriteria();
						
						populate(sc);
					}
				});
		cbOnlyShowActive.setSelected(false);
		addToolPanel.add(cbOnlyShowActive);
	}
}
