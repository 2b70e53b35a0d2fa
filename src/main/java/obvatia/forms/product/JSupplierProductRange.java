/*
 * Builds a Swing screen where the user picks one supplier or all suppliers, narrows the choice by
 * supplier model, supplier product or laundry product, and loads matching rows into one of two
 * tabbed tables. jbInit reads the USESUPPLIERMODELS setting first, then initialize creates the
 * components and listeners, jbInitPanel lays them out, and both tables are added as tabs. The
 * supplier, check-box, radio-button and search-field listeners all end in setEnabled(true), which
 * works out which fields are editable, clears the selections that do not belong to the chosen
 * radio button and decides whether Load is enabled. Load builds a SelectionCriteria from the
 * supplier combo and the active search field and hands it to the table on the visible tab.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.Product;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The JSupplierProductRange extension of JABSPresentationObject.
 *
 * See JABSPresentationObject for details and usage rules.
 *
 */

public class JSupplierProductRange extends JABSPresentationObject {
    /**
     * Supplies every label text and every component name used on this screen, so texts and names
     * change together in the bundle.
     */
    private static final ABSResourceBundle res =
        ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    private JLabel lblSupplier;
    private SupplierComboBox cmbSupplier;
    private JABSCheckBox cbAllSuppliers;
    private JLabel lblCurrency;
    private JABSRedisplayField txtCurrency;
    private JABSCheckBox cbInternal;
    private ABSRBBtnGroup rbSelect;
    private JABSCheckBox cbAllModels;
    private JABSCheckBox cbAllSupplierProducts;
    protected JABSSupplierModelSearchField srfModel;
    protected JABSAggSupplierProductSearchField srfSupplierProduct;
    protected JABSProductSearchField srfLaundryProduct;
    private JABSButton btnLoadGrid;

    /**
     * Assigned in jbInit only after initialize has run, and setEnabled checks this field for null
     * before using it.
     */
    protected SupplierModelsTable supplierModelsTable;
    protected AggSupplierProductsTable aggSupplierProductsTable;

    /**
     * Equals 1 when supplier models are in use; any other value, including 0 left in place when
     * reading the setting fails, puts the screen in supplier-product mode.
     */
    public int ssUseSupplierModels;

    protected JTabbedPane workPanel;
    /**
     * One instance is shared by all three search fields, so a selection change in any of them
     * triggers the same recomputation.
     */
    private transient MySelectionActionListener mySelectionActionListener;

    public JSupplierProductRange() {
        super();
    }

    @Override
    protected void jbInit() {
        // Read before initialize because the default radio button and every setEnabled rule depend
        // on it; on failure the exception is handled and the field keeps 0.
        try {
            ssUseSupplierModels =
                    ProxyAppServer.getInstance().getIntegerSettingValue(
                            "USESUPPLIERMODELS");
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }

        // call method to initialize the width and names of all the components
        initialize();

        // Must follow initialize, since it only places components that initialize has already
        // created.
        ABSGridBagPanel panelGeneral = jbInitPanel();
        workPanel = new JTabbedPane();

        supplierModelsTable = new SupplierModelsTable(this);
        workPanel.
                addTab(res.getString("titleSupplierModels"), supplierModelsTable);
        aggSupplierProductsTable = new AggSupplierProductsTable(this);
        workPanel.addTab(res.getString("titleSupplierProducts"),
                aggSupplierProductsTable);

        // The form sits at the top at its preferred height, and the tab pane fills the remaining
        // space below it.
        setLayout(new BorderLayout());
        JPanel panelDummy = new JPanel();
        panelDummy.setLayout(new BorderLayout());
        panelDummy.add(panelGeneral, BorderLayout.NORTH);
        add(panelDummy, BorderLayout.NORTH);
        add(workPanel, BorderLayout.CENTER);
    }

    /*****************************
     * methods
     *****************************/

    /**
     * METHOD: Set all the names and widths of the components in this dialog.
     */
    protected void initialize() {

        lblSupplier = new JLabel();
        lblSupplier.setText(res.getString("lblSupplier"));
        lblSupplier.setName(res.getString("lblSupplier"));

        cmbSupplier = SupplierComboBox.createComboBoxWithHightlightInactive();
        cmbSupplier.setHighlightUnavailableObject(true, false);
        cmbSupplier.setColoredStandard();
        cmbSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // On a supplier change, the supplier goes to both tables (or to an open model screen), the
        // currency and internal flag are shown, the search fields are filtered, and the table
        // access levels are recomputed.
        cmbSupplier.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                Supplier selectedSupplier =
                        (Supplier) cmbSupplier.getSelectedItem();
                if (selectedSupplier != null) {
                    // An undefined supplier's own ID is marked as the unavailable object so the
                    // combo highlights it; a defined supplier sets the fixed value -2L instead.
                    if (!selectedSupplier.isSupplierDefined()) {
                        cmbSupplier.setUnavailableObjectID(selectedSupplier.getID());
                    } else {
                        cmbSupplier.setUnavailableObjectID(-2L);
                    }
                    // Reapplies the combo's current background color after the unavailable marker
                    // changes.
                    cmbSupplier.setBgColor(cmbSupplier.getBgColor());

                    // While a supplier-model screen is open, it receives the supplier instead of
                    // the table.
                    if (supplierModelsTable.getSupplierModelScreen() != null) {
                        supplierModelsTable.getSupplierModelScreen().
                                setSupplier(selectedSupplier);
                    } else {
                        supplierModelsTable.setSupplier(selectedSupplier);
                    }
                    aggSupplierProductsTable.setSupplier(selectedSupplier);
                    txtCurrency.setText(selectedSupplier.getCurrency().getCode());
                    // Supplier type 1 ticks the internal box; every other type clears it.
                    if (selectedSupplier.getSupplierType() == 1) {
                        cbInternal.setSelected(true);
                    } else {
                        cbInternal.setSelected(false);
                    }
                    // Set supplier-filter for models and products
                    srfModel.setFilterForSupplier(selectedSupplier.getID());
                    srfSupplierProduct.setFilterForSupplier(selectedSupplier.
                            getID());
                }

                // Enable table-screens based on dateinactive supplier and use SUPPLIERMODELS
                Date currentDate = new Date(System.currentTimeMillis());
                // The table that does not match the mode always gets level 1; the matching table
                // gets 0 when compareSQLDates of the supplier's inactive date against today
                // returns zero or more, and 1 otherwise, including when no supplier is selected.
                if (ssUseSupplierModels == 1) {
                    aggSupplierProductsTable.setAccessLevel(1);
                    if (selectedSupplier != null &&
                        ABSUtil.compareSQLDates(
                            selectedSupplier.getDateinactive(),
                            currentDate) >= 0) {
                        supplierModelsTable.setAccessLevel(0);
                    } else {
                        supplierModelsTable.setAccessLevel(1);
                    }
                } else {
                    supplierModelsTable.setAccessLevel(1);
                    if (selectedSupplier != null &&
                        ABSUtil.compareSQLDates(
                            selectedSupplier.getDateinactive(),
                            currentDate) >= 0) {
                        aggSupplierProductsTable.setAccessLevel(0);
                    } else {
                        aggSupplierProductsTable.setAccessLevel(1);
                    }
                }

                // Set supplier filters in model- and supplier-products-searchfields
                srfModel.setSupplier(selectedSupplier);
                srfSupplierProduct.setSupplier(selectedSupplier);
                setEnabled(true);
            }
        });

        cmbSupplier.refreshForActiveAndInactiveSuppliers();
        cmbSupplier.setNotNull(true);

        cbAllSuppliers = new JABSCheckBox();
        cbAllSuppliers.setText(res.getString("cbAll"));
        // Ticking this clears both tables so rows loaded for a single supplier do not remain;
        // setEnabled then empties the combo and disables it.
        cbAllSuppliers.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbAllSuppliers.isSelected()) {
                    supplierModelsTable.clearTable();
                    aggSupplierProductsTable.clearTable();
                }
                setEnabled(true);
            }
        });
        cbAllSuppliers.setName(res.getString("cbAll"));

        lblCurrency = new JLabel();
        lblCurrency.setText(res.getString("lblCurrency"));

        txtCurrency = new JABSRedisplayField();
        txtCurrency.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        // Display only; it is filled from the selected supplier's currency code in the combo
        // listener.
        txtCurrency.setEditable(false);
        lblCurrency.setLabelFor(txtCurrency);
        lblCurrency.setName(res.getString("lblCurrency"));

        // setEnabled always disables this box, so it only reflects the supplier type and the user
        // cannot change it.
        cbInternal = new JABSCheckBox();
        cbInternal.setText(res.getString("cbInternal"));
        cbInternal.setName(res.getString("cbInternal"));

        srfModel = new JABSSupplierModelSearchField();
        srfModel.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfModel.setChangeBackgroundColorOnInactive(true, false);
        mySelectionActionListener = new MySelectionActionListener();
        // The listener reacts only to the "selectedItem" property, so picking a model re-runs
        // setEnabled and can enable Load.
        srfModel.addPropertyChangeListener(mySelectionActionListener);

        cbAllModels = new JABSCheckBox();
        cbAllModels.setText(res.getString("cbAll"));
        // Ticking this drops any chosen model and clears both tables, so a later load covers every
        // model of the supplier.
        cbAllModels.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbAllModels.isSelected()) {
                    srfModel.setPersistentObject(null);
                    supplierModelsTable.clearTable();
                    aggSupplierProductsTable.clearTable();
                }
                setEnabled(true);
            }
        });
        cbAllModels.setName(res.getString("cbAll"));

        srfSupplierProduct = new JABSAggSupplierProductSearchField();
        srfSupplierProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfSupplierProduct.setChangeBackgroundColorOnInactive(true, false);
        srfSupplierProduct.addPropertyChangeListener(mySelectionActionListener);

        cbAllSupplierProducts = new JABSCheckBox();
        cbAllSupplierProducts.setText(res.getString("cbAll"));
        // Same pattern as the models box: ticking it drops the chosen supplier product and clears
        // both tables.
        cbAllSupplierProducts.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (cbAllSupplierProducts.isSelected()) {
                    srfSupplierProduct.setPersistentObject(null);
                    supplierModelsTable.clearTable();
                    aggSupplierProductsTable.clearTable();
                }
                setEnabled(true);
            }
        });
        cbAllSupplierProducts.setName(res.getString("cbAll"));

        srfLaundryProduct = new JABSProductSearchField();
        srfLaundryProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        srfLaundryProduct.addPropertyChangeListener(mySelectionActionListener);

        btnLoadGrid = new JABSButton(false);
        btnLoadGrid.setText(res.getString("btnLoad"));
        // Tab index 0 is the supplier-models table because jbInit adds it first; any other index
        // loads the supplier-products table.
        btnLoadGrid.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (workPanel.getSelectedIndex() == 0) {
                    populateSupplierModelsTable();
                } else {
                    populateAggSupplierProductsTable();
                }
            }
        });
        btnLoadGrid.setName(res.getString("btnLoad"));

        // The starting radio button follows the setting: model when supplier models are in use,
        // supplier product otherwise.
        rbSelect = new SelectRBBtnGroup().createABSRBBtnGroup();
        rbSelect.addPropertyChangeListener(new SelectChangeListener());
        rbSelect.setSelectedValue((ssUseSupplierModels == 1) ?
                                  RB_MODEL : RB_SUPPLIER_PRODUCT);
    }

    /**
     * METHOD: Place all initialized components into a panel.
     */
    protected ABSGridBagPanel jbInitPanel() {
        ABSGridBagPanel panel = new ABSGridBagPanel();

        // Grid row counter; the post-increment on the last component of each row moves the
        // following components to the next row.
        int line = 1;

        // Supplier and currency
        panel.addComponent(lblSupplier, line, 1);
        panel.addComponent(cmbSupplier, line, 2);
        panel.addComponent(cbAllSuppliers, line, 3);
        panel.addComponent(lblCurrency, line, 4);
        panel.addComponent(txtCurrency, line, 5);
        panel.addFilledComponent(cbInternal, line++, 6, 2, 1, 2);

        // Models, Supplierproducts and laundry products
        panel.addComponent(rbSelect.getRBButton(RB_MODEL), line, 1);
        panel.addComponent(srfModel, line, 2);
        panel.addComponent(cbAllModels, line, 3);
        panel.addComponent(btnLoadGrid, line++, 7, 1, 2);

        panel.addComponent(rbSelect.getRBButton(RB_SUPPLIER_PRODUCT), line, 1);
        panel.addComponent(srfSupplierProduct, line, 2);
        panel.addComponent(cbAllSupplierProducts, line++, 3);

        panel.addComponent(rbSelect.getRBButton(RB_LAUNDRY_PRODUCT), line, 1);
        panel.addComponent(srfLaundryProduct, line++, 2);

        return panel;
    }

    /**
     * METHOD: Enable/disable either the search-field or supplier-combobox
     * depending on the selection of the radiobuttons.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled on every call, regardless of the enabled argument.
        cbInternal.setEnabled(false);

        // With all suppliers ticked, the supplier selection, the all-models tick and the internal
        // flag are cleared, so no single-supplier state remains.
        if (cbAllSuppliers.isSelected()) {
            cmbSupplier.setSelectedItem(null);
            cbAllModels.setSelected(false);
            cbInternal.setSelected(false);
        }
        cmbSupplier.setEnabled(!cbAllSuppliers.isSelected());
        // The all-models box is usable only with a single supplier, in models mode and with the
        // model radio button; whenever it is disabled its tick is also removed.
        cbAllModels.setEnabled(!cbAllSuppliers.isSelected() &&
                               ssUseSupplierModels == 1 &&
                               rbSelect.getSelectedValue() == RB_MODEL);
        if (!cbAllModels.isEnabled()) {
            cbAllModels.setSelected(false);
        }
        // With the setting off, the model search field stays disabled even if the model radio
        // button is chosen.
        srfModel.setEnabled(ssUseSupplierModels == 1 &&
                            rbSelect.getSelectedValue() == RB_MODEL &&
                            !cbAllModels.isSelected());

        // Unlike the models box, this one does not depend on the USESUPPLIERMODELS setting.
        cbAllSupplierProducts.setEnabled(!cbAllSuppliers.isSelected() &&
                                         rbSelect.getSelectedValue() ==
                                         RB_SUPPLIER_PRODUCT);
        if (!cbAllSupplierProducts.isEnabled()) {
            cbAllSupplierProducts.setSelected(false);
        }
        srfSupplierProduct.setEnabled(rbSelect.getSelectedValue() ==
                                      RB_SUPPLIER_PRODUCT &&
                                      !cbAllSupplierProducts.isSelected());

        // Laundry products have no all box, so this field is the only way to narrow by laundry
        // product.
        srfLaundryProduct.setEnabled(rbSelect.getSelectedValue() ==
                                     RB_LAUNDRY_PRODUCT);

        // Enable/disable Load button
        if ((!cbAllSuppliers.isSelected() && cmbSupplier.getSelectedItem() == null) ||
            (srfModel.isEnabled() && !cbAllModels.isSelected() &&
             srfModel.getPersistentObject() == null) ||
            (srfSupplierProduct.isEnabled() && !cbAllSupplierProducts.isSelected() &&
             srfSupplierProduct.getPersistentObject() == null) ||
            (srfLaundryProduct.isEnabled() &&
             srfLaundryProduct.getPersistentObject() == null)) {
            btnLoadGrid.setEnabled(false);
        } else {
            btnLoadGrid.setEnabled(true);
        }

        // Enable/disable the models table
        if (supplierModelsTable != null) {
            // The models table is usable only when the setting equals 1, whatever the radio
            // selection.
            supplierModelsTable.setEnabled(ssUseSupplierModels == 1);
        }

        // Set irrelevant selections to null
        switch (rbSelect.getSelectedValue())
            {
            case RB_MODEL:
                srfSupplierProduct.setPersistentObject(null);
                srfLaundryProduct.setPersistentObject(null);
                break;
            case RB_SUPPLIER_PRODUCT:
                srfModel.setPersistentObject(null);
                srfLaundryProduct.setPersistentObject(null);
                break;
            case RB_LAUNDRY_PRODUCT:
                srfSupplierProduct.setPersistentObject(null);
                srfModel.setPersistentObject(null);
                break;
            default:
            }
    }

    /**
     * METHOD: Map data from object to screen.
     * SUPERCLASS: JABSPresentationObject
     */
    @Override
    protected void mapObjectToScreen(PersistentObject po) {
    }

    /**
     * METHOD: Map data from screen to object.
     * SUPERCLASS: JABSPresentationObject
     */
    @Override
    protected void mapScreenToObject(PersistentObject po) {
    }

    /**
     * METHOD: Populates supplier models table according to current selection.
     */
    public void populateSupplierModelsTable() {
        // A supplier condition is added only when one is selected, so with all suppliers ticked
        // the load is not limited by supplier.
        SelectionCriteria sc = new SelectionCriteria();
        if (cmbSupplier.getSelectedItem() != null) {
            sc.addCondition("SUPPLIER",
                            1,
                            ((Supplier) cmbSupplier.getSelectedItem()).getID(),
                            9);
        }
        // At most one more condition is added, from the active radio button's field; an empty
        // field, as when its all box is ticked, adds none.
        switch (rbSelect.getSelectedValue())
            {
            case RB_MODEL:
                if (srfModel.getPersistentObject() != null) {
                    sc.addCondition("SUPPLIERMODEL",
                                    1,
                                    ((SupplierModel) srfModel.getPersistentObject()).
                                    getID(),
                                    9);
                }
                break;
            case RB_SUPPLIER_PRODUCT:
                if (srfSupplierProduct.getPersistentObject() != null) {
                    sc.addCondition("AGGSUPPLIERPRODUCT",
                                    1,
                                    ((AggSupplierProduct) srfSupplierProduct.
                                            getPersistentObject()).getID(),
                                    9);
                }
                break;
            case RB_LAUNDRY_PRODUCT:
                if (srfLaundryProduct.getPersistentObject() != null) {
                    sc.addCondition("LAUNDRYPRODUCT",
                                    1,
                                    ((Product) srfLaundryProduct.
                                     getPersistentObject()).getID(),
                                    9);
                }
                break;
            default:
            }

        supplierModelsTable.populate(sc);
    }

    /**
     * METHOD: Populates supplier-products table according to current selection.
     */
    public void populateAggSupplierProductsTable() {
        // Builds the same criteria as populateSupplierModelsTable but sends them to the
        // supplier-products table, so changes to one method must be made in both.
        SelectionCriteria sc = new SelectionCriteria();
        if (cmbSupplier.getSelectedItem() != null) {
            sc.addCondition("SUPPLIER",
                            1,
                            ((Supplier) cmbSupplier.getSelectedItem()).getID(),
                            9);
        }
        switch (rbSelect.getSelectedValue())
            {
            case RB_MODEL:
                if (srfModel.getPersistentObject() != null) {
                    sc.addCondition("SUPPLIERMODEL",
                                    1,
                                    ((SupplierModel) srfModel.getPersistentObject()).
                                    getID(),
                                    9);
                }
                break;
            case RB_SUPPLIER_PRODUCT:
                if (srfSupplierProduct.getPersistentObject() != null) {
                    sc.addCondition("AGGSUPPLIERPRODUCT",
                                    1,
                                    ((AggSupplierProduct) srfSupplierProduct.
                                            getPersistentObject()).getID(),
                                    9);
                }
                break;
            case RB_LAUNDRY_PRODUCT:
                if (srfLaundryProduct.getPersistentObject() != null) {
                    sc.addCondition("LAUNDRYPRODUCT",
                                    1,
                                    ((Product) srfLaundryProduct.
                                     getPersistentObject()).getID(),
                                    9);
                }
                break;
            default:
            }

        aggSupplierProductsTable.populate(sc);
    }

    /*****************************
     * inner classes
     *****************************/

    /**
     * RBBtnGroup is a group of three radiobuttons for the selection of model,
     * supplier product or laundry product.
     */
    private class SelectRBBtnGroup extends ABSRBBtnGroupModel {

        SelectRBBtnGroup() {
            // The two arrays are index-aligned: optionValues[i] is the value returned when the
            // button labelled optionText[i] is selected.
            optionValues = new int[3];
            optionText = new String[3];

            optionValues[0] = RB_MODEL;
            optionText[0] = res.getString("lblModel_Text");
            optionValues[1] = RB_SUPPLIER_PRODUCT;
            optionText[1] = res.getString("lblSupplierProduct_Text");
            optionValues[2] = RB_LAUNDRY_PRODUCT;
            optionText[2] = res.getString("lblLaundryProduct_Text");
        }
    }

    private class SelectChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Only changes from rbSelect re-run setEnabled, which updates the fields for the new
            // radio choice.
            if (evt.getSource() == rbSelect) {
                setEnabled(true);
            }
        }
    }

    public Supplier getSupplier() {
        // Returns null when all suppliers is ticked, because setEnabled clears the combo in that
        // case.
        return (Supplier) cmbSupplier.getSelectedItem();
    }

    private class MySelectionActionListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            // Other bound properties are ignored, such as the enabled state that setEnabled itself
            // changes, so setEnabled does not re-enter itself.
            if (!evt.getPropertyName().equals("selectedItem")) {
                return;
            }

            setEnabled(true);
        }
    }

    public boolean isLoadEnabled() {
        // Reflects the rule computed in setEnabled, so it is current only after the latest
        // setEnabled call.
        return btnLoadGrid.isEnabled();
    }

    /*****************************
     * constants
     *****************************/

    public static final int RB_MODEL = 1;
    /**
     * These three values serve both as the radio option values and as the switch labels in
     * setEnabled and the populate methods.
     */
    public static final int RB_SUPPLIER_PRODUCT = 2;
    public static final int RB_LAUNDRY_PRODUCT = 3;
}
