/*
 * Shows a stockroom combo and a supplier combo above three tabs of aggregated purchase
 * requisitions. A change in either combo makes the selected stockroom the current object and calls
 * populateTables. populateTables reads all three tables for the chosen pair, or empties them when
 * either choice is missing. The public flag shouldRefreshPREQTable makes the next tab switch read
 * all tabs again. This class only ever clears it, in populateTables.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.Supplier;
import obvatia.forms.product.SupplierComboBox;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Garment > Purchase requisitions: the requisitions of a stockroom for a supplier, summed per
 * ordering term of the supplier's models, products and product sizes (one tab each). The chosen
 * stockroom is the form's object. When requisitions were deleted in one tab
 * (shouldRefreshPREQTable), the tabs are read again when another is shown.
 */
public class JPurchaseRequisition extends JABSPresentationObject {

    /**
     * When true, switching tabs reads all three tables again; populateTables resets it to false.
     */
    public boolean shouldRefreshPREQTable;

    StockRoomComboBox cmbStockroom;
    SupplierComboBox cmbSupplier;
    JTabbedPane tabs;
    AggPurchaseRequisitionsBySupplierModelTable modelTable;
    AggPurchaseRequisitionsBySupplierProductTable productTable;
    AggPurchaseRequisitionsBySupplierProductSizeTable productSizeTable;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.refreshCurrentBU();
        cmbStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbSupplier = SupplierComboBox.createComboBox();
        cmbSupplier.refresh();
        // No supplier is preselected, so the tables stay empty until one is chosen. The listener
        // is not attached yet, so this does not trigger a read.
        cmbSupplier.setSelectedItem(null);
        cmbSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // One listener serves both combos. A change to either one reads all three tabs for the
        // current pair.
        ActionListener reload = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The current object follows the stockroom combo and may be null.
                setCurrentObject((StockRoom) cmbStockroom.getSelectedItem());
                populateTables();
            }
        };
        cmbStockroom.addActionListener(reload);
        cmbSupplier.addActionListener(reload);
        modelTable = new AggPurchaseRequisitionsBySupplierModelTable(this);
        productTable = new AggPurchaseRequisitionsBySupplierProductTable(this);
        productSizeTable = new AggPurchaseRequisitionsBySupplierProductSizeTable(this);
        tabs = new JTabbedPane();
        tabs.addTab(res.getString("tabSupplierModel"), modelTable);
        tabs.addTab(res.getString("tabSupplierProduct"), productTable);
        tabs.addTab(res.getString("tabSupplierProductSize"), productSizeTable);
        tabs.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Without the flag, switching tabs keeps the data each table already shows.
                if (shouldRefreshPREQTable) {
                    populateTables();
                }
            }
        });
        ABSGridBagPanel header = new ABSGridBagPanel();
        JABSLabel lblStockroom = new JABSLabel(res.getString("lblStockroom"));
        lblStockroom.setLabelFor(cmbStockroom);
        JABSLabel lblSupplier = new JABSLabel(res.getString("lblSupplier"));
        lblSupplier.setLabelFor(cmbSupplier);
        header.addComponent(lblStockroom, 0, 0);
        header.addComponent(cmbStockroom, 0, 1);
        header.addComponent(lblSupplier, 1, 0);
        header.addComponent(cmbSupplier, 1, 1);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    /** The three tabs read for the chosen stockroom and supplier (emptied when one is missing). */
    void populateTables() {
        // The flag is cleared even when the tables are only emptied, so one read satisfies a
        // pending refresh.
        shouldRefreshPREQTable = false;
        StockRoom sr = (StockRoom) cmbStockroom.getSelectedItem();
        Supplier supplier = (Supplier) cmbSupplier.getSelectedItem();
        // A missing stockroom or supplier empties all three tables instead of reading them.
        if (sr == null || supplier == null) {
            modelTable.clearTable();
            productTable.clearTable();
            productSizeTable.clearTable();
            return;
        }
        // All three tables are read with the same stockroom and supplier IDs, one tab after
        // another.
        modelTable.populate(sr.getID(), supplier.getID());
        productTable.populate(sr.getID(), supplier.getID());
        productSizeTable.populate(sr.getID(), supplier.getID());
    }
}
