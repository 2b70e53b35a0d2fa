/*
 * Edits one menu dialog of a web portal menu group. jbInit fills the dialog combo from the
 * application access manager and lays out dialog, description, BI analysis and active.
 * mapScreenToObject links a dialog without a group to the parent object. create adds the dialog to
 * the server only when that group already has an ID, and store updates only a dialog that has one;
 * otherwise the dialog stays in the group's table. ActionAddRBBtnGroup offers three numbered
 * choices read from the same resource bundle.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDescriptionField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Form of one menu dialog of a web portal menu group (the group is the form the dialog's table
 * belongs to): the dialog (report), its description, active, BI analysis.
 */
public class JWebMenuDialog extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /** What to do with the web users after a menu dialog was saved: 1 nothing, 2 add it to the users of the group, 3 to all users. */
    public static class ActionAddRBBtnGroup extends ABSRBBtnGroupModel {
        public ActionAddRBBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");
            // The values 1, 2 and 3 pair by position with the three texts below.
            optionValues = new int[] { 1, 2, 3 };
            optionText = new String[] { res.getString("optNoWebUsers"), res.getString("optWebUsersOfGroup"),
                    res.getString("optAllWebUsers") };
        }
    }

    private ABSResourceBundle res;
    private JABSComboBox cmbDialog;
    private JABSDescriptionField txtDescription;
    private JABSCheckBox cbActive;
    private JABSStringTextField txtBiAnalysis;

    public JWebMenuDialog() {
        setCurrentObject(new WebMenuDialog());
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");
        cmbDialog = new JABSComboBox();
        // Not-null, and mapObjectToScreen preselects the first dialog, so a dialog is chosen
        // whenever the list has any.
        cmbDialog.setNotNull(true);
        cmbDialog.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        try {
            // A failed lookup is reported and leaves the combo holding only the dialogs added
            // before the failure.
            for (Iterator it = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, Dialogs.class).iterator(); it.hasNext();) {
                cmbDialog.addItem(it.next());
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        txtDescription = new JABSDescriptionField();
        txtDescription.setNoOfChars(40);
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cbActive = new JABSCheckBox(res.getString("columnActive"));
        txtBiAnalysis = new JABSStringTextField();
        txtBiAnalysis.setNoOfChars(40);
        txtBiAnalysis.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        addRow(panel, 1, "lblDialog", cmbDialog);
        addRow(panel, 2, "columnDescription", txtDescription);
        addRow(panel, 3, "columnBiAnalysis", txtBiAnalysis);
        panel.addComponent(cbActive, 4, 2);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    private void addRow(ABSGridBagPanel panel, int row, String key, JComponent field) {
        JLabel label = new JLabel(res.getString(key));
        label.setLabelFor(field);
        panel.addComponent(label, row, 1);
        panel.addComponent(field, row, 2);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        WebMenuDialog wmd = (WebMenuDialog) po;
        cmbDialog.setSelectedItem(wmd.getDialog());
        // A new entry without a dialog gets the first dialog of the list.
        if (wmd.getDialog() == null && cmbDialog.getItemCount() > 0) {
            cmbDialog.setSelectedIndex(0);
        }
        txtDescription.setDescriptionObject(wmd.getDescription(ABSSettings.getCurrentLanguage()));
        // A menu dialog without a dialog is new, and a new one starts active; otherwise the stored
        // flag is shown.
        cbActive.setSelected(wmd.getDialog() == null || wmd.isActive());
        txtBiAnalysis.setText(wmd.getBiAnalysis());
    }

    protected void mapScreenToObject(PersistentObject po) {
        WebMenuDialog wmd = (WebMenuDialog) po;
        wmd.setDialog((Dialogs) cmbDialog.getSelectedItem());
        // The description is taken from the field as a description object.
        wmd.addDescription(txtDescription.getDescriptionObject());
        wmd.setActive(cbActive.isSelected());
        wmd.setBiAnalysis(txtBiAnalysis.getText());
        // An existing group link is kept; only an unlinked dialog gets the parent object, which
        // must be a WebMenuGroup or the cast throws ClassCastException.
        if (wmd.getWebMenuGroup() == null) {
            wmd.setWebMenuGroup((WebMenuGroup) getParentObject());
        }
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, WebMenuDialog.class);
    }

    /**
     * Adds the menu dialog at the end of its group. Under a group not stored yet it stays in the
     * group's table only: the group's save stores it with the group.
     */
    public void create() throws Exception {
        WebMenuDialog wmd = (WebMenuDialog) getCurrentObject();
        // A missing group or a group ID of zero or less means the group is not stored yet, so
        // nothing is sent and the ID stays as it was.
        if (wmd.getWebMenuGroup() == null || wmd.getWebMenuGroup().getID() <= 0) {
            return;
        }
        // The ID returned by addWebMenuDialog is kept, so store can update this row later.
        wmd.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().addWebMenuDialog(wmd));
    }

    public void store() throws Exception {
        // An ID of zero or less means create sent nothing, so there is no row to update.
        if (getCurrentObject().getID() <= 0) {
            return; // not stored yet: stored with its group
        }
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
    }
}
