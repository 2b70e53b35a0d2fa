/*
 * Edits one label printer and saves it through the application access manager. initialize builds
 * the fields and fills the plant and layout combos from the plant and garment managers; jbInit
 * lays them out in labelled rows. mapObjectToScreen and mapScreenToObject copy each field between
 * the form and the LabelPrinter. load, create, store and remove each make one server call on the
 * current object. A blank first entry in the layout combo stands for "no default layout", and
 * mapScreenToObject turns it back into null.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.plant.Plant;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Form of one label printer: code, description, plant, print folder, print file, default layout, active. */
public class JLabelPrinter extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSStringTextField txtCode;
    private JABSStringTextField txtDescription;
    private JABSComboBox cmbPlant;
    private JABSStringTextField txtPrintDirectory;
    private ABSRBBtnGroup rbGeneratePrintFile;
    private JABSComboBox cmbLayout;
    private JABSCheckBox cbActive;

    public JLabelPrinter() {
        // A new form starts on an empty LabelPrinter, so create has an object to fill and send.
        setCurrentObject(new LabelPrinter());
    }

    /** Yes (1) or no (2) print file. */
    private static class GeneratePrintFileModel extends ABSRBBtnGroupModel {
        GeneratePrintFileModel(ABSResourceBundle res) {
            // The two values pair by position with the two texts: the first button is yes, the
            // second no.
            optionValues = new int[] { LabelPrinter.PRINT_FILE_YES, LabelPrinter.PRINT_FILE_NO };
            optionText = new String[] { res.getString("optYes"), res.getString("optNo") };
        }
    }

    protected void initialize() {
        // Set before any field is made, because the option texts and the check box caption are
        // read from it.
        res = ABSResourceBundle.getBundle("LabelPrinters_Res");
        txtCode = new JABSStringTextField();
        // Code, plant and print folder are the not-null fields; description and layout may stay
        // empty.
        txtCode.setNotNull(true);
        txtCode.setNoOfChars(10);
        txtCode.setUppercase(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSStringTextField();
        txtDescription.setNoOfChars(40);
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbPlant = new JABSComboBox();
        cmbPlant.setNotNull(true);
        cmbPlant.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtPrintDirectory = new JABSStringTextField();
        txtPrintDirectory.setNotNull(true);
        txtPrintDirectory.setNoOfChars(255);
        txtPrintDirectory.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
        rbGeneratePrintFile = new GeneratePrintFileModel(res).createABSRBBtnGroup();
        cmbLayout = new JABSComboBox();
        cmbLayout.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cbActive = new JABSCheckBox(res.getString("colActive"));
        // Runs last because it fills the combos made above; being public, it can be called again
        // to reload them.
        repopulateCombos();
    }

    /** The plants and the label layouts stored now. */
    public void repopulateCombos() {
        try {
            // Each combo is cleared before it is filled, so a second call does not list anything
            // twice.
            cmbPlant.removeAllItems();
            // Every plant the plant manager returns for null criteria becomes one combo entry, in
            // the order returned.
            for (Iterator it = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Plant.class).iterator(); it.hasNext();) {
                cmbPlant.addItem(it.next());
            }
            cmbLayout.removeAllItems();
            // The blank entry comes before the layouts, so it is always the first item of the
            // combo.
            cmbLayout.addItem("");
            for (Iterator it = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, LabelLayout.class).iterator(); it.hasNext();) {
                cmbLayout.addItem(it.next());
            }
        } catch (Exception ex) {
            // A failure stops the filling where it happened: if the plant lookup fails, the plant
            // combo stays empty and the layout combo keeps its old entries.
            obvatia.util.ExceptionHandler.handle(ex);
        }
    }

    protected void jbInit() {
        // initialize runs first, so res and the fields exist before addRow reads them.
        initialize();
        ABSGridBagPanel panel = new ABSGridBagPanel();
        addRow(panel, 1, "colCode", txtCode);
        addRow(panel, 2, "colDescription", txtDescription);
        addRow(panel, 3, "colPlant", cmbPlant);
        addRow(panel, 4, "colPrintDirectory", txtPrintDirectory);
        // Zero gaps and left alignment keep the yes and no buttons side by side in the single
        // field column.
        javax.swing.JPanel printFile = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
        printFile.add(rbGeneratePrintFile.getRBButton(LabelPrinter.PRINT_FILE_YES));
        printFile.add(rbGeneratePrintFile.getRBButton(LabelPrinter.PRINT_FILE_NO));
        addRow(panel, 5, "colGeneratePrintFile", printFile);
        addRow(panel, 6, "colDefaultLayout", cmbLayout);
        // The check box has no label in column 1; its own caption names it.
        panel.addComponent(cbActive, 7, 2);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    private void addRow(ABSGridBagPanel panel, int row, String key, JComponent field) {
        JLabel label = new JLabel(res.getString(key));
        label.setLabelFor(field);
        panel.addComponent(label, row, 1);
        panel.addComponent(field, row, 2);
    }

    public JComponent getFocusedComponent(int mode) {
        // Mode 2 focuses the description; every other mode focuses the code.
        return mode == 2 ? txtDescription : txtCode;
    }

    protected void mapObjectToScreen(PersistentObject po) {
        LabelPrinter lp = (LabelPrinter) po;
        txtCode.setText(lp.getCode());
        txtDescription.setText(lp.getDescription());
        cmbPlant.setSelectedItem(lp.getPlant());
        // With no plant, for example on a new printer, the first plant is preselected, since the
        // plant field is not-null.
        if (lp.getPlant() == null && cmbPlant.getItemCount() > 0) {
            cmbPlant.setSelectedIndex(0);
        }
        txtPrintDirectory.setText(lp.getPrintDirectory());
        rbGeneratePrintFile.setSelectedValue(lp.getGeneratePrintFile());
        // A null default layout selects the blank entry added by repopulateCombos.
        cmbLayout.setSelectedItem(lp.getDefaultLabelLayout() == null ? "" : lp.getDefaultLabelLayout());
        cbActive.setSelected(lp.isActive());
    }

    protected void mapScreenToObject(PersistentObject po) {
        LabelPrinter lp = (LabelPrinter) po;
        lp.setCode(txtCode.getText());
        lp.setDescription(txtDescription.getText());
        lp.setPlant((Plant) cmbPlant.getSelectedItem());
        lp.setPrintDirectory(txtPrintDirectory.getText());
        lp.setGeneratePrintFile(rbGeneratePrintFile.getSelectedValue());
        Object layout = cmbLayout.getSelectedItem();
        // The blank entry is a String, not a LabelLayout, so it is stored as null.
        lp.setDefaultLabelLayout(layout instanceof LabelLayout ? (LabelLayout) layout : null);
        lp.setActive(cbActive.isSelected());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, LabelPrinter.class);
    }

    public void create() throws Exception {
        // The ID the server returns for the new row is kept on the current object, so later store
        // and remove calls address that row.
        getCurrentObject().setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        // Removal goes through deleteLabelPrinter with the ID rather than the generic delete.
        ProxyAppServer.getInstance().getApplicationAccessMgr().deleteLabelPrinter(getCurrentObject().getID());
    }
}
