/*
 * Tests flex-field groups in two ways. The first fills the group and field data-entry dialogs
 * opened from the Flex-field groups list, saves both and reads the stored template back through
 * the garment manager, including the query by dialog and group code that the fields table uses.
 * The second stores a dialog, two characteristics and a template directly through the server, then
 * drives a JFlexComponent built for that dialog code: its validation messages, the copying of
 * values to and from an IFlexFieldsAwarePO record, and how a zero value is shown. The text helper
 * reaches fields through their bound labels, and assertMessage runs validation off the test thread
 * so it can answer the message box.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.DialogFlexFields;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.applicationaccess.IFlexFieldsAwarePO;
import obvatia.bl.garment.Characteristic;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.CharacteristicsTemplateLine;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.JFlexComponent;
import obvatia.swing.JFlexRealTextField;
import obvatia.swing.JFlexSelectDateField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Garment > Flex-field groups: a dialog's flex fields per group (FlexFieldsTable, JFlexField); the
 * flex component of a dialog (JFlexComponent, JFlexRealTextField) with its mandatory and range
 * checks.
 */
public class FlexFieldsTest {

    /**
     * Labels and expected messages are looked up in these bundles, so the assertions hold in
     * whatever language is current.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("FlexField_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");
    private MainFrame frame;
    private ProxyAppServer server;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
        server = ProxyAppServer.getInstance();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Finds the JLabel whose text is the bundle entry and sets the text of the component it is
     * labelFor; that component must be a JTextComponent for the cast to hold.
     */
    private static void text(java.awt.Container c, String labelKey, ABSResourceBundle res, final String value) {
        final javax.swing.text.JTextComponent field = (javax.swing.text.JTextComponent) Gui.find(c, JLabel.class,
                res.getString(labelKey)).getLabelFor();
        Gui.run(() -> field.setText(value));
    }

    @Test
    public void addAFlexFieldGroupWithItsFlexFields() throws Exception {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemFlexFieldGroups"));
        JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        Gui.click(Gui.find(list, JABSButton.class, BUTTONS.getString("btnAdd")));
        JDataEntryDialog groupDialog = Gui.showingWindow(JDataEntryDialog.class);
        JFlexFieldGroup group = (JFlexFieldGroup) groupDialog.getPresentationObject();
        ABSResourceBundle codes = ABSResourceBundle.getBundle("CodeMLDescription_Res");
        text(group, "lblCode", codes, "GRP1");
        text(group, "lblDescription", codes, "Sizes");
        final JABSComboBox dialogs = (JABSComboBox) Gui.find(group, JLabel.class, RES.getString("lblDialog")).getLabelFor();
        // Index 0 must be the ShipmentListStatusControl dialog, because the template is later read
        // back under that dialog name.
        Gui.run(() -> dialogs.setSelectedIndex(0));

        FlexFieldsTable fields = Gui.find(group, FlexFieldsTable.class, null);
        Gui.click(Gui.find(fields, JABSButton.class, BUTTONS.getString("btnAdd")));
        JDataEntryDialog fieldDialog = null;
        // The group dialog is also a showing JDataEntryDialog, so the field dialog is told apart
        // by its JFlexField presentation object; the last match is kept.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof JDataEntryDialog && ((JDataEntryDialog) w).getPresentationObject() instanceof JFlexField) {
                fieldDialog = (JDataEntryDialog) w;
            }
        }
        assertNotNull(fieldDialog);
        JFlexField field = (JFlexField) fieldDialog.getPresentationObject();
        text(field, "lblCode", codes, "LEN");
        text(field, "lblDescription", codes, "Length");
        final JABSComboBox type = (JABSComboBox) Gui.find(field, JLabel.class, RES.getString("colDatatype")).getLabelFor();
        // The datatype combo holds the datatype constants as Integers, so the item is the boxed
        // DATATYPE_NUMBER; the fields table then shows the datatypeNumber text in column 2.
        Gui.run(() -> type.setSelectedItem(Integer.valueOf(Characteristic.DATATYPE_NUMBER)));
        text(field, "lblMinValue", RES, "1");
        text(field, "lblMaxValue", RES, "10");
        // Saving the field dialog adds a row to the group's fields table; the group's own save
        // afterwards stores both.
        Gui.click(Gui.find(fieldDialog, JABSSaveAndExitButton.class, null));
        assertEquals(1, fields.getTableModel().getRowCount());
        assertEquals(RES.getString("datatypeNumber"), fields.getTableModel().getValueAt(0, 2));
        Gui.click(Gui.find(groupDialog, JABSSaveAndExitButton.class, null));

        assertEquals(1, list.getTableModel().getRowCount());
        ArrayList stored = server.getGarmentMgr().getAllFlexFieldsPerDialog("ShipmentListStatusControl");
        assertEquals(1, stored.size());
        CharacteristicsTemplate template = (CharacteristicsTemplate) stored.get(0);
        assertEquals("GRP1", template.getCode());
        Characteristic len = (Characteristic) template.getCharacteristicsTemplateLines().get(0);
        // A positive ID shows the field line was stored together with the group.
        assertTrue(len.getID() > 0);
        assertEquals("LEN", len.getCode());
        assertEquals(Double.valueOf(1), len.getMinValue());
        assertEquals(Double.valueOf(10), len.getMaxValue());
        // the group's flex fields as the table asks for them: by dialog and group code
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("DIALOG_ID", 1, Long.valueOf(template.getDialog().getID()), 9);
        sc.addCondition("CODE", 1, "GRP1", 9);
        assertEquals(1, server.getGarmentMgr().getAllFlexFields(sc).size());
        // The same query with dialog ID -1 finds nothing, so the dialog condition is applied and
        // not only the code.
        sc = new SelectionCriteria();
        sc.addCondition("DIALOG_ID", 1, Long.valueOf(-1), 9);
        sc.addCondition("CODE", 1, "GRP1", 9);
        assertTrue(server.getGarmentMgr().getAllFlexFields(sc).isEmpty());
    }

    /** A record with flex fields. */
    private static class Record implements IFlexFieldsAwarePO {
        ArrayList<DialogFlexFields> values;

        public ArrayList<DialogFlexFields> getAllDialogFlexFields() {
            return values;
        }

        public void setAllDialogFlexFields(ArrayList<DialogFlexFields> values) {
            this.values = values;
        }
    }

    /**
     * The description uses the code as its text in the current language, which is the name the
     * validation messages show, for example Checked and Weight.
     */
    private static Characteristic characteristic(String code, int type, boolean mandatory) {
        Characteristic ch = new Characteristic();
        ch.setCode(code);
        ch.setDatatype(type);
        ch.setMandatory(mandatory);
        ch.setLength(4);
        ch.addDescription(new DescriptionObject('I', ABSSettings.getCurrentLanguage(), code));
        return ch;
    }

    @Test
    public void theFlexComponentChecksMandatoryDatesAndNumberRanges() throws Exception {
        Dialogs dialog = new Dialogs();
        dialog.setCode("DLG");
        // genericCreate returns the new ID, which is set back so the template refers to the stored
        // dialog.
        dialog.setID(server.getApplicationAccessMgr().genericCreate(dialog));
        Characteristic number = characteristic("Weight", Characteristic.DATATYPE_NUMBER, false);
        number.setMinValue(Double.valueOf(1));
        number.setMaxValue(Double.valueOf(10));
        number.setID(server.getGarmentMgr().genericCreate(number));
        Characteristic date = characteristic("Checked", Characteristic.DATATYPE_DATE, true);
        date.setID(server.getGarmentMgr().genericCreate(date));
        CharacteristicsTemplate template = new CharacteristicsTemplate();
        template.setCode("GRP");
        template.setDialog(dialog);
        ArrayList<CharacteristicsTemplateLine> lines = new ArrayList<CharacteristicsTemplateLine>();
        // The number comes before the date, which is why the record's first entry below belongs to
        // Weight.
        lines.add(number);
        lines.add(date);
        template.setCharacteristicsTemplateLines(lines);
        server.getGarmentMgr().genericCreate(template);

        // A dialog code with no template makes initialize return null instead of a panel.
        assertNull(Gui.call(() -> new JFlexComponent("NONE", null).initialize()));
        final JFlexComponent flex = Gui.call(() -> new JFlexComponent("DLG", null));
        final JPanel panel = Gui.call(() -> flex.initialize());
        final JFlexRealTextField weight = Gui.find(panel, JFlexRealTextField.class, null);
        final JFlexSelectDateField checked = Gui.find(panel, JFlexSelectDateField.class, null);

        // mandatory date empty
        Gui.run(() -> weight.setValue(5));
        // Weight 5 is within range, so the only failure is the empty mandatory date; the message
        // is the title, the code and shouldBeFilled, separated by spaces.
        assertMessage(flex, RES.getString("flexFieldTitle") + " Checked " + RES.getString("shouldBeFilled"));
        // number out of range
        Gui.run(() -> {
            checked.setDate(java.sql.Date.valueOf("2026-12-17"));
            weight.setValue(12);
        });
        // 12 is above the maximum 10; the bounds appear as Double text, 1.0 and 10.0.
        assertMessage(flex, RES.getString("flexFieldTitle") + " Weight " + RES.getString("numberValuesBetween") + " 1.0 "
                + RES.getString("numberValuesAnd") + " 10.0");
        // 10 equals the maximum and passes, so the upper bound is inclusive.
        Gui.run(() -> weight.setValue(10));
        assertTrue(Gui.call(() -> flex.validateObject()));
        // an empty number passes (mandatory numbers are not checked)
        Gui.run(() -> weight.clearField());
        assertTrue(Gui.call(() -> flex.validateObject()));

        // the values go to the record and back
        final Record record = new Record();
        Gui.run(() -> {
            weight.setValue(7);
            // mapScreenToObject fills one DialogFlexFields per characteristic, two here, and the
            // first carries Weight's value as Double 7.
            flex.mapScreenToObject(record);
        });
        assertEquals(2, record.values.size());
        assertEquals(Double.valueOf(7), record.values.get(0).getFlexObject().getValue());
        assertEquals(number, record.values.get(0).getCharacteristic());
        Gui.run(() -> {
            weight.setValue(3);
            // Mapping again with 3 leaves the size at 2, so existing entries are updated rather
            // than new ones appended.
            flex.mapScreenToObject(record);
        });
        assertEquals(2, record.values.size());
        Gui.run(() -> {
            weight.clearField();
            checked.setDate(null);
            // Both fields are cleared first, so the 3 and the date read back afterwards can only
            // come from the record.
            flex.mapObjectToScreen(record);
        });
        assertEquals(3.0, weight.getValue(), 0.001);
        assertEquals(java.sql.Date.valueOf("2026-12-17").toString(), String.valueOf(checked.getSQLDate()));
        assertEquals(JABSRealTextField.EMPTY_VALUE, Gui.call(() -> {
            // A FlexObject holding 0 makes the field report EMPTY_VALUE, so zero is shown as
            // empty.
            weight.setFlexObject(new obvatia.bl.applicationaccess.FlexObject(1, Double.valueOf(0)));
            return weight.getValue();
        }), 0.001);
        assertFalse(weight.isForCharacteristic(date));
    }

    /**
     * validateObject shows a message dialog and returns only after it is answered, so it runs
     * through Gui.later; the test waits for the dialog, compares its text, presses OK, awaits the
     * call and then checks that validation returned false, passed out of the lambda through a
     * one-element array.
     */
    private static void assertMessage(final JFlexComponent flex, String expected) {
        final boolean[] valid = new boolean[1];
        Gui.Pending pending = Gui.later(() -> valid[0] = flex.validateObject());
        JDialog message = Gui.waitForDialog();
        assertEquals(expected, Gui.message(message));
        Gui.press(message, Gui.ok());
        pending.await();
        assertFalse(valid[0]);
    }
}
