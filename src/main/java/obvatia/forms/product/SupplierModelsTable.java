package obvatia.forms.product;

import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Timestamp;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel showing models for a specific supplier.<br>
 * <br>
 * This form contains a   {@link JABSTablePanel} with columns for this object and a <code>JCheckBox</code>
 * to hide inactive models. Delete and add new model are allowed from here.
 */

public class SupplierModelsTable extends JABSTablePanel {
	
	ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
	
	/**If checked it shows only the active models*/
	protected JCheckBox cbOnlyShowActive;
	
	//the parent supplier
	private Supplier supplier;
	//the pres object to create a supplier model
	private JSupplierModel supplierModelScreen;

	/**
	 * Creates this object
	 * @param parentPresentationObject the parent presentation object of this table
	 */
	public SupplierModelsTable(JABSPresentationObject parentPresentationObject){
		super(true, 127,
				false, true,
				false, true);
		setNoRemoteDataContainer(true);
		setDelFromDatabase(true);

		setParentPresentationObject(parentPresentationObject);
	}

	protected DataEntryFormIC createDataEntryDialog() throws Exception{
		return new SupplierModelsDialog(getAccessLevel(), getTableModel());
	}

	protected void refreshToolbar(){
		super.refreshToolbar();
		// Passes true only when the access level is 1.
		super.adjustToolbarButtons(getAccessLevel() == 1);
	}
	/**
	 * Creates the special tool panel for this form, with the checkbox
	 */
	protected void createAddToolPanel(){
		super.addToolPanel = new JPanel();	
		// If this runs during the superclass constructor, the field initializer of res has not run
		// yet, so the bundle is loaded here as well.
		res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
		cbOnlyShowActive = new JCheckBox(res.getString("lblOnly_Show_Active"));
		cbOnlyShowActive.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e){
						// The parent must be a JSupplierProductRange, or the cast throws on every
						// click. The reload is skipped while the parent reports loading disabled.
						if(((JSupplierProductRange)getParentPresentationObject()).isLoadEnabled()){
							((JSupplierProductRange)getParentPresentationObject()).populateSupplierModelsTable();
						}
					}
				});
		cbOnlyShowActive.setSelected(false);
		addToolPanel.add(cbOnlyShowActive);
	}
	
	protected IABSTableModel initTableModel() {
		// Same guard as in createAddToolPanel: res is still null if this is reached before this
		// class's field initializers.
		if(res == null){
			res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
		}
		return new SupplierModelsTableModel();
	}

	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();

		tcm.addColumn(new TableColumn(0, 100));//Code
		tcm.addColumn(new TableColumn(1, 100));//Description
		tcm.addColumn(new TableColumn(2, 100));//Date Active
		tcm.addColumn(new TableColumn(3, 100));//Date Inactive

		return tcm;
	}
	/**
	 * Loads the models where the supplier is the specified on the screen
	 * @param conditions
	 * @return list of all supplier models for the specific supplier 
	 */
	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		// Any earlier onlyActive condition is dropped first so the criteria never carry it twice.
		// Unticking the box then removes the filter, and the checkbox alone decides whether it
		// applies.
		SelectionCriteria.ConditionObject coActive = conditions.getConditionForField("onlyActive");
		if(coActive != null){
			conditions.removeCondition(coActive);
		}
		if(this.cbOnlyShowActive.isSelected()){
			conditions.addCondition("onlyActive", 1, Boolean.valueOf(true), 9);		
		}		

		return ProxyAppServer.getInstance().getProductMgr().getSupplierModelListsDynamic(conditions);
	}

	public void deleteRecord(long id) throws Exception {
		ProxyAppServer.getInstance().getProductMgr().genericDelete(id, SupplierModel.class);
	}

	/**
	 * The dialog with the form to add model for the supplier
	 */
	public class SupplierModelsDialog extends JDataEntryDialog{
		ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");


		public SupplierModelsDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(accessLevel, myModel,true);
			super.setTitleForm(res.getString("titleSupplierModel"));
		}

		protected JABSPresentationObjectGeneric createPresentationObject() {
			// A new screen is built for each dialog and kept in supplierModelScreen. It is bound
			// to the table's current supplier and given a SupplierModel with id -1 as the new
			// record.
			supplierModelScreen = new JSupplierModel();
			supplierModelScreen.setSupplier(supplier);
			supplierModelScreen.setCurrentObject(new SupplierModel(-1L));
			return supplierModelScreen;
		}

		protected boolean isParentInModifyMode() {
			return true;
		}
	}

	/**Model for this table*/
	public class SupplierModelsTableModel extends ABSPOTableModel{
		ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
		/**
		 * This supplier is separate from the outer table's supplier. setParentSupplier does not
		 * change the supplier the add dialog uses.
		 */
		private Supplier supplier;

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}
		public void setParentSupplier(Supplier supplier){
			this.supplier = supplier;
		}
		public int getColumnCount() {
			// Six columns are reported, but the column model only shows 0 to 3. System user and
			// timestamp stay in the model without being displayed.
			return 6;
		}

		public Class getColumnClass(int col){
			switch(col){
			case 0:
				return String.class;//code
			case 1:
				return String.class;//description 
			case 2:
				return java.sql.Date.class;//active date
			case 3:
				return java.sql.Date.class;//inactive date
			case 4:
				return String.class;//system user
			case 5:
				return Timestamp.class;//timestamp
			default:
				return String.class;
			}
		}

		public String getColumnName(int col) {
			switch(col){
			case 0:
				return res.getString("smCode");
			case 1:
				return res.getString("smDescription");
			case 2:
				return res.getString("smDateActive");
			case 3:
				return res.getString("smDateInactive");
			case 4:
				return res.getString("systemUser");
			case 5:
				return res.getString("timestamp");
			default:
				return "";
			}
		}
		public Object getValueAt(int row, int col) {
			// Every row object must be a SupplierModel, or the cast throws.
			SupplierModel sm = (SupplierModel)getObjectAt(row);
			switch(col){
			case 0:
				return sm.getCode();
			case 1:
				return sm.getDescription();
			case 2:
				return sm.getDateActive();
			case 3:
				return sm.getDateInactive();
			case 4:
				// The user name is fetched through the app server on each call for this cell.
				return ProxyAppServer.getInstance().getSysUserName(sm.getSystemUserID());
			case 5:
				return sm.getTimestamp();			
			}
			// Columns outside 0 to 5 yield null.
			return null;
		}
	}

	public Supplier getSupplier() {
		return supplier;
	}
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}
	public JSupplierModel getSupplierModelScreen() {
		return supplierModelScreen;
	}
	public void setSupplierModelScreen(JSupplierModel supplierModelScreen) {
		this.supplierModelScreen = supplierModelScreen;
	}

	@Override
	protected boolean actionsBeforeDelete(Object obj) throws Exception {
		// Editing is stopped before the server check, so no pending cell edit outlives the
		// decision.
		this.cancelEditing();
		SupplierModel sm = (SupplierModel)obj;
		// Deletion is vetoed while supplier products still reference this model. Returning false
		// shows the warning and keeps the row.
		boolean result = ProxyAppServer.getInstance().getProductMgr().existSupplierProductsForSupplierModel(sm.getID());
		if(result == true){
			JOptionPane.showMessageDialog(getParentPresentationObject(), 
				res.getString("msgModelHasSupplierProducts"),
				res.getString("msgWarning"),
				JOptionPane.WARNING_MESSAGE);
			return false;
		}else{
			return true; //The supplier model can be deleted
		}
	}


	public boolean actionsBeforeRefresh() {
		return false;
	}
}
