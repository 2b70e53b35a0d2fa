/*
 * Edits one stockroom location: jbInit fills a stockroom choice from the server and lays out row,
 * location, type and overflow fields above a table of standard products. The map methods move
 * these values between the form and a StockRoomLocation, with the numeric location type shown as a
 * position in a two-item combo box. Create, store, load and delete go through the stockroom
 * manager, and create and store reload the saved object by ID.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomLocation;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.Iterator;
import javax.swing.JCheckBox;

/**
 * A stockroom location (Garment > Stockroom locations): stockroom, row, location, type, overflow,
 * and its standard products (StandardLocationProductsTable).
 */
public class JStockRoomLocation extends JABSPresentationObject {

    JABSComboBox cmbStockRoom;
    JABSStringTextField txtRow;
    JABSStringTextField txtLocation;
    JABSComboBox cmbLocationType;
    JCheckBox cbOverflow;
    StandardLocationProductsTable productsTable;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoomLocation_Res");
        cmbStockRoom = new JABSComboBox();
        cmbStockRoom.setNotNull(true);
        try {
            // All stockrooms are fetched once, while the form is built; if the call fails the
            // error goes to ExceptionHandler and the form is still built with whatever items were
            // added.
            for (Iterator it = ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, StockRoom.class).iterator(); it.hasNext();) {
                cmbStockRoom.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbStockRoom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtRow = new JABSStringTextField();
        txtRow.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtLocation = new JABSStringTextField();
        txtLocation.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        cmbLocationType = new JABSComboBox();
        // The item order is the type mapping: item 0 is type 1 and item 1 is type 2, as the map
        // methods convert with minus one and plus one.
        cmbLocationType.addItem(res.getString("locationType1"));
        cmbLocationType.addItem(res.getString("locationType2"));
        // A new location starts with no type selected instead of the first item.
        cmbLocationType.setSelectedItem(null);
        cbOverflow = new JCheckBox(res.getString("lblOverflow"));
        ABSGridBagPanel panel = new ABSGridBagPanel();
        String[] keys = {"lblStockroom", "lblRow", "lblLocation", "lblLocationType"};
        java.awt.Component[] fields = {cmbStockRoom, txtRow, txtLocation, cmbLocationType};
        // Each label key pairs with the field at the same index, and both go on grid row i, label
        // in column 0 and field in column 1.
        for (int i = 0; i < keys.length; i++) {
            JABSLabel lbl = new JABSLabel(res.getString(keys[i]));
            lbl.setLabelFor(fields[i]);
            panel.addComponent(lbl, i, 0);
            panel.addComponent(fields[i], i, 1);
        }
        // The overflow check box carries its own text, so it takes column 1 of the row after the
        // last labelled field, row 4.
        panel.addComponent(cbOverflow, keys.length, 1);
        productsTable = new StandardLocationProductsTable(this);
        productsTable.setPreferredSize(new java.awt.Dimension(600, 250));
        addChildObject(productsTable);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(productsTable, BorderLayout.CENTER);
    }

    public void fillDefaultValues() {
        setCurrentObject(new StockRoomLocation());
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        StockRoomLocation loc = (StockRoomLocation) po;
        cmbStockRoom.setSelectedItem(loc.getStockRoom());
        txtRow.setText(loc.getRowCode());
        txtLocation.setText(loc.getLocationCode());
        // Type 2, for example, selects index 1, the second item.
        cmbLocationType.setSelectedIndex(loc.getLocationType() - 1);
        cbOverflow.setSelected(loc.isOverflowLocation());
        productsTable.populate(loc.getAllProducts());
        productsTable.refreshToolbar();
    }

    protected void mapScreenToObject(PersistentObject po) {
        StockRoomLocation loc = (StockRoomLocation) po;
        loc.setStockRoom((StockRoom) cmbStockRoom.getSelectedItem());
        loc.setRowCode(txtRow.getText());
        loc.setLocationCode(txtLocation.getText());
        // The reverse of the mapping: index 0 is stored as type 1 and index 1 as type 2.
        loc.setLocationType(cmbLocationType.getSelectedIndex() + 1);
        loc.setOverflowLocation(cbOverflow.isSelected());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(id, StockRoomLocation.class);
    }

    public void create() throws Exception {
        // The new ID from the server is set before the reload, which looks the location up by it.
        getCurrentObject().setID(ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(getCurrentObject());
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getStockRoomMgr().genericDelete(getCurrentObject().getID(), StockRoomLocation.class);
    }
}
