/*
 * Lists the menu dialogs of one web menu group in a sequence table and edits them in a data entry
 * dialog. The group set through setWebMenuGroup drives both getCollection and
 * actionsBeforeRefresh. A stored group has its rows read from the server, while a new group keeps
 * them only in the table. Deletes go to the server, and removing the last row marks the parent
 * JWebMenuGroup inactive and changed; swapping rows flags it to update sequences. After a save,
 * ActionWebMenuDialog asks whether to add the dialog to web users, either at once on the server or
 * recorded on the object.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.MainFrame;
import obvatia.forms.POSequenceTable;
import obvatia.models.applicationaccess.WebMenuDialogTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WebMenuDialogTable extends POSequenceTable
{
	/**
	 * Resource bundle with the labels and messages of this table and its dialogs.
	 */
	ABSResourceBundle res;
	/**
	 * Group whose dialogs are shown; it must be set before getCollection runs, which reads its ID.
	 */
	WebMenuGroup webMenuGroup;

	public WebMenuDialogTable(JABSPresentationObject parentDataEntryForm)
	{
		super(false, 111, true, false);
		res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");

		this.setAccessLevel(parentDataEntryForm.getAccessLevel());
		this.setDelFromDatabase(true);
		this.setParentPresentationObject(parentDataEntryForm);
	}

	@Override
	public void deleteRecord(long id) throws Exception
	{
		// The row is removed on the server first. The casts below assume the parent form is a
		// JWebMenuGroup.
		ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(id, WebMenuDialog.class);

		// Delete of the last element of Table
		if (getTableModel().getDataArray().size() == 1)
		{
			((JWebMenuGroup) this.getParentPresentationObject()).setActive(false);
			((JWebMenuGroup) this.getParentPresentationObject()).setSomethingChanged(true);
		}
	}

	/**
	 * The menu dialogs of a group not stored yet are in the table only: there is nothing to read
	 * again from the server.
	 */
	@Override
	public boolean actionsBeforeRefresh()
	{
		// For example, a new group with ID 0 gives false and a stored group with ID 42 gives true;
		// a null group also gives false.
		return webMenuGroup != null && webMenuGroup.getID() > 0;
	}

	@Override
	protected void actionAfterSwapRows()
	{
		((JWebMenuGroup) getParentPresentationObject()).setUpdateSequences(true);
	}

	@Override
	protected boolean actionsBeforeDelete(Object obj) throws Exception
	{
		this.cancelEditing();

		ArrayList webUsers = ProxyAppServer.getInstance().getApplicationAccessMgr().getWebUsersPerWebDialog(
				((WebMenuDialog) obj).getID(), false);
		// Confirmation is asked only when users are linked. For example, 3 users give the text
		// msgDialogInMenu1, 3, msgDialogInMenu2.
		if (webUsers.size() > 0)
		{
			int notification = JOptionPane.showConfirmDialog(this, res.getString("msgDialogInMenu1") + " "
					+ webUsers.size() + " " + res.getString("msgDialogInMenu2"), res.getString("msgWarning"),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			// YES_OPTION is 0, so only Yes lets the delete go on; No, or closing the box (-1),
			// refuses it.
			return 0 == notification;
		}

		return true;
	}

	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception
	{
		return new WebMenuDialogDialog(getAccessLevel(), tableModel);
	}

	@Override
	protected TableColumnModel initTableColumnModel()
	{
		TableColumnModel tcm = new DefaultTableColumnModel();
		// Two model columns, 250 and 100 pixels wide.
		tcm.addColumn(new TableColumn(0, 250));
		tcm.addColumn(new TableColumn(1, 100));
		return tcm;
	}

	@Override
	protected IABSTableModel initTableModel()
	{
		return new WebMenuDialogTableModel();
	}

	@Override
	public Collection getCollection(SelectionCriteria conditions) throws Exception
	{
		// The conditions argument is ignored: rows are selected by the ID of the current group and
		// read through the ORS manager.
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("webMenuGroup", 1, Long.valueOf(webMenuGroup.getID()), 9);

		Collection webMenuDialogs = ProxyAppServer.getInstance().getOrsMgr().genericGetAll(sc, WebMenuDialog.class);

		return webMenuDialogs;
	}

	public void setWebMenuGroup(WebMenuGroup webMenuGroup)
	{
		this.webMenuGroup = webMenuGroup;
	}

	public WebMenuGroup getWebMenuGroup()
	{
		return webMenuGroup;
	}

	/**
	 * Dialog for editing a web menu dialog
	 */
	private class WebMenuDialogDialog extends JDataEntryDialog
	{
		public WebMenuDialogDialog(int accessLevel, IABSTableModel myModel) throws Exception
		{
			super(accessLevel, myModel, true);
			this.setTitleForm(res.getString("titleWebMenuDialogTable"));
		}

		@Override
		protected JABSPresentationObject createPresentationObject()
		{
			// The dialog itself becomes the parent frame of the form.
			JABSPresentationObject abs = new JWebMenuDialog();
			abs.setParentFrame(this);
			return abs;
		}

		@Override
		public boolean actionSave()
		{
			boolean ok = super.actionSave();
			return ok;
		}

		@Override
		public void actionAfterSave()
		{
			super.actionAfterSave();
		}

		@Override
		public boolean saveCurrentRecord()
		{
			// Under a group not stored yet the table is not read again from the server: the saved
			// menu dialog is put into it and stored with the group.
			dbAccessEnabled = actionsBeforeRefresh();
			boolean ok = super.saveCurrentRecord();
			if (ok)
			{
				// Ask whether the saved menu dialog should also be added to the web users
				WebMenuDialog wmd = (WebMenuDialog) getPresentationObject().getCurrentObject();
				// The question is asked only after a successful save, so the object read above
				// holds the values just entered.
				ActionWebMenuDialog dlg = new ActionWebMenuDialog(this, res.getString("titleActionSubdialog"));
				dlg.setVisible(true);
				// selectedAction keeps its default 0 unless actionOk ran; both 0 and 1 skip
				// everything below.
				int selectedAction = dlg.getSelectedAction();
				dlg.dispose();
				dlg = null;
				if (selectedAction > 1)
				{
					// The immediate call needs server IDs for both the group and the menu dialog.
					// Choice 3 passes true and choice 2 passes false as the last argument.
					if (wmd.getWebMenuGroup().getID() > 0 && wmd.getID() > 0L)
					{
						try
						{
							ProxyAppServer.getInstance().getApplicationAccessMgr().addDialogToWebUsers(
																															wmd.getWebMenuGroup().getID(),
																															wmd.getID(),
																															selectedAction == 3);
						} catch (Exception e)
						{
							ExceptionHandler.handleWithDialog(e, "");
						}
					} else
					{
						// Without stored IDs there is nothing to send yet, so the chosen value is
						// kept on the object itself.
						wmd.setActionAutoAddToWebUsers(selectedAction);
					}
				}
			}

			return ok;
		}
	}

	/**
	 * Small selection dialog with three radio choices and only an OK button. The choice is read
	 * back through getSelectedAction once it has been shown.
	 */
	public static class ActionWebMenuDialog extends ABSSelectionDialog
	{
		private transient ABSResourceBundle res;

		private JLabel lblAction;
		private ABSRBBtnGroup rbActionAdd;

		/**
		 * Value of the chosen radio button, set only in actionOk and 0 until then.
		 */
		private int selectedAction;

		public ActionWebMenuDialog()
		{
			// Uses the main frame as owner and an empty title.
			this(MainFrame.getInstance(), "");
		}

		public ActionWebMenuDialog(JFrame dialog, String title)
		{
			super(dialog, false, true, title);
			setTitle(title);

			// rbActionAdd is assigned only in initializeMainPanel, so this relies on the
			// superclass constructor having called it. The first choice is preselected and Cancel
			// is hidden, so the answer comes through OK.
			rbActionAdd.setSelectedValue(1);
			btnCancel.setVisible(false);

			pack();
		}

		@Override
		public void initializeMainPanel() throws Exception
		{
			res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");
			lblAction = new JLabel();
			lblAction.setText(res.getString("lblAction"));

			// The radio group comes from JWebMenuDialog.ActionAddRBBtnGroup; its values 1 to 3 are
			// the ones read back in actionOk.
			rbActionAdd = new JWebMenuDialog.ActionAddRBBtnGroup().createABSRBBtnGroup();

			// line is post-incremented, so the three buttons land on rows 1, 2 and 3, and the
			// label shares row 1 with the first.
			int line = 1;
			mainPanel = new ABSGridBagPanel();

			mainPanel.addComponent(lblAction, line, 1);
			mainPanel.addComponent(rbActionAdd.getRBButton(1), line++, 2, 4, 1);
			mainPanel.addComponent(rbActionAdd.getRBButton(2),
					line++, 2, 4, 1);
			mainPanel.addComponent(rbActionAdd.getRBButton(3), line++, 2, 4, 1);
		}

		@Override
		public void actionCancel()
		{
			super.actionCancel();
		}

		@Override
		public boolean actionOk()
		{
			// Stores the selected value for getSelectedAction and returns true in every case.
			selectedAction = rbActionAdd.getSelectedValue();
			return true;
		}

		public int getSelectedAction()
		{
			return selectedAction;
		}
	}
}
