/*
 * Edits one Characteristic, adding flex-field inputs to the code and description panel it extends.
 * initialize creates the inputs and their labels, jbInit lays them out under the base class's
 * header, and the two map methods copy values between the Characteristic and the inputs. The
 * data-type combo holds Integer codes that a renderer turns into text through
 * FlexFieldsTableModel.getDatatypeText. create stores a new characteristic to obtain its ID, and
 * store updates an existing one, both through the garment manager.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.garment.Characteristic;
import obvatia.forms.JPOCodeMLDescription;
import obvatia.models.garment.FlexFieldsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * One flex field (characteristic) of a flex-field group of a dialog: code, descriptions, data type
 * (number, date or text), size, whether it is mandatory, the bounds and default of a number, the
 * default of a date ("CURRENT") or text, and the tool tip.
 */
public class JFlexField extends JPOCodeMLDescription {

    /**
     * The third entry, 0, is what mapObjectToScreen selects for any data type other than number or
     * date.
     */
    private static final Integer[] DATATYPES = {Integer.valueOf(Characteristic.DATATYPE_NUMBER),
            Integer.valueOf(Characteristic.DATATYPE_DATE), Integer.valueOf(0)};

    private Dialogs dialog;
    private JABSRedisplayField txtDialog;
    private JABSComboBox cmbDatatype;
    private JABSRealTextField txtLength;
    private JABSRealTextField txtDecimals;
    private JABSCheckBox cbMandatory;
    private JABSRealTextField txtMin;
    private JABSRealTextField txtMax;
    private JABSRealTextField txtDefNumber;
    private JABSStringTextField txtDefString;
    private JABSStringTextField txtTooltip;
    private JLabel[] labels;

    public JFlexField() {
        setCurrentObject(new Characteristic());
    }

    /** The dialog whose flex fields are edited. */
    public void setDialog(Dialogs dialog) {
        this.dialog = dialog;
        // A null dialog shows an empty code and no description.
        txtDialog.setText(dialog == null ? "" : dialog.getCode(), dialog == null ? null : dialog.getDescription());
    }

    protected void initialize() {
        super.initialize();
        ABSResourceBundle res = ABSResourceBundle.getBundle("FlexField_Res");
        txtDialog = new JABSRedisplayField();
        txtDialog.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbDatatype = new JABSComboBox();
        for (int i = 0; i < DATATYPES.length; i++) {
            cmbDatatype.addItem(DATATYPES[i]);
        }
        cmbDatatype.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                    boolean selected, boolean focus) {
                // The combo holds Integer codes, and only their text is rendered; a null item
                // renders as an empty string.
                return super.getListCellRendererComponent(list,
                        value == null ? "" : FlexFieldsTableModel.getDatatypeText(((Integer) value).intValue()), index, selected, focus);
            }
        });
        txtLength = new JABSRealTextField(4, 0);
        txtDecimals = new JABSRealTextField(2, 0);
        cbMandatory = new JABSCheckBox(res.getString("colMandatory"));
        txtMin = new JABSRealTextField(10, 2);
        txtMax = new JABSRealTextField(10, 2);
        txtDefNumber = new JABSRealTextField(10, 2);
        txtDefString = new JABSStringTextField();
        txtTooltip = new JABSStringTextField();
        // fields and keys are parallel, so the same index pairs a label with its input; jbInit
        // rebuilds fields in this order and reads labels[i], so both lists must change together.
        javax.swing.JComponent[] fields = {txtDialog, cmbDatatype, txtLength, txtDecimals, txtMin, txtMax, txtDefNumber,
                txtDefString, txtTooltip};
        String[] keys = {"lblDialog", "colDatatype", "lblLength", "lblDecimals", "lblMinValue", "lblMaxValue",
                "lblDefNumberValue", "lblDefStringValue", "lblTooltip"};
        labels = new JLabel[keys.length];
        for (int i = 0; i < keys.length; i++) {
            labels[i] = new JLabel(res.getString(keys[i]));
            labels[i].setLabelFor(fields[i]);
            // Index 0 is skipped because txtDialog already has its long size. Indexes 7 and 8 (the
            // default text and the tool tip) get the long size, and indexes 1 to 6 get the short
            // size.
            if (i > 0) {
                fields[i].setPreferredSize(i >= 7 ? ABSGridBagPanel.LONG_FIELD : ABSGridBagPanel.SHORT_FIELD);
            }
        }
    }

    protected void jbInit() {
        super.jbInit();
        // The first component is taken to be the base class's header, which super.jbInit must add
        // first; it is removed here and added again above the grid.
        java.awt.Component header = getComponent(0);
        remove(header);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        javax.swing.JComponent[] fields = {txtDialog, cmbDatatype, txtLength, txtDecimals, txtMin, txtMax, txtDefNumber,
                txtDefString, txtTooltip};
        for (int i = 0; i < fields.length; i++) {
            // Rows start at 1, with labels in column 1 and inputs in column 2; with nine inputs,
            // the mandatory check box goes on row 10.
            panel.addComponent(labels[i], i + 1, 1);
            panel.addComponent(fields[i], i + 1, 2);
        }
        panel.addComponent(cbMandatory, fields.length + 1, 2);
        javax.swing.JPanel top = new javax.swing.JPanel(new BorderLayout());
        top.add(header, BorderLayout.NORTH);
        top.add(panel, BorderLayout.WEST);
        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        super.mapObjectToScreen(po);
        Characteristic ch = (Characteristic) po;
        // A data type other than number or date is shown as 0, so saving it back without a change
        // stores 0.
        int type = ch.getDatatype() == Characteristic.DATATYPE_NUMBER || ch.getDatatype() == Characteristic.DATATYPE_DATE
                ? ch.getDatatype() : 0;
        cmbDatatype.setSelectedItem(Integer.valueOf(type));
        txtLength.setValue(ch.getLength());
        txtDecimals.setValue(ch.getDecimals());
        cbMandatory.setSelected(ch.isMandatory());
        // A null bound or default clears the field instead of showing 0.
        setNumber(txtMin, ch.getMinValue());
        setNumber(txtMax, ch.getMaxValue());
        setNumber(txtDefNumber, ch.getDefNumberValue());
        txtDefString.setText(ch.getDefStringValue());
        txtTooltip.setText(ch.getTooltip());
    }

    private static void setNumber(JABSRealTextField field, Double value) {
        if (value == null) {
            field.clearField();
        } else {
            field.setValue(value.doubleValue());
        }
    }

    private static Double getNumber(JABSRealTextField field) {
        // An empty field gives null, so unset bounds and the default number stay null, while an
        // empty length or decimals becomes 0.
        return field.isFilled() ? Double.valueOf(field.getValue()) : null;
    }

    protected void mapScreenToObject(PersistentObject po) {
        super.mapScreenToObject(po);
        Characteristic ch = (Characteristic) po;
        // No selection is stored as data type 0.
        ch.setDatatype(cmbDatatype.getSelectedItem() == null ? 0 : ((Integer) cmbDatatype.getSelectedItem()).intValue());
        // The value is cast to int, so 12.0 becomes 12.
        ch.setLength(txtLength.isFilled() ? (int) txtLength.getValue() : 0);
        ch.setDecimals(txtDecimals.isFilled() ? (int) txtDecimals.getValue() : 0);
        ch.setMandatory(cbMandatory.isSelected());
        ch.setMinValue(getNumber(txtMin));
        ch.setMaxValue(getNumber(txtMax));
        ch.setDefNumberValue(getNumber(txtDefNumber));
        ch.setDefStringValue(txtDefString.getText());
        ch.setTooltip(txtTooltip.getText());
    }

    /** A new flex field is stored to get its ID; the group keeps it among its lines. */
    public void create() throws Exception {
        // genericCreate returns the new ID, which is set on the current object so that a later
        // store updates that same record.
        getCurrentObject().setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(getCurrentObject());
    }
}
