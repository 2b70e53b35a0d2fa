/*
 * Edits one aggregated supplier product and extends the supplier-model form.
 * initializeSpecificDetails adds the product's fields and the two terms-level radio groups, the
 * jbInit methods lay them out, and mapObjectToScreen and mapScreenToObject copy values both ways.
 * The terms tables read their parent ID through levelOwnerID, so a level switch reloads the
 * model's terms or this object's terms. Changing the model field or a level radio runs
 * enableTerms, then refreshTermsTables. After create or store, removeTermsDBFlag rereads the
 * stored terms so the tables no longer hold pending flags.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.SizeType;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JABSTextField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Form of a supplier product (aggregated over its sizes): supplier, model, code, description,
 * size type, dates, prewash and code-uniquely flags, remark; tabs with the ordering and price terms
 * (taken from level 1 the model or level 2 this product), its sizes (opened in
 * JAggSupplierProductSize) and the laundry products its sizes are linked to.
 */
public class JAggSupplierProduct extends JSupplierModel {

    /**
     * The model in effect for the form. It is set by setSupplierModel and replaced by
     * showSupplierModel whenever the model field changes. mapScreenToObject writes it into the
     * object, and levelOwnerID uses its ID for level 1.
     */
    protected SupplierModel supplierModel;

    protected JABSSupplierModelSearchField srfSupplierModel;
    protected JLabel lblSupplierModel;
    protected JLabel lblSupplierProductCode;
    protected JABSStringTextField txtSupplierProductCode;
    protected JLabel lblSupplierProductDesc;
    protected JABSTextField txtSupplierProductDesc;
    protected JLabel lblSizeType;
    protected JABSComboBox cmbSizeType;
    protected JABSCheckBox cbPreWash;
    protected JABSCheckBox cbCodeUniquely;

    protected ABSRBBtnGroup rbOrderTermsLevel;
    protected ABSRBBtnGroup rbPriceTermsLevel;
    protected ABSGridBagPanel orderTerms;
    protected ABSGridBagPanel priceTerms;

    protected SupplierProductSizesTable supplierProductSizeTable;
    protected AggLaundryProductsTable laundryProductsTable;

    /**
     * The supplier field's first background, captured once so the inactive colour can be undone
     * when a later object's supplier is active.
     */
    private Color supplierBackground;

    public JAggSupplierProduct(DataEntryFormIC dataEntryFormIC) {
        super();
        setParentDataEntryForm(dataEntryFormIC);
    }

    /** The window the form is shown in (a size form is opened from a dialog). */
    public void setParentPresentationObject(DataEntryFormIC dataEntryFormIC) {
        setParentDataEntryForm(dataEntryFormIC);
    }

    /** The supplier product the form's object belongs to (for a size form), else null. */
    public PersistentObject getParentObject() {
        PersistentObject parent = super.getParentObject();
        return parent instanceof AggSupplierProduct ? parent : null;
    }

    /** The product as the header of its terms forms shows it. */
    String getHeaderText() {
        // Example: code AB12 and description Shirt give 'AB12 - Shirt'.
        return txtSupplierProductCode.getText() + " - " + txtSupplierProductDesc.getText();
    }

    /** The model a new supplier product gets. */
    public void setSupplierModel(SupplierModel supplierModel) {
        this.supplierModel = supplierModel;
    }

    public SupplierProductSizesTable getSupplierProductSizeTable() {
        return supplierProductSizeTable;
    }

    protected void initializeSpecificDetails() {
        super.initializeSpecificDetails();
        titleDetails.setText(res.getString("titleSupplierProduct"));
        // The inherited model code and description fields become read-only displays;
        // showSupplierModel fills them.
        txtSupplierModelCode.setNotNull(false);
        txtSupplierModelDescription.setNotNull(false);
        txtSupplierModelCode.setEditable(false);
        txtSupplierModelDescription.setEditable(false);

        lblSupplierModel = new JLabel(res.getString("lblSupplierModel"));
        srfSupplierModel = new JABSSupplierModelSearchField();
        srfSupplierModel.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // Picking a model first updates supplierModel and its display, because enableTerms and
        // refreshTermsTables read supplierModel for level 1.
        srfSupplierModel.addPropertyChangeListener("selectedItem", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                showSupplierModel((SupplierModel) srfSupplierModel.getPersistentObject());
                enableTerms();
                refreshTermsTables();
            }
        });

        lblSupplierProductCode = new JLabel(res.getString("lblSupplierProductCode"));
        txtSupplierProductCode = new JABSStringTextField();
        txtSupplierProductCode.setName("txtSupplierProductCode");
        // Codes are required and limited to 12 uppercase characters; descriptions below allow 50.
        txtSupplierProductCode.setNoOfChars(12);
        txtSupplierProductCode.setUppercase(true);
        txtSupplierProductCode.setNotNull(true);
        txtSupplierProductCode.getAccessibleContext().setAccessibleName(res.getString("lblSupplierProductCode"));
        txtSupplierProductCode.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        lblSupplierProductDesc = new JLabel(res.getString("lblSupplierProductDesc"));
        txtSupplierProductDesc = new JABSTextField();
        txtSupplierProductDesc.setName("txtSupplierProductDesc");
        txtSupplierProductDesc.setNoOfChars(50);
        txtSupplierProductDesc.setNotNull(true);
        txtSupplierProductDesc.getAccessibleContext().setAccessibleName(res.getString("lblSupplierProductDesc"));
        txtSupplierProductDesc.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        lblSizeType = new JLabel(res.getString("cmbSizeType_Text"));
        ABSCodeDescriptionTableModel sizeTypes = new ProductGroupComboBox.CodeDescComboModel();
        try {
            // If the load fails, the error is reported and the size-type combo stays empty.
            sizeTypes.setDataArray(ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SizeType.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        cmbSizeType = new JABSComboBox(sizeTypes);
        cmbSizeType.setName("cmbSizeType");
        cmbSizeType.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        cbPreWash = new JABSCheckBox();
        cbPreWash.setText(res.getString("lblPrewash"));
        cbCodeUniquely = new JABSCheckBox();
        cbCodeUniquely.setText(res.getString("lblCodeUniquely"));

        // Each group gets its own TermsLevelModel, so ordering and pricing levels are chosen
        // apart; one listener serves both.
        rbOrderTermsLevel = new TermsLevelModel().createABSRBBtnGroup();
        rbPriceTermsLevel = new TermsLevelModel().createABSRBBtnGroup();
        PropertyChangeListener levelListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                enableTerms();
                refreshTermsTables();
            }
        };
        rbOrderTermsLevel.addPropertyChangeListener("selectedValue", levelListener);
        rbPriceTermsLevel.addPropertyChangeListener("selectedValue", levelListener);
    }

    protected int jbInitHeader(int line) {
        line = super.jbInitHeader(line);
        panelHeader.addComponent(lblSupplierModelCode, line, 1);
        panelHeader.addComponent(txtSupplierModelCode, line++, 2, 3, 1);
        panelHeader.addComponent(lblSupplierModelDescription, line, 1);
        panelHeader.addComponent(txtSupplierModelDescription, line++, 2, 3, 1);
        return line;
    }

    protected void jbInitSpecificDetails(int line) {
        // line is advanced after each row so the next label starts a new grid row. Start and end
        // dates share one row.
        panelHeader.addFilledComponent(titleDetails, line++, 1, 4, 1, 2);
        panelHeader.addComponent(lblSupplierModel, line, 1);
        panelHeader.addComponent(srfSupplierModel, line++, 2, 3, 1);
        panelHeader.addComponent(lblSupplierProductCode, line, 1);
        panelHeader.addComponent(txtSupplierProductCode, line++, 2, 3, 1);
        panelHeader.addComponent(lblSupplierProductDesc, line, 1);
        panelHeader.addComponent(txtSupplierProductDesc, line++, 2, 3, 1);
        panelHeader.addComponent(lblSizeType, line, 1);
        panelHeader.addComponent(cmbSizeType, line++, 2, 3, 1);
        panelHeader.addComponent(lblStartDate, line, 1);
        panelHeader.addComponent(dfStartDate, line, 2, 1, 1);
        panelHeader.addComponent(lblEndDate, line, 3);
        panelHeader.addComponent(dfEndDate, line++, 4, 1, 1);
        panelHeader.addComponent(cbPreWash, line, 2);
        panelHeader.addComponent(cbCodeUniquely, line++, 3, 2, 1);
    }

    protected void inizializeTabs() {
        // The terms panels are created between initializeTabSupplierTerms and
        // initializeSpecificTabs. jbInitTabSupplierTerms later fills them with the radio buttons
        // and tables.
        initializeTabSupplierTerms();
        orderTerms = new ABSGridBagPanel();
        priceTerms = new ABSGridBagPanel();
        initializeSpecificTabs();
        initializeTabRemark();
    }

    /** The terms tables read the terms of the chosen level's owner: the model or this product. */
    protected void initializeTabSupplierTerms() {
        super.initializeTabSupplierTerms();
        // Each table is an anonymous subclass whose parent ID follows its radio group, so
        // refreshing its grid loads the terms of the owner that the chosen level names.
        supplierModelOrderingTermsTable = new SupplierOrderingTermsTable(this) {
            public long getParentID() {
                return levelOwnerID(rbOrderTermsLevel.getSelectedValue());
            }
        };
        supplierModelPiecesPerItemTable = new SupplierPricingTermsTable(this, true) {
            public long getParentID() {
                return levelOwnerID(rbPriceTermsLevel.getSelectedValue());
            }
        };
        supplierModelVolumePricesTable = new SupplierPricingTermsTable(this, false) {
            public long getParentID() {
                return levelOwnerID(rbPriceTermsLevel.getSelectedValue());
            }
        };
    }

    private long levelOwnerID(int level) {
        // Level 1 maps to the model's ID, and any other level to the current object's ID. -1 means
        // no owner, and refreshTermsTables then clears the table.
        if (level == 1) {
            return supplierModel == null ? -1 : supplierModel.getID();
        }
        return getCurrentObject() == null ? -1 : getCurrentObject().getID();
    }

    protected void initializeSpecificTabs() {
        supplierProductSizeTable = new SupplierProductSizesTable(this);
        laundryProductsTable = new AggLaundryProductsTable(this);
    }

    protected void jbInitTabs() {
        jbInitTabSupplierTerms();
        jbInitSpecificTabs();
        jbInitTabRemark();
    }

    protected void jbInitTabSupplierTerms() {
        // Buttons for levels 1 and 2 go in columns 2 and 4 of the first row. No level 3 button is
        // placed in the layout.
        orderTerms.addComponent(rbOrderTermsLevel.getRBButton(1), 1, 2, 2, 1);
        orderTerms.addComponent(rbOrderTermsLevel.getRBButton(2), 1, 4, 2, 1);
        orderTerms.addFilledComponent(supplierModelOrderingTermsTable, 2, 1, 7, 1, GridBagConstraints.BOTH);
        priceTerms.addComponent(rbPriceTermsLevel.getRBButton(1), 1, 2, 2, 1);
        priceTerms.addComponent(rbPriceTermsLevel.getRBButton(2), 1, 4, 2, 1);
        // Both price tables share one level group and sit in a nested tabbed pane: per-item prices
        // first, then volume prices.
        priceTerms.addFilledComponent(pricingTermsTabbedPane, 2, 1, 7, 1, GridBagConstraints.BOTH);
        pricingTermsTabbedPane.addTab(res.getString("titlePricesPerItem"), supplierModelPiecesPerItemTable);
        pricingTermsTabbedPane.addTab(res.getString("titleVolumePrices"), supplierModelVolumePricesTable);
        supplierTermsTabbedPane.addTab(res.getString("titleOrderingTerms"), orderTerms);
        supplierTermsTabbedPane.addTab(res.getString("titlePricingTerms"), priceTerms);
        mainTabbedPane.addTab(res.getString("titleSupplierTerms"), supplierTermsTabbedPane);
    }

    protected void jbInitSpecificTabs() {
        mainTabbedPane.addTab(res.getString("titleSizes"), supplierProductSizeTable);
        mainTabbedPane.addTab(res.getString("titleLaundryProducts"), laundryProductsTable);
    }

    /** Shows the object, then the terms of the chosen levels. */
    public void setCurrentObject(PersistentObject po) {
        super.setCurrentObject(po);
        // The null check covers calls made before initializeSpecificDetails has created the radio
        // groups.
        if (po != null && rbOrderTermsLevel != null) {
            enableTerms();
            refreshTermsTables();
        }
    }

    protected void mapObjectToScreen(PersistentObject po) {
        AggSupplierProduct sp = (AggSupplierProduct) po;
        // In mode 1 the form's supplier is pushed into the object, and so is the model if the
        // object has none. In other modes the object's supplier becomes the form's.
        if (getMode() == 1) {
            sp.setSupplier(supplier);
            if (sp.getSupplierModel() == null) {
                sp.setSupplierModel(supplierModel);
            }
        } else {
            supplier = sp.getSupplier();
        }
        txtSupplier.setText(supplier != null ? supplier.getSupplierNumber() + " - " + supplier.getName() : "");
        // Example: a supplier whose dateinactive is yesterday compares below today. The field
        // turns the inactive colour and the links' add button is disabled.
        boolean inactive = supplier != null && ABSUtil.compareSQLDates(supplier.getDateinactive(), new Date(System.currentTimeMillis())) < 0;
        if (supplierBackground == null) {
            supplierBackground = txtSupplier.getBackground();
        }
        txtSupplier.setBackground(inactive ? ABSSettings.COLOR_INACTIVE : supplierBackground);
        // The model search field is limited to this supplier's models, or to all suppliers (-1)
        // when there is no supplier.
        srfSupplierModel.setFilterForSupplier(supplier == null ? -1 : supplier.getID());
        srfSupplierModel.setSupplier(supplier);
        srfSupplierModel.setPersistentObject(sp.getSupplierModel());
        showSupplierModel(sp.getSupplierModel());
        txtSupplierProductCode.setText(sp.getCode());
        txtSupplierProductDesc.setText(sp.getDescription());
        cmbSizeType.setSelectedItem(sp.getSizeType());
        dfStartDate.setDate(sp.getDateActive());
        dfEndDate.setDate(sp.getDateInactive());
        txtRemark.setText(sp.getRemark());
        cbPreWash.setSelected(sp.getPreWash() == 1);
        cbCodeUniquely.setSelected(sp.getCodeUniquely() == 1);
        // A stored level of 0 is shown as level 2.
        rbOrderTermsLevel.setSelectedValue(sp.getOrderTermsLevel() == 0 ? 2 : sp.getOrderTermsLevel());
        rbPriceTermsLevel.setSelectedValue(sp.getPriceTermsLevel() == 0 ? 2 : sp.getPriceTermsLevel());

        populateSizesAndLinks(sp, inactive);
    }

    /** The sizes and the laundry product links of the stored supplier product; links are added once it is stored. */
    private void populateSizesAndLinks(AggSupplierProduct sp, boolean inactive) {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("aggSupplierProduct", SelectionCriteria.EQUAL, Long.valueOf(sp.getID()), SelectionCriteria.AND);
        supplierProductSizeTable.populate(sc);
        laundryProductsTable.populate();
        // Links can be added only once the product has an ID above 0 and its supplier is not
        // inactive.
        laundryProductsTable.setEnabledAddButton(sp.getID() > 0 && !inactive);
    }

    /** Shows the model's code and description and keeps it as the product's model. */
    protected void showSupplierModel(SupplierModel model) {
        supplierModel = model;
        txtSupplierModelCode.setText(model == null ? "" : model.getCode());
        txtSupplierModelDescription.setText(model == null ? "" : model.getDescription());
    }

    protected void mapScreenToObject(PersistentObject po) {
        if (po == null) {
            return;
        }
        AggSupplierProduct sp = (AggSupplierProduct) po;
        sp.setSupplier(supplier);
        // The model comes from supplierModel, which showSupplierModel keeps current, not from the
        // search field itself.
        sp.setSupplierModel(supplierModel);
        sp.setCode(txtSupplierProductCode.getText());
        sp.setDescription(txtSupplierProductDesc.getText());
        sp.setSizeType((SizeType) cmbSizeType.getSelectedItem());
        sp.setDateActive(dfStartDate.getSQLDate());
        sp.setDateInactive(dfEndDate.getSQLDate());
        sp.setRemark(txtRemark.getText());
        sp.setPreWash(cbPreWash.isSelected() ? 1 : 0);
        sp.setCodeUniquely(cbCodeUniquely.isSelected() ? 1 : 0);
        sp.setOrderTermsLevel(rbOrderTermsLevel.getSelectedValue());
        sp.setPriceTermsLevel(rbPriceTermsLevel.getSelectedValue());
        // own terms only at level 2; other levels delete the product's own terms
        if (rbOrderTermsLevel.getSelectedValue() == 2) {
            // At level 2 the rows of the ordering table become the product's ordering terms.
            sp.setAllSupplierOrderingTerms(supplierModelOrderingTermsTable.getTableModel().getDataArray());
        } else {
            flagDeleted(sp.getAllSupplierOrderingTerms());
        }
        if (rbPriceTermsLevel.getSelectedValue() == 2) {
            sp.setAllSupplierPricingTerms(getPriceTermsFromScreen());
        } else {
            flagDeleted(sp.getAllSupplierPricingTerms());
        }
    }

    private static void flagDeleted(ArrayList terms) {
        if (terms != null) {
            // A null list is left alone. Flagged terms stay in the list, hidden by live, until
            // removeTermsDBFlag replaces them with the stored terms.
            for (Iterator it = terms.iterator(); it.hasNext();) {
                ((PersistentObject) it.next()).setDbFlag('D');
            }
        }
    }

    /** The level (2 product, 3 size) whose terms are the form object's own. */
    private int ownLevel() {
        // Example: on a size form the object is an AggSupplierProductSize, so level 3 is the one
        // filled from the object's own lists.
        return getCurrentObject() instanceof AggSupplierProductSize ? 3 : 2;
    }

    /** The terms tables: editable at the object's own level, read-only (the owner's terms) at the others. */
    protected void enableTerms() {
        // The product form's own level is 2 for both kinds of terms. enableTermsLevel takes other
        // levels as arguments.
        enableTermsLevel(2, 2);
    }

    public void enableTermsLevel(int levelOrderTerms, int levelPriceTerms) {
        // Level 1 can be chosen only when a model is set and the access level is 0.
        rbOrderTermsLevel.setOptionEnabled(1, supplierModel != null && getAccessLevel() == 0);
        rbPriceTermsLevel.setOptionEnabled(1, supplierModel != null && getAccessLevel() == 0);
        // Example: with access level 0 and a supplier whose dateinactive is today or later, each
        // table whose group's chosen level matches the argument gets access 0 and is editable. All
        // other tables get access 1.
        boolean editable = getAccessLevel() == 0 && supplier != null
                && ABSUtil.compareSQLDates(supplier.getDateinactive(), new Date(System.currentTimeMillis())) >= 0;
        supplierModelOrderingTermsTable.setAccessLevel(editable && rbOrderTermsLevel.getSelectedValue() == levelOrderTerms ? 0 : 1);
        supplierModelPiecesPerItemTable.setAccessLevel(editable && rbPriceTermsLevel.getSelectedValue() == levelPriceTerms ? 0 : 1);
        supplierModelVolumePricesTable.setAccessLevel(editable && rbPriceTermsLevel.getSelectedValue() == levelPriceTerms ? 0 : 1);
    }

    /** Fills the terms tables: the object's own terms at its own level, else the stored terms of the chosen level's owner. */
    protected void refreshTermsTables() {
        PersistentObject po = getCurrentObject();
        if (po == null) {
            return;
        }
        // The casts assume the object is either a size or a supplier product; any other type
        // throws ClassCastException.
        ArrayList ownOrdering = po instanceof AggSupplierProductSize ? ((AggSupplierProductSize) po).getAllSupplierOrderingTerms()
                : ((AggSupplierProduct) po).getAllSupplierOrderingTerms();
        ArrayList ownPricing = po instanceof AggSupplierProductSize ? ((AggSupplierProductSize) po).getAllSupplierPricingTerms()
                : ((AggSupplierProduct) po).getAllSupplierPricingTerms();
        int order = rbOrderTermsLevel.getSelectedValue();
        // setLevel is called before any fill, so each table is told which level it shows.
        supplierModelOrderingTermsTable.setLevel(order);
        if (order == ownLevel()) {
            // At the own level the table shows the object's in-memory terms minus those flagged
            // deleted, so unsaved edits stay visible. Other levels refresh the grid, whose
            // getParentID names the owner.
            supplierModelOrderingTermsTable.populate(live(ownOrdering));
        } else if (levelOwnerID(order) > 0) {
            supplierModelOrderingTermsTable.actionRefreshGrid();
        } else {
            // Owner IDs of 0 or less, such as the -1 for a missing model, empty the table instead
            // of querying.
            supplierModelOrderingTermsTable.clearTable();
        }
        int price = rbPriceTermsLevel.getSelectedValue();
        supplierModelPiecesPerItemTable.setLevel(price);
        supplierModelVolumePricesTable.setLevel(price);
        if (price == ownLevel()) {
            ArrayList perItem = new ArrayList();
            ArrayList volume = new ArrayList();
            for (Iterator it = live(ownPricing).iterator(); it.hasNext();) {
                AggSupplierPriceTerms t = (AggSupplierPriceTerms) it.next();
                (t.getOrderQuantity() == 1 ? perItem : volume).add(t);
            }
            supplierModelPiecesPerItemTable.populate(perItem);
            supplierModelVolumePricesTable.populate(volume);
        } else if (levelOwnerID(price) > 0) {
            supplierModelPiecesPerItemTable.actionRefreshGrid();
            supplierModelVolumePricesTable.actionRefreshGrid();
        } else {
            supplierModelPiecesPerItemTable.clearTable();
            supplierModelVolumePricesTable.clearTable();
        }
    }

    /** The terms not flagged deleted. */
    private static ArrayList live(ArrayList terms) {
        ArrayList result = new ArrayList();
        if (terms != null) {
            for (Iterator it = terms.iterator(); it.hasNext();) {
                PersistentObject t = (PersistentObject) it.next();
                if (t.getDbFlag() != 'D') {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /** After a store: the object's terms are those stored now (deleted ones gone, new ones with their IDs). */
    protected void removeTermsDBFlag() {
        PersistentObject po = getCurrentObject();
        try {
            // The object is reloaded by ID and only its two terms lists are copied over; the
            // object's other fields are kept as they are.
            PersistentObject stored = load(po.getID());
            if (po instanceof AggSupplierProductSize) {
                ((AggSupplierProductSize) po).setAllSupplierOrderingTerms(((AggSupplierProductSize) stored).getAllSupplierOrderingTerms());
                ((AggSupplierProductSize) po).setAllSupplierPricingTerms(((AggSupplierProductSize) stored).getAllSupplierPricingTerms());
            } else {
                ((AggSupplierProduct) po).setAllSupplierOrderingTerms(((AggSupplierProduct) stored).getAllSupplierOrderingTerms());
                ((AggSupplierProduct) po).setAllSupplierPricingTerms(((AggSupplierProduct) stored).getAllSupplierPricingTerms());
            }
        } catch (Exception ex) {
            // If the reload fails, the old lists and their flags remain, and the tables are still
            // refreshed from them.
            ExceptionHandler.handle(ex);
        }
        refreshTermsTables();
    }

    protected boolean validateObject() {
        // Size objects use the parent class's checks. For a product, level 1 needs the model to
        // have ordering terms, and any other level needs ordering terms on screen.
        if (getCurrentObject() instanceof AggSupplierProductSize) {
            return super.validateObject();
        }
        boolean result = rbOrderTermsLevel.getSelectedValue() == 1 ? validateSupplierOrderingTerms() : validateThisOrderingTerms();
        // Price terms are needed only when the price level is not 1. Because of &&, a failed
        // ordering check skips the price check, so at most one message appears.
        return result && (rbPriceTermsLevel.getSelectedValue() == 1 || validateThisPriceTerms());
    }

    /** Level 1: the model must have ordering terms. */
    protected boolean validateSupplierOrderingTerms() {
        // At level 1 the table holds the model's stored terms, so an empty table means the model
        // has none.
        return hasRows(supplierModelOrderingTermsTable, "msgModelHasNoOrderingTerms");
    }

    /** Level 2 (of a size): the supplier product must have ordering terms. */
    protected boolean validateSupplierProductOrderingTerms() {
        return hasRows(supplierModelOrderingTermsTable, "msgSupplierProductHasNoOrderingTerms");
    }

    /** Own level: at least one ordering term on screen. */
    protected boolean validateThisOrderingTerms() {
        return hasRows(supplierModelOrderingTermsTable, "msgNoOrderingTerms");
    }

    /** Own level: at least one price term on screen. */
    protected boolean validateThisPriceTerms() {
        // Per-item and volume rows count together; one row in either table is enough.
        if (supplierModelPiecesPerItemTable.getTableModel().getRowCount() + supplierModelVolumePricesTable.getTableModel().getRowCount() > 0) {
            return true;
        }
        JOptionPane.showMessageDialog(this, res.getString("msgNoPriceTerms"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * Shared by the three ordering checks; only the message key differs.
     */
    private boolean hasRows(JABSTablePanel table, String msgKey) {
        if (table.getTableModel().getRowCount() > 0) {
            return true;
        }
        JOptionPane.showMessageDialog(this, res.getString(msgKey), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    public PersistentObject load(long oID) throws Exception {
        // removeTermsDBFlag also calls this to reread the stored object.
        return ProxyAppServer.getInstance().getProductMgr().genericLoad(oID, AggSupplierProduct.class);
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getProductMgr().genericUpdate(getCurrentObject());
        // The terms are reread after the update, so the tables drop flagged rows and show what was
        // stored.
        removeTermsDBFlag();
    }

    public void create() throws Exception {
        PersistentObject po = getCurrentObject();
        // The ID from the server is set on the object before removeTermsDBFlag reloads by it and
        // before the sizes and links are filled.
        po.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(po));
        removeTermsDBFlag();
        // inactive is passed as false, so the add button now depends only on the new ID.
        populateSizesAndLinks((AggSupplierProduct) po, false);
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getProductMgr().genericDelete(getCurrentObject().getID(), AggSupplierProduct.class);
    }

    /** Terms level: 1 the model, 2 the supplier product, 3 the size. */
    private class TermsLevelModel extends ABSRBBtnGroupModel {
        TermsLevelModel() {
            // Three values are defined, but this form lays out buttons only for 1 and 2.
            optionValues = new int[] {1, 2, 3};
            optionText = new String[] {res.getString("rbLevelModel"), res.getString("rbLevelSupplierProduct"), res.getString("rbLevelSize")};
        }
    }

    /** The sizes of the supplier product; each is opened in JAggSupplierProductSize. */
    public static class SupplierProductSizesTable extends JABSTablePanel {

        public SupplierProductSizesTable(JAggSupplierProduct parent) {
            super(false, button_modify);
            setParentPresentationObject(parent);
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            return ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, AggSupplierProductSize.class);
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            // The size form is created inside a JDataEntryDialog that receives this panel's access
            // level and table model.
            return new JDataEntryDialog(getAccessLevel(), getTableModel(), true) {
                protected JABSPresentationObjectGeneric createPresentationObject() {
                    return new JAggSupplierProductSize(this);
                }
            };
        }

        protected IABSTableModel initTableModel() {
            return new ABSPOTableModel() {
                public int getColumnCount() {
                    return 2;
                }

                public String getColumnName(int col) {
                    return obvatia.util.ABSResourceBundle.getBundle("ModelsPerSupplier_Res").getString(col == 0 ? "lblSupplierSize" : "colTermsLevels");
                }

                public Object getValueAt(int row, int col) {
                    AggSupplierProductSize s = (AggSupplierProductSize) getObjectAt(row);
                    if (col == 0) {
                        // A size with no size object shows an empty code.
                        return s.getSize() == null ? "" : s.getSize().getCode();
                    }
                    // Example: order level 2 and price level 3 display '2 / 3'.
                    return s.getOrderTermsLevel() + " / " + s.getPriceTermsLevel();
                }
            };
        }
    }
}
