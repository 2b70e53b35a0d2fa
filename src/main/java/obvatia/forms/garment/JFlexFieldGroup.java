/*
 * Edits a CharacteristicsTemplate on top of the form it extends, adding a dialog picker and a
 * table of flex fields. initialize builds the widgets and fills the combo with every Dialogs
 * record from the application access manager. jbInit then rebuilds the inherited layout around
 * them. mapObjectToScreen hands the template's code and dialog to the table before it reads its
 * rows. mapScreenToObject rebuilds the template's lines from those rows and numbers them. load,
 * create, store and remove all go through the garment manager.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Dialogs;
import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.CharacteristicsTemplateLine;
import obvatia.forms.JPOCodeMLDescription;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A flex-field group of a dialog (a characteristics template): code, descriptions, the dialog and
 * its flex fields (FlexFieldsTable, edited in JFlexField).
 */
public class JFlexFieldGroup extends JPOCodeMLDescription {

    private JLabel lblDialog;
    private JABSComboBox cmbDialog;
    private FlexFieldsTable flexFieldsTable;

    public JFlexFieldGroup() {
        // The form starts with a new, unsaved template as its current object until another one is
        // loaded.
        setCurrentObject(new CharacteristicsTemplate());
    }

    protected void initialize() {
        super.initialize();
        lblDialog = new JLabel(ABSResourceBundle.getBundle("FlexField_Res").getString("lblDialog"));
        cmbDialog = new JABSComboBox();
        try {
            // The criteria argument is null. If the call fails, the error goes to ExceptionHandler
            // and the combo keeps whatever items were added before the failure, possibly none.
            for (Iterator it = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, Dialogs.class).iterator(); it.hasNext();) {
                cmbDialog.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbDialog.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblDialog.setLabelFor(cmbDialog);
        // The table is given this form, so it is built after the combo it sits beside.
        flexFieldsTable = new FlexFieldsTable(this);
    }

    protected void jbInit() {
        super.jbInit();
        // This must run after super.jbInit. It takes the first child the superclass added, removes
        // it and puts it back inside a north panel, with the dialog row placed below it.
        java.awt.Component header = getComponent(0);
        remove(header);
        ABSGridBagPanel dialogPanel = new ABSGridBagPanel();
        dialogPanel.addComponent(lblDialog, 1, 1);
        dialogPanel.addComponent(cmbDialog, 1, 2);
        JPanel north = new JPanel(new BorderLayout());
        north.add(header, BorderLayout.CENTER);
        north.add(dialogPanel, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(north, BorderLayout.NORTH);
        add(flexFieldsTable, BorderLayout.CENTER);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        super.mapObjectToScreen(po);
        CharacteristicsTemplate template = (CharacteristicsTemplate) po;
        cmbDialog.setSelectedItem(template.getDialog());
        // The code and dialog are set before populate, so the table reads its rows for the
        // template now on screen.
        flexFieldsTable.setFlexFieldGroupCodeAndDialog(template.getCode(), template.getDialog());
        flexFieldsTable.populate();
    }

    /** The flex fields listed become the group's lines, in the order shown. */
    protected void mapScreenToObject(PersistentObject po) {
        super.mapScreenToObject(po);
        CharacteristicsTemplate template = (CharacteristicsTemplate) po;
        template.setDialog((Dialogs) cmbDialog.getSelectedItem());
        ArrayList<CharacteristicsTemplateLine> lines = new ArrayList<CharacteristicsTemplateLine>();
        // Every row in the table model becomes a line; none are filtered out here.
        for (Iterator it = flexFieldsTable.getTableModel().getDataArray().iterator(); it.hasNext();) {
            CharacteristicsTemplateLine line = (CharacteristicsTemplateLine) it.next();
            // Because lines.size() + 1 is taken before the add, three rows get sequences 1, 2 and
            // 3. Any earlier sequence values are overwritten by the current table order.
            line.setSequence(lines.size() + 1);
            lines.add(line);
        }
        template.setCharacteristicsTemplateLines(lines);
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, CharacteristicsTemplate.class);
    }

    public void create() throws Exception {
        // The ID returned by the server is stored on the current object.
        getCurrentObject().setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        // The object is deleted by its ID and class, not by passing the object itself.
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(getCurrentObject().getID(), CharacteristicsTemplate.class);
    }
}
