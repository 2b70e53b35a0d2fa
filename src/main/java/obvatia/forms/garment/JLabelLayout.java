/*
 * Edits a LabelLayout with code and description fields placed above a LabelLayoutEnginesTable.
 * jbInit calls initialize itself before building the layout, so every widget exists when it is
 * placed. mapObjectToScreen fills the fields and then reads the table. mapScreenToObject copies
 * the fields back and keeps only the engine rows not flagged 'D'. load, create, store and remove
 * all go through the application access manager.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.LabelLayout;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;

/**
 * A label layout: code, description and the label print engines that print it
 * (LabelLayoutEnginesTable, picked in AvailableLabelLayoutEngines).
 */
public class JLabelLayout extends JABSPresentationObject {

    private JLabel lblCode;
    private JABSStringTextField txtCode;
    private JLabel lblDescription;
    private JABSStringTextField txtDescription;
    private LabelLayoutEnginesTable enginesTable;

    public JLabelLayout() {
        // The form starts with a new, unsaved layout as its current object until another one is
        // loaded.
        setCurrentObject(new LabelLayout());
    }

    protected void initialize() {
        // The code and description labels come from the CodeMLDescription_Res bundle.
        ABSResourceBundle res = ABSResourceBundle.getBundle("CodeMLDescription_Res");
        lblCode = new JLabel(res.getString("lblCode"));
        txtCode = new JABSStringTextField();
        // The code is marked as required; the description is not.
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        lblCode.setLabelFor(txtCode);
        lblDescription = new JLabel(res.getString("lblDescription"));
        txtDescription = new JABSStringTextField();
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblDescription.setLabelFor(txtDescription);
        enginesTable = new LabelLayoutEnginesTable(this);
    }

    protected void jbInit() {
        // initialize has to run first: the header below places fields that are null until it has
        // run.
        initialize();
        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(lblCode, 1, 1);
        header.addComponent(txtCode, 1, 2);
        header.addComponent(lblDescription, 2, 1);
        header.addComponent(txtDescription, 2, 2);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(enginesTable, BorderLayout.CENTER);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        LabelLayout layout = (LabelLayout) po;
        txtCode.setText(layout.getCode());
        txtDescription.setText(layout.getDescription());
        // The engines table was given this form when it was built and is read after the text
        // fields are filled.
        enginesTable.populate();
    }

    /** The engines not deleted in the table become the layout's engines. */
    protected void mapScreenToObject(PersistentObject po) {
        LabelLayout layout = (LabelLayout) po;
        layout.setCode(txtCode.getText());
        layout.setDescription(txtDescription.getText());
        ArrayList engines = new ArrayList();
        // Rows are taken in table order, so the engine list keeps the order shown.
        for (Iterator it = enginesTable.getTableModel().getDataArray().iterator(); it.hasNext();) {
            PersistentObject row = (PersistentObject) it.next();
            // Rows flagged 'D' are left out. For example, of three rows with one flagged 'D', the
            // layout gets the other two, in table order.
            if (row.getDbFlag() != 'D') {
                engines.add(row);
            }
        }
        layout.setLabelLayoutEngines(engines);
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, LabelLayout.class);
    }

    public void create() throws Exception {
        // The ID returned by the server is stored on the current object.
        getCurrentObject().setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(getCurrentObject()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(getCurrentObject().getID(), LabelLayout.class);
    }
}
