package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextArea;
import obvatia.swing.JABSTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * @description Form to display Supplier Model:<br>- panelHeader:<br>---- Supplier
 * field<br>---- Supplier Model details<br>---- txtSupplierModelCode<br>---- txtSupplierModelDescription
 * <br>---- dfStartDate<br>---- dfEndDate
 * <br>- mainTabbedPane:<br>---- Supplier Terms:<br>-------- Supplier Ordering
 * Terms<br>-------- Supplier Pricing Terms (prices per item and volume prices)<br>---- Supplier
 * Products<br>---- Remark
 */
public class JSupplierModel extends JABSPresentationObject {

    // Declarations
    protected ABSResourceBundle res;

    protected JLabel lblSupplier;
    protected JABSRedisplayField txtSupplier;

    protected JABSFaddingLabel titleDetails;
    protected JLabel lblSupplierModelCode;
    protected JABSStringTextField txtSupplierModelCode;
    protected JLabel lblSupplierModelDescription;
    protected JABSTextField txtSupplierModelDescription;
    protected JLabel lblStartDate;
    protected JABSDateField dfStartDate;
    protected JLabel lblEndDate;
    protected JABSDateField dfEndDate;

    protected JABSFaddingLabel titleSupplierModelRemark;
    protected JABSTextArea txtRemark;

    protected ABSGridBagPanel panelHeader;

    protected JTabbedPane mainTabbedPane;
    protected JTabbedPane supplierTermsTabbedPane;
    protected SupplierOrderingTermsTable supplierModelOrderingTermsTable;

    protected SupplierPricingTermsTable supplierModelPiecesPerItemTable;
    protected SupplierPricingTermsTable supplierModelVolumePricesTable;
    protected JTabbedPane pricingTermsTabbedPane;

    private SupplierModelSupplierProductsTable supplierProductsTable;
    protected ABSGridBagPanel panelRemark;

    // Aux fields
    protected ArrayList<AggSupplierOrderingTerms> supplierOrderingTerms;
    protected ArrayList<AggSupplierPriceTerms> supplierPricingTerms;
    protected Supplier supplier;

    /**
     * Common initialization. Sets component texts from the resource bundle,
     * component names and sizes, plus component specifics
     */
    protected void initialize() {

        // Loaded first because every label and tab title below reads from this bundle.
        res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
        // Setup Supplier field
        lblSupplier = new JLabel();
        lblSupplier.setText(res.getString("lblSupplier2"));
        lblSupplier.setName("lblSupplier");

        txtSupplier = new JABSRedisplayField();
        txtSupplier.setName("txtSupplier");
        txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        // Runs after the bundle is loaded, since the specific details take their texts from it.
        initializeSpecificDetails();

        lblStartDate = new JLabel();
        lblStartDate.setText(res.getString("lblStartDate2"));
        lblStartDate.setName("lblStartDate");

        dfStartDate = new JABSDateField();
        dfStartDate.setName("dfStartDate");

        lblEndDate = new JLabel();
        lblEndDate.setText(res.getString("lblEndDate2"));
        lblEndDate.setName("lblEndDate");

        dfEndDate = new JABSDateField();
        dfEndDate.setName("dfEndDate");

        panelHeader = new ABSGridBagPanel();
        mainTabbedPane = new JTabbedPane();

        // Creates the tab tables, which jbInitTabs and mapObjectToScreen use afterwards.
        inizializeTabs();

    }

    /**
     * Initializes the SupplierModel specific GUI components. Sub-classes can
     * override it for custom GUI components
     */
    protected void initializeSpecificDetails() {
        titleDetails = new JABSFaddingLabel();
        titleDetails.setText(res.getString("titleSupplierModel"));
        titleDetails.setName("titleDetails");


        lblSupplierModelCode = new JLabel();
        lblSupplierModelCode.setText(res.getString("lblSupplierModelCode"));
        lblSupplierModelCode.setName("lblSupplierModelCode");
        txtSupplierModelCode = new JABSStringTextField();
        // The model code is required, upper-cased and at most 12 characters long.
        txtSupplierModelCode.setNoOfChars(12);
        txtSupplierModelCode.setUppercase(true);
        txtSupplierModelCode.setNotNull(true);
        txtSupplierModelCode.getAccessibleContext().setAccessibleName(res.getString("lblSupplierModelCode"));
        txtSupplierModelCode.setName("txtSupplierModelCode");
        txtSupplierModelCode.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        lblSupplierModelDescription = new JLabel();
        lblSupplierModelDescription.setText(res.getString("lblSupplierModelDescription"));
        lblSupplierModelDescription.setName("lblSupplierModelDescription");
        txtSupplierModelDescription = new JABSTextField();
        // The description is required and at most 50 characters long.
        txtSupplierModelDescription.setNoOfChars(50);
        txtSupplierModelDescription.setNotNull(true);
        txtSupplierModelDescription.getAccessibleContext().setAccessibleName(res.getString("lblSupplierModelDescription"));
        txtSupplierModelDescription.setName("txtSupplierModelDescription");
        txtSupplierModelDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

    }

    /**
     * Initializes the Supplier Terms tab: - Ordering Terms - Pricing Terms:
     * - Pieces per Item prices - Volume prices
     */
    protected void initializeTabSupplierTerms() {
        // Ordering Terms        
        supplierModelOrderingTermsTable = new SupplierOrderingTermsTable(this);
        supplierModelOrderingTermsTable.setLevel(1);

        // Pricing Terms        
        supplierModelPiecesPerItemTable = new SupplierPricingTermsTable(this, true);
        supplierModelPiecesPerItemTable.setLevel(1);

        supplierModelVolumePricesTable = new SupplierPricingTermsTable(this, false);
        supplierModelVolumePricesTable.setLevel(1);

        supplierTermsTabbedPane = new JTabbedPane();
        pricingTermsTabbedPane = new JTabbedPane();


    }

    private void initializeTabSupplierProducts() {
        supplierProductsTable = new SupplierModelSupplierProductsTable(this);
    }

    /**
     * Initializes the Remark tab: - Remark
     */
    protected void initializeTabRemark() {
        titleSupplierModelRemark = new JABSFaddingLabel();
        titleSupplierModelRemark.setText(res.getString("titleSupplierModelRemark"));
        titleSupplierModelRemark.setName("titleSupplierModelRemark");

        txtRemark = new JABSTextArea();
        txtRemark.setName("txtRemark");
        // The remark is limited to 1000 characters.
        txtRemark.setNoOfChars(1000);
        txtRemark.setPreferredSize(new Dimension(450, 250));

        panelRemark = new ABSGridBagPanel();
    }

    /**
     * Common screen layout
     */
    @Override
    protected void jbInit() {
        // Initialize widget properties and data structure
        initialize();
        // Tracks the next free row of the header grid. jbInitHeader places the supplier on row 1
        // and returns 2, so the specific details start on row 2.
        int line = 1;
        // Format and add widgets to the panelHeader for layout
        line = jbInitHeader(line);
        // Format and add widgets to the panelHeader for layout
        jbInitSpecificDetails(line);

        jbInitTabs();

        this.setLayout(new BorderLayout());
        this.add(panelHeader, BorderLayout.NORTH);
        this.add(mainTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Format widgets and add them to the panelHeader for layout Sets the
     * header, which can be common with the subclass
     *
     * @param line The line number in the layout
     * @return The line number after the Header take its space
     */
    protected int jbInitHeader(int line) {
        // Supplier
        panelHeader.addComponent(lblSupplier, line, 1);
        // The post-increment places the field on the current row and then moves the counter to the
        // next one.
        panelHeader.addComponent(txtSupplier, line++, 2, 3, 1);
        return line;
    }

    /**
     * Format widgets and add them to the panelHeader for layout Sets the
     * specific body, which is peculiar to the class
     *
     * @param line The line number in the layout
     */
    protected void jbInitSpecificDetails(int line) {
        panelHeader.addFilledComponent(titleDetails, line++, 1, 4, 1, 2);
        // SupplierModel Code
        panelHeader.addComponent(lblSupplierModelCode, line, 1);
        panelHeader.addComponent(txtSupplierModelCode, line++, 2, 3, 1);
        // Description        
        panelHeader.addComponent(lblSupplierModelDescription, line, 1);
        panelHeader.addComponent(txtSupplierModelDescription, line++, 2, 3, 1);
        // Start Date
        panelHeader.addComponent(lblStartDate, line, 1);
        // Start and end dates share one row, and only the end date advances the counter.
        panelHeader.addComponent(dfStartDate, line, 2, 1, 1);
        // End Date
        panelHeader.addComponent(lblEndDate, line, 3);
        panelHeader.addComponent(dfEndDate, line++, 4, 1, 1);

    }

    /**
     * Format controls and assemble Supplier Terms tab
     */
    protected void jbInitTabSupplierTerms() {
        supplierTermsTabbedPane.addTab(res.getString("titleOrderingTerms"), supplierModelOrderingTermsTable);
        supplierTermsTabbedPane.addTab(res.getString("titlePricingTerms"), pricingTermsTabbedPane);
        pricingTermsTabbedPane.addTab(res.getString("titlePricesPerItem"), supplierModelPiecesPerItemTable);
        pricingTermsTabbedPane.addTab(res.getString("titleVolumePrices"), supplierModelVolumePricesTable);
        mainTabbedPane.addTab(res.getString("titleSupplierTerms"), supplierTermsTabbedPane);
    }

    private void jbInitTabSupplierProducts() {
        mainTabbedPane.addTab(res.getString("titleSupplierProducts"), supplierProductsTable);
    }

    /**
     * Format controls and assemble Remark tab
     */
    protected void jbInitTabRemark() {
        // Putting panelRemark at NORTH keeps the remark block at the top of the tab instead of
        // stretching over the whole tab.
        JPanel dummyPanel = new JPanel();
        panelRemark.addFilledComponent(titleSupplierModelRemark, 1, 1, 2, 1, 2);
        panelRemark.addFilledComponent(txtRemark, 2, 1, 2, 1, 1);
        dummyPanel.setLayout(new BorderLayout());
        dummyPanel.add(panelRemark, BorderLayout.NORTH);
        mainTabbedPane.addTab(res.getString("titleRemark"), dummyPanel);
    }

    /** The form's object as the header of its terms forms shows it: the code and description on this form. */
    String getHeaderText() {
        return txtSupplierModelCode.getText() + " - " + txtSupplierModelDescription.getText();
    }

    /**
     * The header line of a terms form for a model or product: what its form shows when the form
     * holds it (a new one is not stored yet), else its own code and description.
     */
    static String headerText(PersistentObject po, String code, String description, JABSPresentationObjectGeneric form) {
        if (form instanceof JSupplierModel && form.getCurrentObject() == po) {
            return ((JSupplierModel) form).getHeaderText();
        }
        return code + " - " + description;
    }

    /**
     * Loads a supplier model's info from the Persistent Object
     *
     * @param po The persistent object to read from Reads the common attributes
     * and calls the specific ones
     */
    @Override
    protected void mapObjectToScreen(PersistentObject po) {
        SupplierModel supplierModel = (SupplierModel) po;
        // The colour and access level that an inactive supplier of the model shown before set are
        // taken back: the tables get the form's level again.
        if (ABSSettings.COLOR_INACTIVE.equals(txtSupplier.getBackground())) {
            txtSupplier.setText("", false);
            supplierModelOrderingTermsTable.setAccessLevel(getAccessLevel());
            supplierModelPiecesPerItemTable.setAccessLevel(getAccessLevel());
            supplierModelVolumePricesTable.setAccessLevel(getAccessLevel());
            supplierProductsTable.setAccessLevel(getAccessLevel());
        }
        // In mode 1 the supplier comes from this form, set through setSupplier, and is pushed into
        // the model. Otherwise it is read from the model and stored in the form.
        if (this.getMode() == 1) {
            // With no supplier set, the field is blank and the model receives a null supplier.
            txtSupplier.setText(supplier != null ? supplier.getSupplierNumber() + " - " + supplier.getName() : "");
            Date currentDate = new java.sql.Date(System.currentTimeMillis());
            // When the supplier's inactive date compares below today, the field is coloured
            // inactive and all four tables get access level 1.
            if (supplier != null && ABSUtil.compareSQLDates(supplier.getDateinactive(), currentDate) < 0) {
                txtSupplier.setBackground(ABSSettings.COLOR_INACTIVE);
                supplierModelOrderingTermsTable.setAccessLevel(1);
                supplierModelPiecesPerItemTable.setAccessLevel(1);
                supplierModelVolumePricesTable.setAccessLevel(1);
                supplierProductsTable.setAccessLevel(1);
            }
            // The model must carry the form's supplier, because mapScreenToObject writes the same
            // field back on save.
            supplierModel.setSupplier(supplier);
        } else if (supplierModel.getSupplier() != null) {
            supplier = supplierModel.getSupplier();
            txtSupplier.setText(supplier.getSupplierNumber() + " - " + supplier.getName());
            Date currentDate = new java.sql.Date(System.currentTimeMillis());
            if (supplier != null && ABSUtil.compareSQLDates(supplier.getDateinactive(), currentDate) < 0) {
                txtSupplier.setBackground(ABSSettings.COLOR_INACTIVE);
                supplierModelOrderingTermsTable.setAccessLevel(1);
                supplierModelPiecesPerItemTable.setAccessLevel(1);
                supplierModelVolumePricesTable.setAccessLevel(1);
                supplierProductsTable.setAccessLevel(1);
            }
        } else {
            txtSupplier.setText("");
        }
        txtSupplierModelCode.setText((supplierModel.getCode()));
        txtSupplierModelDescription.setText(supplierModel.getDescription());
        dfStartDate.setDate(supplierModel.getDateActive());
        dfEndDate.setDate(supplierModel.getDateInactive());
        txtRemark.setText(supplierModel.getRemark());
        // Get all supplier ordering terms
        this.getSupplierTerms(po);
        this.populateSupplierTermsTab();
        // This runs after the access levels above are set, so the add-button state it computes
        // sees them.
        populateOtherTabs(po);
    }

    /**
     * Puts a supplier model's info into the persistent object before storing
     * it to the DB Copies the common attributes and calls the specific ones
     */
    @Override
    protected void mapScreenToObject(PersistentObject po) {
        // A null object leaves nothing to fill and is ignored.
        if (po == null) {
            return;
        }
        SupplierModel supplierModel = (SupplierModel) po;
        // The supplier saved is the one held by the form: the injected one in mode 1, otherwise
        // the one from the last loaded model.
        supplierModel.setSupplier(supplier);
        supplierModel.setCode(txtSupplierModelCode.getText());
        supplierModel.setDescription(txtSupplierModelDescription.getText());
        supplierModel.setDateActive(dfStartDate.getSQLDate());
        supplierModel.setDateInactive(dfEndDate.getSQLDate());
        supplierModel.setRemark(txtRemark.getText());
        supplierModel.setAllSupplierOrderingTerms(supplierModelOrderingTermsTable.getTableModel().getDataArray());
        // The list the model already holds is emptied before being replaced by the rows now on
        // screen.
        if (supplierModel.getAllSupplierPricingTerms() != null && supplierModel.getAllSupplierPricingTerms().size() > 0) {
            supplierModel.getAllSupplierPricingTerms().clear();
        }
        // The new list holds the per-item rows followed by the volume rows. On reload they are
        // split again by order quantity, not by position.
        supplierModel.setAllSupplierPricingTerms(this.getPriceTermsFromScreen());

    }

    /**
     * Get an object from the DB
     *
     * @param oID - ID for the object to load
     * @throws Exception - to be managed from the form
     */
    @Override
    public PersistentObject load(long oID) throws Exception {
        SupplierModel supplierModel = (SupplierModel) (ProxyAppServer.getInstance().getProductMgr()).genericLoad(oID, SupplierModel.class);
        return supplierModel;
    }

    /**
     * store an object
     *
     * @throws Exception - to be managed from the form
     */
    @Override
    public void store() throws Exception {
        SupplierModel supplierModel = (SupplierModel) this.getCurrentObject();
        (ProxyAppServer.getInstance().getProductMgr()).genericUpdate(supplierModel);
    }

    /**
     * Creates a new object
     *
     * @throws Exception
     */
    @Override
    public void create() throws Exception {
        SupplierModel supplierModel = (SupplierModel) this.getCurrentObject();
        // The ID returned by the server is written back so the current object refers to the
        // created row.
        supplierModel.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(supplierModel));
    }

    /**
     * removes the current supplier model from the DB
     */
    @Override
    public void remove() throws Exception {
        SupplierModel supplierModel = (SupplierModel) this.getCurrentObject();
        (ProxyAppServer.getInstance().getProductMgr()).genericDelete(supplierModel.getID(), SupplierModel.class);
    }

    /**
     * Format controls and assemble the tabs
     */
    protected void jbInitTabs() {
        jbInitTabSupplierTerms();
        jbInitTabSupplierProducts();
        jbInitTabRemark();
    }

    /**
     * Initialize the tabs
     */
    protected void inizializeTabs() {
        initializeTabSupplierTerms();
        initializeTabSupplierProducts();
        initializeTabRemark();
    }

    /**
     * Get supplier terms (ordering and pricing) from the supplier model
     */
    protected void getSupplierTerms(PersistentObject po) {
        SupplierModel supplierModel = ((SupplierModel) po);
        supplierOrderingTerms = supplierModel.getAllSupplierOrderingTerms();
        supplierPricingTerms = supplierModel.getAllSupplierPricingTerms();
    }

    /**
     * Populate supplier terms tab with the loaded supplier terms
     */
    protected void populateSupplierTermsTab() {
        // Ordering terms
        supplierModelOrderingTermsTable.populate(supplierOrderingTerms);
        // Price terms
        ArrayList<AggSupplierPriceTerms> pricesPerItem = new ArrayList<AggSupplierPriceTerms>();
        ArrayList<AggSupplierPriceTerms> pricesPerVolume = new ArrayList<AggSupplierPriceTerms>();
        // A null or empty term list still populates both tables, each with an empty list.
        if (supplierPricingTerms != null && supplierPricingTerms.size() > 0) {
            Iterator it = supplierPricingTerms.iterator();
            while (it.hasNext()) {
                AggSupplierPriceTerms suppTerm = (AggSupplierPriceTerms) it.next();
                // Only an order quantity of exactly 1 counts as a per-item price. Every other
                // quantity, including 0 or a negative one, lands in the volume table. For example,
                // quantities 1, 10 and 50 give one per-item row and two volume rows.
                if (suppTerm.getOrderQuantity() == 1) {
                    pricesPerItem.add(suppTerm);
                } else {
                    pricesPerVolume.add(suppTerm);
                }
            }
        }
        supplierModelPiecesPerItemTable.populate(pricesPerItem);
        supplierModelVolumePricesTable.populate(pricesPerVolume);

    }

    /**
     * Links the products table to this model, with the supplier set again on the object, and
     * restricts the rows to this model.
     */
    protected void populateOtherTabs(PersistentObject po) {
        SupplierModel supplierModel = (SupplierModel) po;
        supplierModel.setSupplier(supplier);
        // Restrict the supplier products to the current supplier model
        SelectionCriteria sc = supplierProductsTable.getCurrentSelectionCriteria();
        // Any earlier SUPPLIERMODEL condition is removed first, so reloading the form does not
        // stack a condition for the previous model on top of the new one.
        if (sc == null) {
            sc = new SelectionCriteria();
        } else {
            SelectionCriteria.ConditionObject cd = sc.getConditionForField("SUPPLIERMODEL");
            if (cd != null) {
                sc.removeCondition(cd);
            }
        }
        // Restricts the products table to rows of the model being shown, looked up by its ID.
        sc.addCondition("SUPPLIERMODEL", 1, supplierModel.getID(), 9);
        supplierProductsTable.populate(sc);
        supplierProductsTable.setParentObject((PersistentObject) supplierModel);
        // Adding products is allowed only outside mode 1 and while the table's access level is not
        // 1. The inactive-supplier check in mapObjectToScreen sets that level before this method
        // runs, so an inactive supplier disables the button.
        supplierProductsTable.setEnabledAddButton(getMode() != 1 && supplierProductsTable.getAccessLevel() != 1);
    }

    /**
     * Collect the price terms shown in the prices per item and volume prices tables
     *
     * @return all price terms on screen
     */
    protected ArrayList<AggSupplierPriceTerms> getPriceTermsFromScreen() {

        ArrayList<AggSupplierPriceTerms> allPrices = new ArrayList<AggSupplierPriceTerms>();
        ArrayList<AggSupplierPriceTerms> supplierPricesPerItem = supplierModelPiecesPerItemTable.getTableModel().getDataArray();
        ArrayList<AggSupplierPriceTerms> supplierVolumePrices = supplierModelVolumePricesTable.getTableModel().getDataArray();

        // Per-item rows come first, then volume rows.
        for (AggSupplierPriceTerms supplierPricePerItem : supplierPricesPerItem) {
            allPrices.add(supplierPricePerItem);
        }

        for (AggSupplierPriceTerms supplierVolumeTerm : supplierVolumePrices) {
            allPrices.add(supplierVolumeTerm);
        }

        return allPrices;
    }

    // Getters and setters
    /**
     * @return the supplier
     */
    public Supplier getSupplier() {
        return supplier;
    }

    /**
     * @param supplier the supplier to set
     */
    public void setSupplier(Supplier supplier) {
        // In mode 1 this must be called before the object is mapped to the screen. Otherwise the
        // supplier field stays empty and a null supplier is written into the model.
        this.supplier = supplier;
    }
}
