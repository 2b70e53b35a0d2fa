/*
 * Shows the view filters of a parent form in a table and opens a filter criteria dialog to add or
 * edit them. Rows come only from populate, because getCollection yields an empty list.
 * deleteRecord removes a filter on the application server by its ID. The inner dialog gives the
 * form a JFilterCriteria presentation object. On each open it passes that form the model stored by
 * setActualTableModel, so the setter should be called before a row is added or edited.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.models.applicationaccess.ViewFilterTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ViewFilterTable extends JABSTablePanel
{
	private transient ABSResourceBundle res;

	/**
	 * Model handed on to each filter criteria form when the dialog opens; null until
	 * setActualTableModel is called.
	 */
	private transient IABSTableModel actualTableModel;

	public ViewFilterTable(JABSPresentationObject parentDataEntryForm)
	{
		super(false, 79);
		res = ABSResourceBundle.getBundle("SelectionCriteria_Res");

		this.setTitle(res.getString("title_Define_Selection2"));
		// Access level and mode are taken from the parent form when the table is built.
		this.setAccessLevel(parentDataEntryForm.getAccessLevel());
		this.setMode(parentDataEntryForm.getMode());
		this.setParentPresentationObject(parentDataEntryForm);
	}

	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception
	{
		return Collections.EMPTY_LIST;
	}

	public void populate(List<ViewFilter> viewFilters)
	{
		// The list is cast to ArrayList, so any other List implementation fails here with a
		// ClassCastException.
		getTableModel().setDataArray((ArrayList) viewFilters);
	}

	@Override
	public void deleteRecord(long id) throws Exception
	{
		ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(id, ViewFilter.class);
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception
	{
		ViewFilterDialog dlg = new ViewFilterDialog(getAccessLevel(), tableModel);

		// Keep the dialog usable while other application-modal dialogs are open
		dlg.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

		return dlg;
	}
	
	@Override
	protected IABSTableModel initTableModel()
	{
		return new ViewFilterTableModel();
	}

	@Override
	protected TableColumnModel initTableColumnModel()
	{
		TableColumnModel tcm = new DefaultTableColumnModel();

		// Three model columns, 0 to 2, that are 150, 100 and 150 pixels wide.
		tcm.addColumn(new TableColumn(0, 150));
		tcm.addColumn(new TableColumn(1, 100));
		tcm.addColumn(new TableColumn(2, 150));

		return tcm;
	}

	public void setActualTableModel(IABSTableModel actualTableModel)
	{
		this.actualTableModel = actualTableModel;
	}

	/**
	 * Dialog for editing a filter criterion
	 */
	private class ViewFilterDialog extends JDataEntryDialog
	{
		public ViewFilterDialog(int accessLevel, IABSTableModel myModel) throws Exception
		{
			super(accessLevel, myModel, true);
			this.setTitleForm(ViewFilterTable.this.res.getString("lblFilterCriteria"));
		}

		@Override
		protected JABSPresentationObjectGeneric createPresentationObject()
		{
			JFilterCriteria abs = new JFilterCriteria();
			return abs;
		}

		/**
		 * The form gets its adding flag and the model before the base open runs, so both are in
		 * place when it is shown. The cast holds because createPresentationObject builds a
		 * JFilterCriteria.
		 */
		@Override
		public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject)
		{
			((JFilterCriteria) absPresentationObject).setFormOpenedForAdding(true);
			((JFilterCriteria) absPresentationObject).setActualTableModel(actualTableModel);

			return super.actionOpen(mode, tablePanel, parentPresentationObject);
		}
	}
}
