/*
 * Lists, in a table, the shipment lists of the stockroom chosen in a combo box above it; choosing
 * another stockroom refills the table through a property-change listener on the combo box. jbInit
 * first runs initialize, which builds the label, the combo box with its listener and the table,
 * and only then lays them out. fillDefaultValues picks a first stockroom when none is chosen and
 * fills the table, and the access level decides how the table's toolbar buttons are adjusted.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

/**
 * Shipment list status control: the shipment lists of the chosen supplying stockroom.
 */
public class JShipmentListStatusControl extends JABSPresentationObject {

    private ABSResourceBundle res;
    private JLabel lblStockroom;
    private StockRoomComboBox cmbStockroom;
    private ShipmentListTable shipmentListTable;

    protected void initialize() {
        res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");
        lblStockroom = new JLabel(res.getString("lblStockroom"));
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblStockroom.setLabelFor(cmbStockroom);
        // The listener reads shipmentListTable when it fires, not when it is registered, so it
        // refills the table that is built just below.
        cmbStockroom.addPropertyChangeListener("selectedItem", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                shipmentListTable.populate();
            }
        });
        shipmentListTable = new ShipmentListTable(this);
    }

    protected void jbInit() {
        // Must run before the layout, since every component added below is created there.
        initialize();
        ABSGridBagPanel headerPanel = new ABSGridBagPanel();
        headerPanel.addComponent(lblStockroom, 1, 1);
        headerPanel.addComponent(cmbStockroom, 1, 2);
        setLayout(new BorderLayout());
        add(headerPanel, BorderLayout.NORTH);
        add(shipmentListTable, BorderLayout.CENTER);
    }

    /** The supplying stockroom whose lists are shown; null when none is chosen. */
    public StockRoom getSelectedStockRoom() {
        return (StockRoom) cmbStockroom.getSelectedItem();
    }

    /** The first stockroom is chosen and its lists are shown. */
    public void fillDefaultValues() {
        // An existing choice is kept; with an empty combo box nothing is selected and the table is
        // still populated.
        if (cmbStockroom.getSelectedItem() == null && cmbStockroom.getItemCount() > 0) {
            cmbStockroom.setSelectedIndex(0);
        }
        // Called even when the selection did not change, so the table is filled on every call.
        shipmentListTable.populate();
    }

    /** The lists can be added and deleted at access level 0 only. */
    public void refreshTablePermissions() {
        // The stockroom can be changed at every access level; only the toolbar depends on it.
        cmbStockroom.setEnabled(true);
        shipmentListTable.adjustToolbarButtons(getAccessLevel() != 0);
    }

    public JABSTablePanel getTableToExport() {
        return shipmentListTable;
    }
}
