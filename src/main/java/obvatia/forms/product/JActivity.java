/*
 * Edit form for an Activity record. It extends the code/description form with an active checkbox
 * and a legacy code field, and sends create, load, update and delete calls to the product manager
 * of the application server proxy. jbInit calls initialize first, so the extra widgets exist
 * before they are placed in the grid. The map methods let the superclass handle the shared fields,
 * then copy the extra widgets to or from the Activity.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Activity;
import obvatia.forms.JPOCodeMLDescription;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSLegacyCodeTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public final class JActivity extends JPOCodeMLDescription {

    protected JABSCheckBox cbActive;
    protected JLabel       lblActive;

    protected JABSLegacyCodeTextField      txtLegacyCode;
    protected JLabel lblLegacyCode;

    /**
     * Holds the last Activity passed to either map method; each call overwrites it.
     */
    protected Activity act;
    ABSResourceBundle res;

    public JActivity() {
        // A fresh Activity is set as the current object so the form has one before any load. The
        // description length of 30 matches the setNoOfChars(30) call in initialize.
        setCurrentObject(new Activity());
        setDescriptionLength(30);
    }

    public void create() throws Exception {
        PersistentObject po = this.getCurrentObject();
        // The ID returned by the server is written back onto the current object, so later store or
        // remove calls address the created record.
        po.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(po));
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getProductMgr().
                genericLoad(id, Activity.class);
    }

    public void remove() throws Exception {
        // Deletion needs only the current object's ID and the Activity class, not the whole
        // object.
        ProxyAppServer.getInstance().getProductMgr().
                genericDelete(getCurrentObject().getID(), Activity.class);
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getProductMgr().
                genericUpdate(getCurrentObject());
    }

    protected void initialize(){
    	super.initialize();
        // The bundle must be loaded before cbActive reads its text from it a few lines below.
        res = ABSResourceBundle.getBundle("Activity_Res"); //NOI18N

        txtDescription.setNoOfChars(30);
        txtCode.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
        cbActive = new JABSCheckBox();
        cbActive.setText(res.getString("lblActive"));
        lblLegacyCode = new JLabel();
        // The legacy code field receives its label in the constructor; the label's text is not set
        // here.
        txtLegacyCode = new JABSLegacyCodeTextField(lblLegacyCode);
    }

    protected void mapScreenToObject(PersistentObject po) {
        super.mapScreenToObject(po);
        act = (Activity) po;
        act.setActive(cbActive.isSelected());
        act.setLegacyActivityCode(txtLegacyCode.getText());
    }

    protected void mapObjectToScreen(PersistentObject po) {
        super.mapObjectToScreen(po);
        act = (Activity) po;
        cbActive.setSelected(act.isActive());
        String legacyCode = act.getLegacyActivityCode();
        // A missing legacy code is shown as an empty field, so setText always receives a string.
        if(legacyCode==null)legacyCode = "";
        txtLegacyCode.setText(legacyCode);
    }

    protected void jbInit() {
    	// The components placed below are created in initialize, so it has to run before the grid
    	// is filled.
    	initialize();
        ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();

        gridBagPanel.addComponent(lblCode, 1, 1);
        gridBagPanel.addComponent(txtCode, 1, 2, 1, 1);

        // spacer between the code and the legacy code
        JLabel dummy = new JLabel();
        dummy.setPreferredSize(ABSGridBagPanel.DIMENSION_43);
        gridBagPanel.addComponent(dummy,1,3,1,1);
        gridBagPanel.addComponent(lblLegacyCode,1,4,1,1);
        gridBagPanel.addComponent(txtLegacyCode,1,5,1,1);

        gridBagPanel.addComponent(lblDescription, 2, 1);
        // The description spans four columns, 2 through 5, so it lines up under the code, the
        // spacer and the legacy code.
        gridBagPanel.addComponent(txtDescription, 2, 2, 4, 1);
        gridBagPanel.addComponent(cbActive, 3, 2);
        // The translations grid appears only when more than one language is configured. With a
        // single language, only the one description field is shown.
        if (ABSSettings.getAllConfiguredLanguages().size() > 1) {
            gridBagPanel.addFilledComponent(descriptionsGrid, 4, 1, 5, 7, 1);
        }
        setLayout(new BorderLayout());
        add(gridBagPanel, BorderLayout.CENTER);
    }
}
