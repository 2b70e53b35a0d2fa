/*
 * Shows the stock definitions per product size of one stockroom, optionally narrowed to a
 * supplier. Choosing a stockroom reloads the supplier list for it and fills the table. Clearing
 * the stockroom clears the supplier and the table, and a supplier change refills the table only
 * while a stockroom is chosen. The table's rows are plain lists from the stock-room manager's
 * getStockDefinitionsPerProductSize, which the inner model shows column by column. Modify opens a
 * JDataEntryDialog holding JStockQtyProdSizeSupplier, and getDummyStockDefinitionPerItem builds an
 * unsaved definition for a product-size ID in the selected stockroom.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.Supplier;
import obvatia.forms.product.SupplierComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The stock definitions per product size of a stockroom: choose the stockroom and, optionally,
 * one of its suppliers (then only the product sizes it delivers are listed). A row opens the
 * stock quantities and supplier of the product size (JStockQtyProdSizeSupplier); a product size
 * without a stock definition gets a new one, with the chosen supplier as its default supplier.
 */
public class JDefineStockroomSuppPerProdSize extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    StockRoomComboBox cmbStockroom;
    SupplierComboBox cmbSupplier;
    StockDefinitionTable stockDefinitionTable;

    private ABSResourceBundle res;

    /**
     * The combos and the table are created before the listeners are attached, because each
     * listener refers to all three.
     */
    protected void jbInit() {
        res = ABSResourceBundle.getBundle("StockQuantitiesPerProductSize_Res");
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbSupplier = SupplierComboBox.createComboBox();
        cmbSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        stockDefinitionTable = new StockDefinitionTable();
        stockDefinitionTable.setParentPresentationObject(this);

        cmbStockroom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                StockRoom sr = (StockRoom) cmbStockroom.getSelectedItem();
                if (sr == null) {
                    // If clearing the supplier fires the supplier listener, that listener does
                    // nothing, since no stockroom is selected.
                    cmbSupplier.setSelectedItem(null);
                    stockDefinitionTable.clearTable();
                    return;
                }
                // The supplier list is reloaded for the stockroom's ID before the table is filled,
                // so getCollection reads the supplier selection made after the reload.
                cmbSupplier.refresh(sr.getID());
                stockDefinitionTable.populate();
            }
        });
        cmbSupplier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Without a stockroom there is nothing to list, so a supplier change alone leaves
                // the table as it is.
                if (cmbStockroom.getSelectedItem() != null) {
                    stockDefinitionTable.populate();
                }
            }
        });

        ABSGridBagPanel header = new ABSGridBagPanel();
        JABSLabel lblStockroom = new JABSLabel(res.getString("lblStockroom"));
        lblStockroom.setLabelFor(cmbStockroom);
        JABSLabel lblSupplier = new JABSLabel(res.getString("Supplier"));
        lblSupplier.setLabelFor(cmbSupplier);
        header.addComponent(lblStockroom, 0, 0);
        header.addComponent(cmbStockroom, 0, 1);
        header.addComponent(lblSupplier, 1, 0);
        header.addComponent(cmbSupplier, 1, 1);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(stockDefinitionTable, BorderLayout.CENTER);
    }

    /**
     * A new laundry-owned stock definition of the product size (the row ID) in the chosen
     * stockroom, not stored yet.
     */
    public StockDefinitionPerItem getDummyStockDefinitionPerItem(long productSizeID) throws Exception {
        // The size is loaded first because the product is then loaded by the ID found on the size,
        // and the size definition comes from the same loaded size.
        ProductSize ps = (ProductSize) ProxyAppServer.getInstance().getProductMgr().genericLoad(productSizeID, ProductSize.class);
        StockDefinitionPerItem sdi = new StockDefinitionPerItem();
        // The stockroom is whatever the combo holds at the time of the call, and it is null when
        // no stockroom is chosen.
        sdi.setStockRoom((StockRoom) cmbStockroom.getSelectedItem());
        sdi.setProduct((Product) ProxyAppServer.getInstance().getProductMgr().genericLoad(ps.getProduct().getID(), Product.class));
        sdi.setSizeDefinition(ps.getSize());
        return sdi;
    }

    /**
     * The product sizes of the stockroom (those of the chosen supplier), one row per stock
     * definition (element 24 its ID, 0 for none).
     */
    class StockDefinitionTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        StockDefinitionTable() {
            // Only the modify, show-columns, print and refresh buttons are requested, and
            // deleteRecord does nothing.
            super(false, button_modify | button_showColumns | button_print | button_refresh, false, false, false);
            setTitle(res.getString("titleStockDefinitions"));
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            StockRoom sr = (StockRoom) cmbStockroom.getSelectedItem();
            if (sr == null) {
                // With no stockroom chosen, no collection is returned.
                return null;
            }
            Supplier supplier = (Supplier) cmbSupplier.getSelectedItem();
            // When no supplier is chosen, 0 is passed as the supplier ID, which per the class
            // comment lists all of the stockroom's product sizes.
            return ProxyAppServer.getInstance().getStockRoomMgr().getStockDefinitionsPerProductSize(sr.getID(),
                    supplier == null ? 0 : supplier.getID());
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            // The dialog is given this table's access level and model, and it shows its rows in a
            // JStockQtyProdSizeSupplier.
            return new JDataEntryDialog(getAccessLevel(), getTableModel()) {
                private static final long serialVersionUID = 1L;

                protected JABSPresentationObjectGeneric createPresentationObject() {
                    return new JStockQtyProdSizeSupplier();
                }
            };
        }

        protected IABSTableModel initTableModel() {
            return new StockDefinitionTableModel();
        }
    }

    /** The rows of getStockDefinitionsPerProductSize; the consumption type and ranking as text. */
    class StockDefinitionTableModel extends ABSDefaultTableModel {

        private static final long serialVersionUID = 1L;

        StockDefinitionTableModel() {
            // The order of these columns is the element order of each row list: id is element 0
            // and stockDefinitionID is element 24.
            addColumn("id", null, Long.class, false, null);
            addColumn("product", res.getString("colProduct"), String.class, true, null);
            addColumn("productDescription", res.getString("colDescription"), String.class, true, null);
            addColumn("size", res.getString("colSize"), String.class, true, null);
            addColumn("sizeDescription", res.getString("colSizeDescription"), String.class, true, null);
            addColumn("color", res.getString("colColor"), String.class, true, null);
            addColumn("fabric", res.getString("colFabric"), String.class, true, null);
            addColumn("customerNumber", res.getString("colCustomerNumber"), Long.class, true, null);
            addColumn("customerName", res.getString("colCustomerName"), String.class, true, null);
            addColumn("customerOwned", res.getString("colCustomerOwned"), Boolean.class, true, null);
            addColumn("minNew", res.getString("colMinNew"), Long.class, true, null);
            addColumn("maxNew", res.getString("colMaxNew"), Long.class, true, null);
            addColumn("minUsed", res.getString("colMinUsed"), Long.class, true, null);
            addColumn("maxUsed", res.getString("colMaxUsed"), Long.class, true, null);
            addColumn("consumptionType", res.getString("colConsumptionType"), String.class, true, null);
            addColumn("consumptionRanking", res.getString("colConsumptionRanking"), String.class, true, null);
            addColumn("supplierNumber", res.getString("colSupplierNumber"), Long.class, true, null);
            addColumn("supplierName", res.getString("colSupplierName"), String.class, true, null);
            addColumn("perGradeCategory", res.getString("colPerGradeCategory"), Boolean.class, true, null);
            // The columns with a null title, from stockroomID to stockDefinitionID, are elements
            // 19 to 24 and hold the row's IDs.
            addColumn("stockroomID", null, Long.class, false, null);
            addColumn("productID", null, Long.class, false, null);
            addColumn("sizeID", null, Long.class, false, null);
            addColumn("customerID", null, Long.class, false, null);
            addColumn("supplierID", null, Long.class, false, null);
            addColumn("stockDefinitionID", null, Long.class, false, null);
        }

        protected ArrayList mapObjectToRow(Object obj) {
            // Each server row is already a list in column order, so it is returned as the row
            // unchanged.
            return (ArrayList) obj;
        }

        public Object getValueAt(int row, int col) {
            Object value = super.getValueAt(row, col);
            // An Integer in column 13 is shown as text: 1 gives the ConsumptionType1 text and any
            // other value the ConsumptionType3 text.
            if (value instanceof Integer && col == 13) {
                return res.getString(((Integer) value).intValue() == 1 ? "ConsumptionType1" : "ConsumptionType3");
            }
            if (value instanceof Integer && col == 14) {
                // An Integer in column 14 that equals 1 is shown as SlowMover, any other value as
                // FastMover; values that are not Integers pass through unchanged.
                return res.getString(((Integer) value).intValue() == 1 ? "SlowMover" : "FastMover");
            }
            return value;
        }
    }
}
