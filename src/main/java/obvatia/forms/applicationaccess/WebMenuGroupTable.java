/*
 * Shows all web menu groups in a table whose order can be changed. Save and Cancel toolbar buttons
 * commit or drop a new order. Building the table first asks the server to inactivate unlicensed
 * menu dialogs, warns with their count, then populates. Swapping rows sets somethingChanged, which
 * enables Save and Cancel. Save sends the whole row list to updateAllWebMenuGroupsSequences; both
 * buttons then reload from the server and clear the flag. Groups are edited in a dialog backed by
 * JWebMenuGroup, and a group that still has menu dialogs cannot be deleted.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.forms.POSequenceTable;
import obvatia.models.applicationaccess.WebMenuGroupTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WebMenuGroupTable extends POSequenceTable
{
	ABSResourceBundle res;
	private JABSButton btnCancel;
	private JABSButton btnSave;
	/**
	 * True while rows have been reordered since the last load; it drives the enabled state of Save
	 * and Cancel.
	 */
	private boolean somethingChanged;

	public WebMenuGroupTable(Frame frame)
	{
		super(true, 111, true, false);
		res = ABSResourceBundle.getBundle("WebMenuGroupDlg_Res");

		// Inactivate the web menu dialogs that are not licensed and warn about them
		int notLicensedDialogs = 0;
		try
		{
			// If the call throws, the count stays 0 and no warning is shown. For example, 2 gives
			// msgMissingLicense1, 2, msgMissingLicense2.
			notLicensedDialogs = ProxyAppServer.getInstance().getApplicationAccessMgr().setInactiveWebMenuDialogs();
		} catch (Exception ex)
		{
			ExceptionHandler.handle(ex);
		}

		if (notLicensedDialogs > 0)
		{
			JOptionPane.showMessageDialog(
					this,
					res.getString("msgMissingLicense1") + " " + notLicensedDialogs + " "
							+ res.getString("msgMissingLicense2"), res.getString("msgWarning"),
					JOptionPane.WARNING_MESSAGE);
		}

		populate();
	}

	@Override
	public void deleteRecord(long id) throws Exception
	{
		ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(id, WebMenuGroup.class);
	}

	@Override
	protected boolean actionsBeforeDelete(Object obj) throws Exception
	{
		this.cancelEditing();
		// The group is read again from the server, so the check sees its current menu dialogs and
		// not the copy in the row. Any linked dialog blocks the delete.
		WebMenuGroup wmg = ProxyAppServer.getInstance().getApplicationAccessMgr().getWebMenuGroup(
				((WebMenuGroup) obj).getID());
		if (wmg.getAllMenuDialogs().size() > 0)
		{
			JOptionPane.showMessageDialog(this, res.getString("msgLinkedRecords"), res.getString("msgError"),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		return true;
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception
	{
		return new WebMenuGroupDialog(getAccessLevel(), tableModel);
	}

	@Override
	protected IABSTableModel initTableModel()
	{
		return new WebMenuGroupTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception
	{
		// The conditions argument is ignored and null criteria are sent, so every group is loaded.
		return ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll((SelectionCriteria) null,
				WebMenuGroup.class);
	}

	@Override
	protected TableColumnModel initTableColumnModel()
	{
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 200));
		tcm.addColumn(new TableColumn(1, 100));
		tcm.addColumn(new TableColumn(2, 200));
		return tcm;
	}

	private void actionSave()
	{
		// The rows are sent in their current table order.
		ArrayList all = getTableModel().getDataArray();
		try
		{
			ProxyAppServer.getInstance().getApplicationAccessMgr().updateAllWebMenuGroupsSequences(all);
		} catch (Exception e)
		{
			// A failure is reported, but the table is still reloaded and the flag cleared, so the
			// view shows what the server holds.
			ExceptionHandler.handle(e);
		}
		populate();
		setSomethingChanged(false);
	}

	private void actionCancel()
	{
		// Reloading from the server is what discards the local reordering.
		populate();
		setSomethingChanged(false);
	}

	@Override
	protected ArrayList getButtonsToolBarSpecial()
	{
		ArrayList listToolBar = super.getButtonsToolBarSpecial();

		// Both buttons are created here, so they stay null until the toolbar is built.
		btnSave = new JABSSaveButton(true);
		btnSave.setFocusPainted(false);
		btnSave.setTABTraverseable(false);
		btnSave.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionSave();
			}
		});
		AbstractAction saveAction = new AbstractAction("save") {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionSave();
			}
		};

		// F10 triggers the save button
		btnSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
																																						KeyStroke.getKeyStroke(
																																																		KeyEvent.VK_F10,
																																																		0,
																																																		true),
																																						"save");
		// The input map entry and the action share the name save, which ties F10 to saveAction;
		// the true argument fires it on key release.
		btnSave.getActionMap().put(saveAction.getValue(AbstractAction.NAME), saveAction);
		listToolBar.add(btnSave);

		btnCancel = new JABSCancelButton(true);
		btnCancel.setFocusPainted(false);
		btnCancel.setTABTraverseable(false);
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionCancel();
			}
		});

		AbstractAction cancelAction = new AbstractAction("cancel") {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				actionCancel();
			}
		};

		// Escape triggers the cancel button
		btnCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
																																							KeyStroke.getKeyStroke(
																																																			KeyEvent.VK_ESCAPE,
																																																			0,
																																																			true),
																																							"cancel");
		// The shared name cancel links the Escape entry to cancelAction, which also fires on key
		// release.
		btnCancel.getActionMap().put(cancelAction.getValue(AbstractAction.NAME), cancelAction);
		listToolBar.add(btnCancel);

		return listToolBar;
	}

	@Override
	protected void refreshToolbar()
	{
		super.refreshToolbar();

		// The null checks cover calls made before getButtonsToolBarSpecial has created the
		// buttons.
		if (btnSave != null)
			btnSave.setEnabled(somethingChanged);
		if (btnCancel != null)
			btnCancel.setEnabled(somethingChanged);
	}

	public void setSomethingChanged(boolean somethingChanged)
	{
		this.somethingChanged = somethingChanged;
		// Unlike refreshToolbar this does not check for null, so the toolbar must be built first.
		btnSave.setEnabled(somethingChanged);
		btnCancel.setEnabled(somethingChanged);
	}

	@Override
	protected void actionBeforeSwapRows()
	{
		// Any swap marks the table changed, which enables Save and Cancel.
		setSomethingChanged(true);
	}

	/**
	 * Dialog for editing a web menu group
	 */
	private class WebMenuGroupDialog extends JDataEntryDialog
	{
		public WebMenuGroupDialog(int accessLevel, IABSTableModel myModel) throws Exception
		{
			super(accessLevel, myModel, true);
			this.setTitleForm(res.getString("titleWebPortalMenuDefinition"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject()
		{
			// Each dialog gets a new JWebMenuGroup form.
			return new JWebMenuGroup();
		}
	}
}
