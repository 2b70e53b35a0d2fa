/*
 * Edits one general price list of a fixed price type, which is given to the constructor.
 * initialize builds the fields, loads every currency from the billing manager and creates the
 * lines table and the in-use table, and jbInit lays them out. mapObjectToScreen fills the fields,
 * hands the list to productsTable, then copies the table's rows back into the list as its price
 * lines. mapScreenToObject writes the fields and the price type back. load, create, store and
 * remove all go through the contract manager of the application server.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Currency;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form for a general price list of one price type: code, description, currency, the start date
 * new lines get, with volume prices (sales lists, TRADE module only); its lines (productsTable)
 * and the contracts that use it (inUseByTable).
 */
public class JGenericPriceList extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    protected transient ABSResourceBundle res;
    /**
     * Final, and written into the list on every mapScreenToObject, so a list saved from this form
     * always takes the form's type, whatever type it was loaded with.
     */
    protected final int priceType;
    protected JABSStringTextField txtCode;
    protected JABSStringTextField txtDescription;
    protected JABSComboBox cmbCurrency;
    protected JABSDateField dfDefaultStartDate;
    protected JABSCheckBox cbUseVolumePrice;
    protected boolean hasTrade;
    protected GeneralPriceLinesTable productsTable;
    protected PriceListInUseByTable inUseByTable;

    public JGenericPriceList(int priceType) {
        super();
        this.priceType = priceType;
        setCurrentObject(new GeneralPriceList());
        // productsTable is only created in initialize(), which jbInit calls, so jbInit must
        // already have run by this line (during super()); otherwise this throws
        // NullPointerException.
        productsTable.setParentPresentationObject(this);
    }

    /** The start date new lines of the list get (today when none is set). */
    public Date getDefaultStartDate() {
        Date d = dfDefaultStartDate.getSQLDate();
        // A java.sql.Date built from the current millis carries today's time of day as well as the
        // date.
        return d != null ? d : new Date(System.currentTimeMillis());
    }

    /** The list belongs to a contract (its lines are saved with the contract). */
    public boolean isFromContract() {
        PersistentObject po = getCurrentObject();
        // instanceof also rules out a null current object; a contract ID of 0 counts as no
        // contract.
        return po instanceof GeneralPriceList && ((GeneralPriceList) po).getContractID() != 0;
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericLoad(id, GeneralPriceList.class);
    }

    public void create() throws Exception {
        PersistentObject po = getCurrentObject();
        // The server returns the new ID, and setting it on the current object lets later store and
        // remove calls address the same record.
        po.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(po));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericDelete(getCurrentObject().getID(), GeneralPriceList.class);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        GeneralPriceList gpl = (GeneralPriceList) po;
        txtCode.setText(gpl.getCode());
        txtDescription.setText(gpl.getDescription());
        cmbCurrency.setSelectedItem(gpl.getCurrency());
        cbUseVolumePrice.setSelected(gpl.isSalesVolumePrice());
        // Order matters here: the table must know the list before getCollection is read, and the
        // rows it returns become the list's price lines, copied into a new ArrayList.
        productsTable.setPriceList(gpl);
        try {
            gpl.setPriceLines(new java.util.ArrayList(productsTable.getCollection(null)));
        } catch (Exception e) {
            // On failure the error is reported and the list keeps the price lines it had before.
            ExceptionHandler.handle(e);
        }
    }

    protected void mapScreenToObject(PersistentObject po) {
        GeneralPriceList gpl = (GeneralPriceList) po;
        gpl.setPriceType(priceType);
        gpl.setCode(txtCode.getText());
        gpl.setDescription(txtDescription.getText());
        // This is null when nothing is selected, for example when loading currencies in initialize
        // failed and the combo is empty.
        gpl.setCurrency((Currency) cmbCurrency.getSelectedItem());
        gpl.setSalesVolumePrice(cbUseVolumePrice.isSelected());
    }

    protected void initialize() {
        res = ABSResourceBundle.getBundle("GeneralPriceList_Res");
        try {
            hasTrade = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "TRADE");
        } catch (Exception ex) {
            // The error is only logged, so hasTrade stays false and the form still opens.
            ExceptionHandler.handleWithLogOnly(ex, "Cannot check module TRADE");
        }
        txtCode = new JABSStringTextField(10);
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSStringTextField(40);
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        DefaultComboBoxModel currencies = new DefaultComboBoxModel();
        try {
            for (Iterator it = ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, Currency.class).iterator(); it.hasNext();) {
                currencies.addElement(it.next());
            }
        } catch (Exception e) {
            // If the currencies can't be loaded the error is reported and the combo stays empty.
            ExceptionHandler.handle(e);
        }
        cmbCurrency = new JABSComboBox();
        cmbCurrency.setModel(currencies);
        cmbCurrency.setNotNull(true);
        cmbCurrency.setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
        dfDefaultStartDate = new JABSDateField();
        dfDefaultStartDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        cbUseVolumePrice = new JABSCheckBox(res.getString("cbUseVolumePrice"));
        cbUseVolumePrice.setVisible(false);
        productsTable = new GeneralPriceLinesTable(this);
        inUseByTable = new PriceListInUseByTable();
    }

    protected void jbInit() {
        // initialize runs first because the fields must exist before they are placed on the panel.
        initialize();
        ABSGridBagPanel p = new ABSGridBagPanel();
        p.addComponent(new JLabel(res.getString("lblCode_Text")), 1, 1);
        p.addComponent(txtCode, 1, 2);
        p.addComponent(new JLabel(res.getString("lblCurrency_Text")), 1, 3);
        p.addComponent(cmbCurrency, 1, 4);
        p.addComponent(new JLabel(res.getString("lblDescription_Text")), 2, 1);
        // The description spans three grid columns, so it lines up under the code, the currency
        // label and the currency.
        p.addComponent(txtDescription, 2, 2, 3, 1);
        p.addComponent(new JLabel(res.getString("lblDefaultStartDate")), 3, 1);
        p.addComponent(dfDefaultStartDate, 3, 2);
        p.addComponent(cbUseVolumePrice, 3, 3, 2, 1);
        JPanel tables = new JPanel(new BorderLayout());
        tables.add(productsTable, BorderLayout.CENTER);
        // The usage table at the bottom gets a fixed preferred height, and the lines table in the
        // centre takes the remaining space.
        inUseByTable.setPreferredSize(new java.awt.Dimension(400, 130));
        tables.add(inUseByTable, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(p, BorderLayout.NORTH);
        add(tables, BorderLayout.CENTER);
    }
}
