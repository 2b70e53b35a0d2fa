/*
 * Lists the flex fields that belong to one dialog and group code, loading them through the garment
 * manager and editing rows in an inner dialog that hosts a JFlexField.
 * setFlexFieldGroupCodeAndDialog must be called before populating, because getCollection reads
 * both values on every load. The same dialog object is also handed to each new JFlexField, so the
 * list filter and the edit form use one shared setting.
 */
package obvatia.forms.garment;

import obvatia.bl.applicationaccess.Dialogs;
import obvatia.forms.POSequenceTable;
import obvatia.models.garment.FlexFieldsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FlexFieldsTable extends POSequenceTable {

	private ABSResourceBundle res = ABSResourceBundle.getBundle("FlexField_Res");
	private String flexFieldGroupCode;
	private Dialogs dialog;

	public FlexFieldsTable(JABSPresentationObject parent) {
		super(parent, 127);
		setTitle(res.getString("flexFieldsTitle"));
		setParentPresentationObject(parent);
		// The access level comes from the parent, and createDataEntryDialog passes
		// getAccessLevel() on, so the edit dialog follows the parent's rights too.
		setAccessLevel(parent.getAccessLevel());
	}

	@Override
	public void populate() {
		populate(null);
	}
	
	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// A null criteria is replaced so that populate(), which passes null, still gets the dialog
		// and code conditions added.
		if (sc == null)
			sc = new SelectionCriteria();
		// When no dialog has been set, -1 is used as the dialog ID value instead of dereferencing
		// null.
		sc.addCondition("DIALOG_ID", 1,(dialog!=null?dialog.getID():-1L), 9);
		sc.addCondition("CODE", 1, flexFieldGroupCode, 9);
		return ProxyAppServer.getInstance().getGarmentMgr().getAllFlexFields(sc);
	}

	/**
	 * The override has an empty body, so a delete request removes nothing.
	 */
	@Override
	public void deleteRecord(long id) throws Exception {
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new FlexFieldsDialog(getAccessLevel(), tableModel);
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new FlexFieldsTableModel();
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		// Four columns map model columns 0 to 3, with preferred widths of 75, 250, 150 and 50.
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 75));
		tcm.addColumn(new TableColumn(1, 250));
		tcm.addColumn(new TableColumn(2, 150));
		tcm.addColumn(new TableColumn(3, 50));
		return tcm;
	}


	class FlexFieldsDialog extends JDataEntryDialog{
		public FlexFieldsDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(accessLevel, myModel, false);
			setTitleForm(res.getString("flexFieldTitle"));
			setPreferredSize(new Dimension(800, 800));
			pack();
		}

		@Override
		protected JABSPresentationObject createPresentationObject() {
			JFlexField jFlexField=new JFlexField();
			// This reads the outer table's dialog field when the form is created, so the form gets
			// whichever dialog was set most recently.
			jFlexField.setDialog(dialog);
			return jFlexField;
		}
	}
	
	public void setFlexFieldGroupCodeAndDialog(String code, Dialogs dialog) {
		this.flexFieldGroupCode=code;
		this.dialog=dialog;
	}
	
	public void setAddButtonVisible(boolean visible) {
		btnAdd.setVisible(visible);
	}
}
