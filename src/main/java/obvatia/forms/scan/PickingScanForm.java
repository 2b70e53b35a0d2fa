/*
 * Runs a picking scan against a pick list chosen from a combo holding every pick list. The list
 * shows the codes that are still to pick, and a label shows picked over total. Each scan is sent
 * to the server's pick call for the current list, and the pick list it returns replaces the shown
 * one, so the list and the count follow the server's state. Choosing another list in the combo
 * shows that list instead.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import obvatia.bl.garment.PickList;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JGenericScanPanel;
import obvatia.swing.JABSComboBox;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Picking scan: each scanned item of the pick list is registered as picked; the items still to
 * pick are listed.
 */
public class PickingScanForm extends JGenericScanPanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("PickingScan_Res");
    private final JABSComboBox cmbPickList = new JABSComboBox();
    private final DefaultListModel<String> toPick = new DefaultListModel<String>();
    private final JLabel lblCount = new JLabel();
    private PickList pickList;

    public PickingScanForm(Frame frame, PickList pickList, boolean fixedPickList) throws Exception {
        super(frame, 0);
        setTitle(res.getString("titlePickingScan"));
        try {
            // If loading fails, the error is reported and the combo may stay empty, but the form
            // still opens.
            ArrayList all = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, PickList.class);
            for (int i = 0; i < all.size(); i++) {
                cmbPickList.addItem(all.get(i));
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        // The selection is set before the listener is added, so it does not trigger showPickList;
        // the list is shown once, explicitly, further down.
        cmbPickList.setSelectedItem(pickList);
        cmbPickList.addActionListener(e -> showPickList((PickList) cmbPickList.getSelectedItem()));
        JPanel header = new JPanel(new BorderLayout(5, 5));
        header.add(new JLabel(res.getString("lblPickList")), BorderLayout.WEST);
        header.add(cmbPickList, BorderLayout.CENTER);
        header.add(lblCount, BorderLayout.SOUTH);
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(header, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(new JList<String>(toPick)), BorderLayout.CENTER);
        showPickList(pickList);
        openComports();
    }

    /**
     * The list is cleared even for a null pick list, but then the count label keeps its old text.
     * Example: with A, B, C to pick and B already picked, the list shows A and C and the count
     * reads 1 / 3.
     */
    private void showPickList(PickList list) {
        pickList = list;
        toPick.clear();
        if (list != null) {
            for (String code : list.getItemsToPick()) {
                if (!list.getPickedItems().contains(code)) {
                    toPick.addElement(code);
                }
            }
            lblCount.setText(res.getString("lblPicked") + " " + list.getPickedItems().size() + " / " + list.getItemsToPick().size());
        }
    }

    public JABSComboBox getCmbPickList() {
        return cmbPickList;
    }

    /** Read-only access (not 0) takes no scans. */
    public void setAccessLevel(int accessLevel) {
        IDCodeField.setEnabled(accessLevel == 0);
    }

    /** Scanning needs no set-up here: the field takes typed codes. */
    public boolean isSystemConfigured() {
        return true;
    }

    /** Refused while a scan is being handled. */
    public boolean actionDestroy() {
        return !processing && super.actionDestroy();
    }

    protected boolean validateUniqueItem(UniqueItemScanInfo info) throws Exception {
        // A scan is rejected whenever no pick list is selected, whatever item the lookup found.
        return pickList != null;
    }

    protected void actionIDCodeScanned(UniqueItemScanInfo info) throws Exception {
        // The pick list the server returns becomes the current one and is shown again.
        showPickList(ProxyAppServer.getInstance().getScanMgr().pickUniqueItem(pickList.getID(), info.getPrimaryID()));
    }
}
