/*
 * Lets a user pick suppliers for one stockroom in the available/selected dialog from
 * JABSAvailableOptions. Each row is an InternalSupplyChain shown by its supplier's number and
 * name. The available side asks the garment manager for the stockroom's internal suppliers and
 * wraps each one. The selected side is read from the parent table panel's data. Because available
 * entries are already InternalSupplyChain objects, moving one across needs no conversion.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.InternalSupplyChain;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.Supplier;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.table.TableColumnModel;

public class AvailableInternalSupplyChains extends JABSAvailableOptions {

    ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");

    /**
     * The header holds a label and a read-only field that shows the current stockroom.
     */
    private JLabel lblStockroom;
    private JABSRedisplayField txtStockroom;
    
    /**
     * Assigned from the constructor argument only after super() returns. Until then it holds
     * whatever fillHeaderPanelControls read from the parent table, or null, and each later call of
     * that method overwrites it again.
     */
    private StockRoom stockroom;

    public AvailableInternalSupplyChains(int accessLevel, JABSTablePanel tablePanel, StockRoom stockroom) {
        super(accessLevel, tablePanel);
        this.stockroom = stockroom;
        setTitleForm(res.getString("titleSuppliersPerSupplyChain"));
        setTitleAvailable(res.getString("Suppliers1"));
        setTitleSelected(res.getString("Stokcroom_suppliers"));
    }

    @Override
    protected IABSTableModel initTableModel() {
        return new MyTableModel();
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        // Two columns bound to model indexes 0 (supplier number, width 80) and 1 (supplier name,
        // width 150).
        TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
        tcm.addColumn( new javax.swing.table.TableColumn(0,80));
        tcm.addColumn( new javax.swing.table.TableColumn(1,150));

        return tcm;
    }

    @Override
    public PersistentObject selectedObject2TableObject(PersistentObject po) {
        // Available and selected entries are both InternalSupplyChain objects, so the same
        // instance is passed through; any other type fails the cast with a ClassCastException.
        InternalSupplyChain isc = (InternalSupplyChain) po;
        return isc;
    }

    private class MyTableModel extends ABSPOTableModel {

        public MyTableModel() {
        }

        private MyTableModel( ArrayList objectList ) {
            super(objectList);
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int col) {
            // Field initializers run only after the superclass constructor returns, so the bundle
            // is loaded here if headers are requested before then.
            if (res == null) {
                res = ABSResourceBundle.getBundle("StockRoom_Res");
            }
            switch (col) {
                case 0:
                    return res.getString("lblSupplierNumber");
                case 1:
                    return res.getString("Name");
                default:
                    return null;
            }

        }

        @Override
        public Class getColumnClass(int col) {
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return String.class;
                default:
                    return null;
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Both cells are read through the row's supplier. Column indexes other than 0 and 1
            // fall through to null.
            InternalSupplyChain isc = (InternalSupplyChain) getObjectAt(rowIndex);
            switch (columnIndex) {
                case 0:
                    return isc.getSupplier().getSupplierNumber();
                case 1:
                    return isc.getSupplier().getName();
            }

            return null;
        }
    }

    @Override
    public java.util.ArrayList getCollectionSelected() {

        // The selected list is the parent table's rows themselves, not copies, leaving out each
        // row whose db flag is 'D'.
        java.util.ArrayList selectedArray = new java.util.ArrayList();
        java.util.Iterator it = this.parentTablePanel.getTableModel().getDataArray().iterator();
        InternalSupplyChain obj;
        while (it.hasNext()) {
            obj = (InternalSupplyChain) it.next();
            if (obj.getDbFlag() != 'D') {
                selectedArray.add(obj);
            }
        }

        return selectedArray;
    }

    @Override
    public java.util.ArrayList getInitialCollectionAvailable() {
        java.util.ArrayList allData = new java.util.ArrayList();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockroom", 1,
                stockroom.getID(), 9);
        sc.addCondition("suppliertype", 1,
                stockroom.getID(), 9);

        try {
            // Each supplier is wrapped in a new InternalSupplyChain tied to this stockroom. On any
            // failure the error is reported and the list built so far is returned, possibly empty.
            java.util.ArrayList internalSuppliers = ProxyAppServer.getInstance().getGarmentMgr().getAllInternalSuppliersForStockroom(stockroom.getID());

            // A new InternalSupplyChain is made for each returned supplier and tied to this
            // dialog's stockroom, so none of them is yet a parent-table row.
            Iterator it = internalSuppliers.iterator();
            while (it.hasNext()) {
                Supplier supplier = (Supplier) it.next();
                InternalSupplyChain isc = new InternalSupplyChain();
                isc.setSupplier(supplier);
                isc.setStockroom(stockroom);
                allData.add(isc);
            }


        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }

        return allData ;
    }

    @Override
    public void fillHeaderPanelControls() {
        // The parent panel must be an InternalSupplyChainTable or the cast throws. A stockroom
        // with code "A1" and name "Main" shows as "A1 - Main"; a null stockroom clears the field.
        stockroom = ((InternalSupplyChainTable) getParentTablePanel()).getStockroom();
        if (stockroom != null) {
                txtStockroom.setText(stockroom.getCode() + " - " + stockroom.getName());
            } else {
                txtStockroom.setText("");
            }
    }

    @Override
    protected void createHeaderPanel() {
        headerPanel = new ABSGridBagPanel();
        if (res == null) res = ABSResourceBundle.getBundle("StockRoom_Res"); // runs inside the superclass constructor
        lblStockroom = new JLabel();
        lblStockroom.setText(res.getString("Stockroom"));
        txtStockroom = new JABSRedisplayField();
        txtStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblStockroom.setLabelFor(txtStockroom);
        // The field is filled as soon as it exists, before the label and field are added to the
        // grid panel.
        fillHeaderPanelControls();
        ((ABSGridBagPanel)headerPanel).addComponent(lblStockroom, 1, 1);
        ((ABSGridBagPanel)headerPanel).addComponent(txtStockroom, 1, 2);
    }

}
