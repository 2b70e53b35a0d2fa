/*
 * Edits one stockroom: jbInit puts the code and name fields above a supplier table registered as a
 * child object, and the map methods move code, name and the supplier rows between the form and a
 * StockRoom. Creating, storing, loading and deleting go through the server's stockroom manager.
 * Create and store both reload the object by ID, so the form then shows what the server holds.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockRoom;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

/**
 * A stockroom (Garment > Stockrooms): code, name and its suppliers (StockRoomSupplierTable). A new
 * stockroom is managed by the session's business unit.
 */
public class JStockRoom extends JABSPresentationObject {

    JABSStringTextField txtCode;
    JABSStringTextField txtName;
    StockRoomSupplierTable suppliersTable;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");
        txtCode = new JABSStringTextField();
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtName = new JABSStringTextField();
        txtName.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        JABSLabel lblCode = new JABSLabel(res.getString("Code"));
        lblCode.setLabelFor(txtCode);
        JABSLabel lblName = new JABSLabel(res.getString("Name"));
        lblName.setLabelFor(txtName);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblCode, 0, 0);
        panel.addComponent(txtCode, 0, 1);
        panel.addComponent(lblName, 1, 0);
        panel.addComponent(txtName, 1, 1);
        suppliersTable = new StockRoomSupplierTable(this);
        suppliersTable.setPreferredSize(new java.awt.Dimension(600, 250));
        addChildObject(suppliersTable);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(suppliersTable, BorderLayout.CENTER);
    }

    /** A new StockRoom, empty. */
    public void fillDefaultValues() {
        setCurrentObject(new StockRoom());
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        StockRoom sr = (StockRoom) po;
        txtCode.setText(sr.getCode());
        txtName.setText(sr.getName());
        suppliersTable.populate(sr.getAllSuppliers());
    }

    protected void mapScreenToObject(PersistentObject po) {
        StockRoom sr = (StockRoom) po;
        sr.setCode(txtCode.getText());
        sr.setName(txtName.getText());
        // Only a stockroom without a managing business unit gets the session's unit, so an
        // existing stockroom keeps its unit on every later edit.
        if (sr.getManagedByBU() == null) {
            sr.setManagedByBU(ABSSettings.getCurrentBusinessUnit());
        }
        // Rows added or removed in the supplier table reach the stockroom here, as the table
        // model's whole data array is handed to setAllSuppliers.
        sr.setAllSuppliers(suppliersTable.getTableModel().getDataArray());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(id, StockRoom.class);
    }

    public void create() throws Exception {
        // The server returns the new ID, and it is set on the object first because the reload on
        // the next line looks the stockroom up by that ID.
        getCurrentObject().setID(ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(getCurrentObject());
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getStockRoomMgr().genericDelete(getCurrentObject().getID(), StockRoom.class);
    }
}
