package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.PurchaseOrderLine;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.StockRoomLocation;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.models.garment.PurchaseOrderLineTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Receiving the items of a purchase order into its stockroom: the order (ordered or confirmed) is
 * chosen, its lines listed; a line of non-unique items is received by quantity in a grade, with a
 * reason code and, for products with passive stock, a stockroom location. The scan panel
 * (createScanPanel) starts the reading of unique items (actionMultiread) in subclasses.
 */
public class JReceiveItemsPO extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res;

    protected JABSPurchaseOrderSearchField srfPurchaseOrder;
    protected JABSCustomerSearchField srfCustomer;
    protected JABSRedisplayField txtSupplier;
    protected JABSRedisplayField txtStockroom;
    protected JCheckBox cbCustomerOwned;
    protected ReasonCodeComboBox cmbReasoncode;
    protected JABSLabel lblQualityGrade;
    protected JComboBox cmbQualityGrade;
    protected JABSNumberTextField txtQuantity;
    protected JButton btnReceive;
    protected JButton btnRowLocation;
    protected JTextField txtRow;
    protected JTextField txtLocation;
    protected JTextField txtArea;
    protected LinesTable productsTable;
    protected IDCodesPanel idCodesPanel;

    /** The order shown, its selected line, and that line's product and size. */
    protected PurchaseOrderHeader po;
    protected PurchaseOrderLine pol;
    protected Product product;
    protected SizeDefinition size;
    protected int selectedRow;

    /** The stockroom locations chosen for a product with passive stock, their IDs and the quantity each takes. */
    protected ArrayList<StockRoomLocation> stockRoomLocations;
    protected ArrayList<Long> stockRoomLocationIDs;
    protected ArrayList<Integer> quantities;

    /** System settings: locations have areas (1); internal orders update the transfer stock. */
    protected int useStockRoomLocationArea;
    protected boolean hasTransferStock;
    /** System settings: the reason codes of receipts of external / internal orders, and whether they are fixed. */
    protected long reasonCodeExtID;
    protected long reasonCodeIntID;
    protected boolean fixedSystemSettingExternalPO;
    protected boolean fixedSystemSettingInternalPO;

    public JReceiveItemsPO() {
        super();
    }

    public JReceiveItemsPO(DataEntryFormIC parent) {
        super(parent);
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("ReceiveItemsPO_Res");
        ProxyAppServer server = ProxyAppServer.getInstance();
        useStockRoomLocationArea = server.getIntegerSettingValue("USESTOCKROOMLOCATIONAREA");
        hasTransferStock = server.getBooleanSettingValue("TRANSFERSTOCK");
        reasonCodeExtID = server.getIntegerSettingValue("RECEIPTREASONCODEEXTPO");
        reasonCodeIntID = server.getIntegerSettingValue("RECEIPTREASONCODEINTPO");
        fixedSystemSettingExternalPO = server.getBooleanSettingValue("FIXEDRECEIPTREASONEXTPO");
        fixedSystemSettingInternalPO = server.getBooleanSettingValue("FIXEDRECEIPTREASONINTPO");

        srfPurchaseOrder = new JABSPurchaseOrderSearchField();
        srfPurchaseOrder.setName("srfPurchaseOrder");
        srfPurchaseOrder.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfPurchaseOrder.addActionListener(e -> actionPurchaseOrderSelected());
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.setEnabled(false);
        txtSupplier = new JABSRedisplayField();
        txtStockroom = new JABSRedisplayField();
        cbCustomerOwned = new JCheckBox(res.getString("cbCustomerOwned"));
        cbCustomerOwned.setEnabled(false);
        cmbReasoncode = ReasonCodeComboBox.createComboBox(true, "ReceiveItemsPO");
        cmbReasoncode.refresh(null);
        cmbReasoncode.setSelectedIndex(-1);
        lblQualityGrade = new JABSLabel(res.getString("lblQualityGrade"));
        cmbQualityGrade = new JComboBox();
        try {
            for (Object grade : server.getStockRoomMgr().genericGetAll(null, QualityGrade.class)) {
                cmbQualityGrade.addItem(grade);
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        txtQuantity = new JABSNumberTextField();
        txtQuantity.setName("txtQuantity");
        btnReceive = new JButton(res.getString("btnReceive"));
        btnReceive.setName("btnReceive");
        btnReceive.addActionListener(e -> actionReceive());
        btnRowLocation = new JButton(res.getString("btnRowLocation"));
        btnRowLocation.setEnabled(false);
        btnRowLocation.addActionListener(e -> actionChooseLocation());
        txtRow = new JTextField(4);
        txtLocation = new JTextField(4);
        txtArea = new JTextField(4);
        txtRow.setEditable(false);
        txtLocation.setEditable(false);
        txtArea.setEditable(false);
        txtArea.setVisible(useStockRoomLocationArea == 1);
        productsTable = new LinesTable();
        txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        txtStockroom.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbReasoncode.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbQualityGrade.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtQuantity.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);

        ABSGridBagPanel header = new ABSGridBagPanel();
        header.addComponent(new JABSLabel(res.getString("lblPurchaseOrder")), 0, 0);
        header.addComponent(srfPurchaseOrder, 0, 1);
        header.addComponent(new JABSLabel(res.getString("lblSupplier")), 0, 2);
        header.addComponent(txtSupplier, 0, 3);
        header.addComponent(new JABSLabel(res.getString("lblStockroom")), 1, 0);
        header.addComponent(txtStockroom, 1, 1);
        header.addComponent(new JABSLabel(res.getString("lblCustomer")), 1, 2);
        header.addComponent(srfCustomer, 1, 3);
        header.addComponent(cbCustomerOwned, 2, 1);
        header.addComponent(new JABSLabel(res.getString("lblReasonCode")), 2, 2);
        header.addComponent(cmbReasoncode, 2, 3);

        ABSGridBagPanel receive = new ABSGridBagPanel();
        receive.addComponent(lblQualityGrade, 0, 0);
        receive.addComponent(cmbQualityGrade, 0, 1);
        receive.addComponent(new JABSLabel(res.getString("lblQuantity")), 0, 2);
        receive.addComponent(txtQuantity, 0, 3);
        receive.addComponent(btnReceive, 0, 4);
        receive.addComponent(btnRowLocation, 1, 0);
        receive.addComponent(txtRow, 1, 1);
        receive.addComponent(txtLocation, 1, 2);
        receive.addComponent(txtArea, 1, 3);

        JPanel south = new JPanel(new BorderLayout());
        south.add(receive, BorderLayout.CENTER);
        south.add(createScanPanel(), BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(productsTable, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);
    }

    /** The panel that starts the reading of the ID codes of unique items. */
    protected ABSGridBagPanel createScanPanel() {
        idCodesPanel = new IDCodesPanel();
        return idCodesPanel;
    }

    /** Called after the lines are refreshed; subclasses select a line again. */
    protected void actionAfterPressingShowOnlyInactiveInGrid() {
    }

    /** The reading of the ID codes of the selected line's unique items; subclasses read them. */
    protected void actionMultiread() {
    }

    /** The scanner ports of the form: none is opened here, the reader of a multi-read has its own. */
    protected void closeComports() {
    }

    protected void openComports() throws Exception {
    }

    public PurchaseOrderHeader getPurchaseOrder() {
        return po;
    }

    /** The chosen order is read with its lines and shown. */
    protected void actionPurchaseOrderSelected() {
        PersistentObject chosen = srfPurchaseOrder.getPersistentObject();
        try {
            setCurrentObject(chosen == null ? new PurchaseOrderHeader()
                    : ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrderWithLines(chosen.getID()));
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
        }
    }

    protected void mapObjectToScreen(PersistentObject object) {
        PurchaseOrderHeader h = (PurchaseOrderHeader) object;
        po = h.getID() > 0 ? h : null;
        pol = null;
        product = null;
        size = null;
        stockRoomLocations = null;
        stockRoomLocationIDs = null;
        quantities = null;
        txtSupplier.setText(po == null || po.getSupplier() == null ? "" : po.getSupplier().getSupplierNumber() + " " + po.getSupplier().getName());
        txtStockroom.setText(po == null || po.getStockRoom() == null ? "" : po.getStockRoom().toString());
        Customer customer = po == null ? null : po.getCustomer();
        srfCustomer.setPersistentObject(customer);
        cbCustomerOwned.setSelected(customer != null);
        txtQuantity.setText("");
        productsTable.populate();
    }

    /**
     * Takes over the selected line: its product and size, the open quantity to receive and its
     * grade. Returns false when no line is selected.
     */
    public boolean actionProductSelected() {
        int row = productsTable.getTable().getSelectedRow();
        if (row < 0) {
            return false;
        }
        selectedRow = row;
        pol = (PurchaseOrderLine) productsTable.getTableModel().getObjectAt(productsTable.getTable().convertViewRowToModelRow(row));
        product = pol.getProduct();
        size = pol.getSizeDefinition();
        txtQuantity.setValue(Math.max(0, openQuantity(pol)));
        if (pol.getQualityGrade() != null) {
            cmbQualityGrade.setSelectedItem(pol.getQualityGrade());
        }
        btnRowLocation.setEnabled(product.isRecordPassiveStock());
        refreshRowLocationInfo();
        return true;
    }

    /** Ordered less the open direct issue, received and cancelled. */
    protected static int openQuantity(PurchaseOrderLine line) {
        return line.getQuantityOrdered() - Math.max(0, line.getQuantityOrderedDirrectIssue() - line.getQuantityReceivedDirectIssue())
                - line.getQuantityReceived() - line.getQuantityCancelled();
    }

    /** Chooses the stockroom location of the received items among the locations of the order's stockroom. */
    protected void actionChooseLocation() {
        if (po == null) {
            return;
        }
        try {
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(po.getStockRoom().getID()), SelectionCriteria.AND);
            Object[] locations = ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(sc, StockRoomLocation.class).toArray();
            if (locations.length == 0) {
                JOptionPane.showMessageDialog(this, res.getString("msgNoLocations"));
                return;
            }
            Object chosen = JOptionPane.showInputDialog(this, res.getString("btnRowLocation"), res.getString("btnRowLocation"),
                    JOptionPane.QUESTION_MESSAGE, null, locations, locations[0]);
            if (chosen != null) {
                stockRoomLocations = new ArrayList<StockRoomLocation>();
                stockRoomLocations.add((StockRoomLocation) chosen);
                refreshRowLocationInfo();
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, e.getMessage());
        }
    }

    /** Shows the row and location (the first chosen one) the items go to. */
    protected void refreshRowLocationInfo() {
        StockRoomLocation loc = stockRoomLocations == null || stockRoomLocations.isEmpty() ? null : stockRoomLocations.get(0);
        txtRow.setText(loc == null ? "" : loc.getRowCode());
        txtLocation.setText(loc == null ? "" : loc.getLocationCode());
    }

    /** The chosen locations take the quantity: the first one takes all of it. */
    protected void checkToFitInLocation(int quantity) {
        stockRoomLocationIDs = new ArrayList<Long>();
        quantities = new ArrayList<Integer>();
        if (stockRoomLocations != null) {
            for (StockRoomLocation loc : stockRoomLocations) {
                stockRoomLocationIDs.add(Long.valueOf(loc.getID()));
                quantities.add(Integer.valueOf(stockRoomLocationIDs.size() == 1 ? quantity : 0));
            }
        }
    }

    /**
     * Whether the items can be received: an order is chosen, a product with passive stock has a
     * location (when checkLocation) and the quantity lies between 1 and the line's open quantity
     * (when checkQuantity). A refusal is shown.
     */
    protected boolean validateObject(boolean checkQuantity, boolean checkLocation) {
        String refusal = null;
        if (po == null) {
            refusal = "msgSelectPurchaseOrder";
        } else if (checkQuantity && pol == null) {
            refusal = "msgSelectLine";
        } else if (checkLocation && product != null && product.isRecordPassiveStock()
                && (stockRoomLocations == null || stockRoomLocations.isEmpty())) {
            refusal = "msgSelectLocation";
        } else if (checkQuantity && (txtQuantity.getValue() <= 0 || txtQuantity.getValue() > openQuantity(pol))) {
            refusal = "msgQuantity";
        }
        if (refusal != null) {
            JOptionPane.showMessageDialog(this, res.getString(refusal), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /** Receives the quantity of the selected line of non-unique items; unique items are read by their ID codes. */
    protected void actionReceive() {
        if (pol != null && pol.isUniqueitem()) {
            JOptionPane.showMessageDialog(this, res.getString("msgUniqueItems"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (!validateObject(true, true)) {
            return;
        }
        try {
            ProxyAppServer.getInstance().getGarmentMgr().receiveItemsPO(pol.getID(), (int) txtQuantity.getValue(),
                    cbCustomerOwned.isSelected(), srfCustomer.getSelectedCustomer() == null ? -1 : srfCustomer.getSelectedCustomer().getID(),
                    cmbReasoncode.getSelectedItem() == null ? -1 : ((ReasonCode) cmbReasoncode.getSelectedItem()).getID(),
                    cmbQualityGrade.getSelectedItem() == null ? -1 : ((QualityGrade) cmbQualityGrade.getSelectedItem()).getID());
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, ABSResourceBundle.getBundle("MultiReadScan_Res").getString(e.getMessage()));
        }
        productsTable.actionRefreshGrid();
    }

    /** The lines of the order shown; selecting one takes it over (actionProductSelected). */
    protected class LinesTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        LinesTable() {
            super(false, button_showColumns | button_refresh, false, false, false);
            getTable().getSelectionModel().addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting() && getTable().getSelectedRow() >= 0) {
                    actionProductSelected();
                }
            });
        }

        public void actionsAfterRefresh() {
            actionAfterPressingShowOnlyInactiveInGrid();
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            return po == null ? null : ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrderLines(po.getID());
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new PurchaseOrderLineTableModel();
        }
    }

    /** The scan panel: the button that reads the ID codes of the selected line's unique items. */
    protected class IDCodesPanel extends ABSGridBagPanel {

        private static final long serialVersionUID = 1L;

        protected JButton btnMultiread = new JButton(res.getString("btnMultiread"));

        IDCodesPanel() {
            btnMultiread.setName("btnMultiread");
            btnMultiread.setEnabled(false);
            btnMultiread.addActionListener(e -> actionMultiread());
            addComponent(btnMultiread, 0, 0);
        }

        public void enableMultireadButton(boolean enabled) {
            btnMultiread.setEnabled(enabled);
        }
    }
}
