/*
 * Shows one system setting and lets the user change only its value. jbInit builds display fields
 * for name, plant and group and an editable value field, each in a labelled row. mapObjectToScreen
 * fills all four, while mapScreenToObject writes back only the value. store sends the setting to
 * the configuration manager.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Form of one system setting: name, plant and group shown, the value changed. */
public class JSystemSetting extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSRedisplayField txtName;
    private JABSRedisplayField txtPlant;
    private JABSRedisplayField txtGroup;
    private JABSStringTextField txtValue;

    protected void jbInit() {
        // Read before any row is added, because addRow takes its label texts from it.
        res = ABSResourceBundle.getBundle("SystemSetting_Res");
        txtName = new JABSRedisplayField();
        txtName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtPlant = new JABSRedisplayField();
        txtPlant.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtGroup = new JABSRedisplayField();
        txtGroup.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtValue = new JABSStringTextField();
        // The value holds at most 255 characters.
        txtValue.setNoOfChars(255);
        txtValue.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        addRow(panel, 1, "colName", txtName);
        addRow(panel, 2, "colPlant", txtPlant);
        addRow(panel, 3, "colGroup", txtGroup);
        addRow(panel, 4, "colValue", txtValue);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    private void addRow(ABSGridBagPanel panel, int row, String key, JComponent field) {
        JLabel label = new JLabel(res.getString(key));
        label.setLabelFor(field);
        panel.addComponent(label, row, 1);
        panel.addComponent(field, row, 2);
    }

    /** After the dialog opened the row: the value gets the focus. */
    public void actionsAfterOpen() {
        // Putting the focus on the value after opening means the user can type straight away;
        // name, plant and group are only shown.
        txtValue.requestFocusInWindow();
    }

    public JComponent getFocusedComponent(int mode) {
        // Every mode focuses the value, because it is the only field mapScreenToObject reads back.
        return txtValue;
    }

    protected void mapObjectToScreen(PersistentObject po) {
        SystemSetting ss = (SystemSetting) po;
        txtName.setText(ss.getName());
        // A setting without a plant shows two empty strings; otherwise the plant's code and name
        // are shown.
        txtPlant.setText(ss.getPlant() == null ? "" : ss.getPlant().getCode(), ss.getPlant() == null ? "" : ss.getPlant().getName());
        txtGroup.setText(ss.getGroupName());
        txtValue.setText(ss.getStringValue());
    }

    protected void mapScreenToObject(PersistentObject po) {
        ((SystemSetting) po).setStringValue(txtValue.getText());
    }

    public void store() throws Exception {
        // Only an update is offered: the form has no create or remove, so settings are changed and
        // never added here.
        ProxyAppServer.getInstance().getConfigurationMgr().genericUpdate(getCurrentObject());
    }
}
