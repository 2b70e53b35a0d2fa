/*
 * Shows the stock of the current stockroom in two StockTable tabs, one for laundry-owned and one
 * for customer-owned stock. A split pane below holds the transactions of the row selected in
 * either tab, filtered by quality grade and a from-date. Selecting a row loads the
 * StockDefinitionPerItem with that row's ID and makes it the parent of the transactions table.
 * Grade or date changes re-read the transactions only while such a parent is set. tablesPopulated
 * lets setStockRoomSelected read the stock tables once, until fillDefaultValues clears everything
 * and resets the flag.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockRoom;
import obvatia.models.garment.ProductsInStockTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The stock of one stockroom (the form of InquiryStockQuantitiesForm): a tab of laundry-owned and
 * one of customer-owned stock, and the transactions of the stock item selected there for a grade
 * from a date.
 */
public class JInquiryStockQuantities extends JABSPresentationObject {

    StockRoomComboBox cmbStockroom;
    JTabbedPane mainPanel;
    StockTable laundryOwnedStockTable;
    StockTable customerOwnedStockTable;
    JComboBox cmbGrade;
    JABSDateField dfFromDate;
    StockTransactionsTable transactionsTable;

    private ABSResourceBundle res;
    /**
     * This is true once both stock tables have been read. It is cleared only by fillDefaultValues.
     */
    private boolean tablesPopulated;

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("InquiryStockQuantity_Res");
        cmbStockroom = StockRoomComboBox.createComboBox();
        cmbStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        laundryOwnedStockTable = new StockTable(false);
        customerOwnedStockTable = new StockTable(true);
        mainPanel = new JTabbedPane();
        mainPanel.addTab(res.getString("tabLaundryOwned"), laundryOwnedStockTable);
        mainPanel.addTab(res.getString("tabCustomerOwned"), customerOwnedStockTable);

        cmbGrade = new JComboBox();
        // A QualityGrade built here, with only its code set, heads the list as the default choice.
        // populateTransactions passes it on like any real grade.
        QualityGrade all = new QualityGrade();
        all.setCode("<All>");
        cmbGrade.addItem(all);
        try {
            // If loading fails, the error is handled and the combo keeps only the leading entry.
            ArrayList grades = ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, QualityGrade.class);
            for (int i = 0; i < grades.size(); i++) {
                cmbGrade.addItem(grades.get(i));
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        dfFromDate = new JABSDateField();
        dfFromDate.setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
        // 30 * 24 * 3600 * 1000 is 2,592,000,000 ms, which is larger than the int maximum of
        // 2,147,483,647. The L suffix keeps the product in long arithmetic, so the default date
        // lands 30 days back.
        dfFromDate.setDate(new java.sql.Date(System.currentTimeMillis() - 30L * 24 * 3600 * 1000));
        transactionsTable = new StockTransactionsTable(this);

        // The listeners are attached after the combo is filled, so adding the items fires no
        // reload. Both listeners go through populateTransactions, which does nothing until a stock
        // row has been selected.
        cmbGrade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                populateTransactions();
            }
        });
        dfFromDate.addDateChangeListener(new DateChangeListener() {
            public void dateChanged(DateChangeEvent e) {
                populateTransactions();
            }
        });

        ABSGridBagPanel header = new ABSGridBagPanel();
        JABSLabel lblStockroom = new JABSLabel(res.getString("Stockroom"));
        lblStockroom.setLabelFor(cmbStockroom);
        header.addComponent(lblStockroom, 0, 0);
        header.addComponent(cmbStockroom, 0, 1);

        ABSGridBagPanel filter = new ABSGridBagPanel();
        JABSLabel lblGrade = new JABSLabel(res.getString("lblGrade"));
        lblGrade.setLabelFor(cmbGrade);
        JABSLabel lblFrom = new JABSLabel(res.getString("lblFromDate"));
        lblFrom.setLabelFor(dfFromDate);
        filter.addComponent(lblGrade, 0, 0);
        filter.addComponent(cmbGrade, 0, 1);
        filter.addComponent(lblFrom, 0, 2);
        filter.addComponent(dfFromDate, 0, 3);
        JPanel transactions = new JPanel(new BorderLayout());
        transactions.add(filter, BorderLayout.NORTH);
        transactions.add(transactionsTable, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainPanel, transactions);
        // A weight of 0.5 shares any extra height evenly between the stock tabs and the
        // transactions.
        split.setResizeWeight(0.5);
        mainPanel.setPreferredSize(new java.awt.Dimension(800, 250));
        add(split, BorderLayout.CENTER);
    }

    /** The stock items of the stockroom read again; clearTransactions also empties the transactions. */
    public void actionPopulateTables(boolean clearTransactions) {
        laundryOwnedStockTable.populate();
        customerOwnedStockTable.populate();
        // The flag is set even when clearTransactions is false, so a later setStockRoomSelected
        // will not read the tables again.
        tablesPopulated = true;
        if (clearTransactions) {
            // The parent is cleared before the table is emptied. This makes later grade or date
            // changes stop at the guard in populateTransactions instead of reloading old
            // transactions.
            transactionsTable.setParentObject(null);
            transactionsTable.clearTable();
        }
    }

    /** A stockroom is chosen: its stock is listed (the first time) and the transaction filter can be used. */
    public void setStockRoomSelected() {
        // Only the first selection after a reset reads the stock and empties the transactions.
        // Later calls only enable the filter fields.
        if (!tablesPopulated) {
            actionPopulateTables(true);
        }
        cmbGrade.setEnabled(true);
        dfFromDate.setEnabled(true);
    }

    /** No stockroom: empty tables. */
    public void fillDefaultValues() {
        super.fillDefaultValues();
        // Resetting the flag makes the next setStockRoomSelected read the stock tables again.
        tablesPopulated = false;
        laundryOwnedStockTable.clearTable();
        customerOwnedStockTable.clearTable();
        transactionsTable.setParentObject(null);
        transactionsTable.clearTable();
    }

    /** The transactions of the selected stock item for the chosen grade from the chosen date. */
    void populateTransactions() {
        // With no stock item selected there is nothing to filter, so filter changes are ignored.
        if (transactionsTable.getParentObject() == null) {
            return;
        }
        transactionsTable.populate((QualityGrade) cmbGrade.getSelectedItem(), dfFromDate.getSQLDate());
    }

    /** The stock item of the selected row becomes the parent of the transactions. */
    void stockItemSelected(StockTable table) {
        // No selection gives -1. Only an ID above zero is loaded, so a row ID of 0 or -1 leaves
        // sdi null and empties the transactions.
        long id = table.getSelectedModelIndex() < 0 ? -1 : table.getTableModel().getRowID(table.getSelectedModelIndex());
        StockDefinitionPerItem sdi = null;
        try {
            if (id > 0) {
                sdi = (StockDefinitionPerItem) ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(id, StockDefinitionPerItem.class);
            }
        } catch (Exception e) {
            // If the load fails, sdi stays null, so the transactions table is cleared rather than
            // left showing the previous item.
            ExceptionHandler.handle(e);
        }
        // The parent has to be set before populateTransactions, because its guard reads it.
        transactionsTable.setParentObject(sdi);
        if (sdi == null) {
            transactionsTable.clearTable();
        } else {
            populateTransactions();
        }
    }

    /** The stock of the stockroom per item and grade, laundry- or customer-owned. */
    class StockTable extends JABSTablePanel {

        private final boolean customerOwned;

        StockTable(boolean customerOwned) {
            super(false, button_showColumns | button_print, false, false, false);
            this.customerOwned = customerOwned;
            // The title uses the same resource keys as the two tabs.
            setTitle(res.getString(customerOwned ? "tabCustomerOwned" : "tabLaundryOwned"));
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Events fired while the selection is still being adjusted are skipped, so a
                    // drag loads the stock item once, for the final row.
                    if (!e.getValueIsAdjusting()) {
                        stockItemSelected(StockTable.this);
                    }
                }
            });
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            StockRoom sr = (StockRoom) getCurrentObject();
            // With no stockroom, or one not yet saved (ID of 0 or less), no collection is
            // returned.
            if (sr == null || sr.getID() <= 0) {
                return null;
            }
            // The customerOwned flag given to the constructor chooses which of the two stock lists
            // is read.
            return ProxyAppServer.getInstance().getStockRoomMgr().getProductsInStock(sr.getID(), customerOwned);
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new ProductsInStockTableModel();
        }
    }
}
