/*
 * Builds a combo of the setting groups returned by the configuration manager, with no group
 * selected.
 */
package obvatia.forms.applicationaccess;

import java.util.Iterator;

import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.util.ExceptionHandler;

/** Combo box of the setting groups (SettingGroup), none selected at first. */
public class SettingGroupComboBox extends JABSComboBox {

    private static final long serialVersionUID = 1L;

    /**
     * Private, so a combo is only made through createComboBox.
     */
    private SettingGroupComboBox() {
    }

    public static SettingGroupComboBox createComboBox() {
        SettingGroupComboBox combo = new SettingGroupComboBox();
        try {
            for (Iterator it = ProxyAppServer.getInstance().getConfigurationMgr().getAllSettingGroups().iterator(); it.hasNext();) {
                combo.addItem(it.next());
            }
        } catch (Exception ex) {
            // A failed lookup is reported; the combo keeps the groups added before the failure.
            ExceptionHandler.handle(ex);
        }
        // Index -1 clears the selection, so no group is chosen until the user picks one.
        combo.setSelectedIndex(-1);
        return combo;
    }
}
