/*
 * Edits one portal web user: login name, language and active flag, with a table of the user's menu
 * dialogs below them. jbInit builds the fields, loads the configured languages into the combo and
 * places everything. mapObjectToScreen fills the fields and reloads the table, and
 * mapScreenToObject writes the fields back. The table chooses its rows through getCurrentObject()
 * and opens a row in a JWebUserMenuDialog inside a data-entry dialog. load, create, store and
 * remove go through the customer manager.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.Language;
import obvatia.bl.customer.WEBUser;
import obvatia.forms.applicationaccess.JWebUserMenuDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Form of a web user of the portal: login name, language, active, and his menu dialogs, each
 * opened in JWebUserMenuDialog to change its report layout parameter.
 */
public class JWebUser extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSStringTextField txtLoginName;
    private JABSComboBox cmbLanguage;
    private JABSCheckBox cbActive;
    private MenuDialogsTable menuDialogsTable;

    public JWebUser() {
        // The form starts with a new, empty WEBUser as its current object until one is loaded.
        setCurrentObject(new WEBUser());
    }

    /** The menu dialog of the web user selected in his list of menu dialogs. */
    public WebUserDialog getWebUserDialog() {
        // Returns the row selected in the table; the cast assumes its rows are WebUserDialog
        // objects, which is what getCollection loads.
        return (WebUserDialog) menuDialogsTable.getSelectedObject();
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("WebUser_Res");
        txtLoginName = new JABSStringTextField();
        txtLoginName.setNotNull(true);
        txtLoginName.setNoOfChars(40);
        txtLoginName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbLanguage = new JABSComboBox();
        // Every configured language becomes a combo item, and mapObjectToScreen selects among
        // these.
        for (Iterator it = ABSSettings.getAllConfiguredLanguages().iterator(); it.hasNext();) {
            cmbLanguage.addItem(it.next());
        }
        cmbLanguage.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        cbActive = new JABSCheckBox(res.getString("lblActive"));
        menuDialogsTable = new MenuDialogsTable();
        menuDialogsTable.setParentPresentationObject(this);
        menuDialogsTable.setPreferredSize(new Dimension(500, 200));
        ABSGridBagPanel panel = new ABSGridBagPanel();
        addRow(panel, 1, "lblWebUser", txtLoginName);
        addRow(panel, 2, "lblLanguage", cmbLanguage);
        panel.addComponent(cbActive, 3, 2);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(menuDialogsTable, BorderLayout.CENTER);
    }

    /**
     * Puts the label in column 1 and the field in column 2 of the given row; setLabelFor ties the
     * label to the field for mnemonics and assistive tools.
     */
    private void addRow(ABSGridBagPanel panel, int row, String key, JComponent field) {
        JLabel label = new JLabel(res.getString(key));
        label.setLabelFor(field);
        panel.addComponent(label, row, 1);
        panel.addComponent(field, row, 2);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        WEBUser user = (WEBUser) po;
        txtLoginName.setText(user.getLoginName());
        // A user without a language shows the session's current language, so saving without
        // touching the combo stores it: a user with no language, saved from a session in language
        // X, gets X.
        cmbLanguage.setSelectedItem(user.getLanguage() == null ? ABSSettings.getCurrentLanguage() : user.getLanguage());
        cbActive.setSelected(user.isActive());
        // populate reloads the table through getCollection, which reads getCurrentObject() rather
        // than po.
        menuDialogsTable.populate();
    }

    protected void mapScreenToObject(PersistentObject po) {
        WEBUser user = (WEBUser) po;
        user.setLoginName(txtLoginName.getText());
        // This is null when nothing is selected in the combo.
        user.setLanguage((Language) cmbLanguage.getSelectedItem());
        user.setActive(cbActive.isSelected());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, WEBUser.class);
    }

    public void create() throws Exception {
        // The ID returned by the server is set on the current object so that later store and
        // remove calls address that record.
        getCurrentObject().setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericDelete(getCurrentObject().getID(), WEBUser.class);
    }

    /** The web user's menu dialogs: menu group and dialog, report layout parameter. */
    private class MenuDialogsTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        MenuDialogsTable() {
            super(false, button_modify);
            setTitle(res.getString("titleMenuDialogs"));
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            WEBUser user = (WEBUser) getCurrentObject();
            SelectionCriteria own = new SelectionCriteria();
            // -1 is used as the ID when there is no current user. The criteria passed in are
            // ignored, and only this owner condition filters the rows.
            own.addCondition("webUser", SelectionCriteria.EQUAL, Long.valueOf(user == null ? -1 : user.getID()), SelectionCriteria.AND);
            return ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(own, WebUserDialog.class);
        }

        /**
         * Empty, so this table deletes nothing.
         */
        public void deleteRecord(long id) {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            // An opened row is edited in a JWebUserMenuDialog built on this table's model and
            // access level.
            JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
                protected JABSPresentationObject createPresentationObject() {
                    return new JWebUserMenuDialog();
                }
            };
            dialog.setTitleForm(res.getString("titleMenuDialogs"));
            return dialog;
        }

        protected IABSTableModel initTableModel() {
            return new ABSPOTableModel() {
                public int getColumnCount() {
                    return 3;
                }

                public String getColumnName(int col) {
                    // Column 0 is the menu group, 1 is the report, and any other index is the
                    // layout parameter.
                    return res.getString(col == 0 ? "lblMenuGroup" : col == 1 ? "lblReport" : "lblLayoutParameter");
                }

                public Object getValueAt(int row, int col) {
                    WebUserDialog wud = (WebUserDialog) getObjectAt(row);
                    Language lang = ABSSettings.getCurrentLanguage();
                    try {
                        switch (col) {
                            case 0:
                                // Descriptions are taken in the session's current language.
                                return wud.getWebMenuDialog().getWebMenuGroup().getDescription(lang).getDescription();
                            case 1:
                                return wud.getWebMenuDialog().getDescription(lang).getDescription();
                            default:
                                return wud.getReportLayoutParameter();
                        }
                    } catch (NullPointerException e) {
                        return null;
                    }
                }
            };
        }
    }
}
