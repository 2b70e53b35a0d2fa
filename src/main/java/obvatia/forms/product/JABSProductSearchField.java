/*
 * Search field for laundry products. The search dialog calls addRowsInTableModelForCondition,
 * which adds the field's filters to the dialog's criteria, loads the products and sorts them on
 * the chosen result column. A typed code goes through getPersistentObjectForCode with the same
 * filters. Two type values are kept: type is the field's fixed setting used for typed codes, and
 * selectedType is the one dialog searches use; setType resets both. A product group of -1 and
 * merchandise types of null add no condition.
 */
package obvatia.forms.product;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JOptionPane;

/**
 * Search field for laundry products and models: type 'P' products only, 'M' models only, 'B' both;
 * optionally restricted to types of merchandise, active products, a product group or a customer.
 * The dialog (JABSProductSearchDialog) searches on code or description.
 */
public class JABSProductSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Product_Res");

    /**
     * 'B' adds no model condition in addFilters, so products and models both match.
     */
    private char type = 'B';
    private char selectedType = 'B';
    private int[] allowedTypesOfMerchandize;
    /**
     * Zero by default, so results sort on the code column.
     */
    private int orderByCondition;
    private long filteredCustomer = -1;
    private long filteredProductGroupID = -1;
    private boolean displayOneColumn = true;
    private boolean filterForBusinessUnit = true;

    public JABSProductSearchField() {
        setTitle(res.getString("titleSearchForProducts"));
        setFilterForActive(false);
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("Code"));
        columnSelectionModel.addElement(res.getString("Description"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        return selectionCriteriaRow == 1 ? "description" : "code";
    }

    public JABSSearchDialog createDialog() {
        return new JABSProductSearchDialog(this, createDummyFrame());
    }

    public void initTableModel() {
        tblSearchResultsModel = new ProductTableModelForSearch();
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        ArrayList rows = ProxyAppServer.getInstance().getProductMgr().genericGetAll(addFilters(sc, selectedType), Product.class);
        // Copied into a final local so the anonymous comparator can read it.
        final int col = orderByCondition;
        // Sorting happens here, case-insensitively on the displayed text. Example: codes 'b2' and
        // 'A1' sort as A1, b2. A product with no description in the current language sorts as an
        // empty string.
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b) {
                return String.valueOf(ProductTableModelForSearch.value((Product) a, col))
                        .compareToIgnoreCase(String.valueOf(ProductTableModelForSearch.value((Product) b, col)));
            }
        });
        setDataArrayNoRemoteDataContainer(rows);
    }

    /** The field's filters added to the criteria: product type, types of merchandise, active, group. */
    private SelectionCriteria addFilters(SelectionCriteria sc, char productType) {
        // A null criteria gets a fresh one, so callers can pass the dialog's criteria or nothing.
        if (sc == null) {
            sc = new SelectionCriteria();
        }
        if (productType == 'P' || productType == 'M') {
            // 'M' asks for model = true and 'P' for model = false. Any other type leaves models
            // and products mixed.
            sc.addCondition("model", SelectionCriteria.EQUAL, Boolean.valueOf(productType == 'M'), SelectionCriteria.AND);
        }
        if (allowedTypesOfMerchandize != null) {
            for (int i = 0; i < allowedTypesOfMerchandize.length; i++) {
                // Each allowed type is added with OR_EQUAL. An empty array adds no condition.
                sc.addCondition("typeOfMerchandise", SelectionCriteria.OR_EQUAL, Integer.valueOf(allowedTypesOfMerchandize[i]), SelectionCriteria.AND);
            }
        }
        if (isFilterForActive()) {
            sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        // -1 marks no group. Any other value, 0 included, restricts the search to that group.
        if (filteredProductGroupID != -1) {
            sc.addCondition("productGroup", SelectionCriteria.EQUAL, Long.valueOf(filteredProductGroupID), SelectionCriteria.AND);
        }
        return sc;
    }

    /** The product with this code (of the field's type and filters), or null after a message. */
    public PersistentObject getPersistentObjectForCode(String code) {
        if (code == null || code.trim().length() == 0) {
            return null;
        }
        SelectionCriteria sc = new SelectionCriteria();
        // Codes are matched trimmed and uppercased, so ' p100 ' finds P100.
        sc.addCondition("code", SelectionCriteria.EQUAL, code.trim().toUpperCase(), SelectionCriteria.AND);
        ArrayList found = null;
        try {
            // Uses the fixed type, not the dialog's selectedType, so a typed code always obeys the
            // field's own setting.
            found = ProxyAppServer.getInstance().getProductMgr().genericGetAll(addFilters(sc, type), Product.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
            return null;
        }
        // With several matches the first is taken. An empty result falls through to the error
        // message.
        if (found != null && found.size() > 0) {
            return (Product) found.get(0);
        }
        JOptionPane.showMessageDialog(this, res.getString("msgProductNotFound"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        return null;
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        Product p = (Product) po;
        setDisplayedCode(p == null ? null : p.getCode());
        // The description is taken in the current language. A product without one shows no
        // description.
        DescriptionObject desc = p == null ? null : p.getDescription(ABSSettings.getCurrentLanguage());
        setDisplayedDescription(desc == null ? null : desc.getDescription());
        editor.setItemFocusLost();
    }

    public Product getSelectedProduct() {
        return (Product) po;
    }

    /** The type the field is fixed to: 'P' products, 'M' models, 'B' both. */
    public void setType(char type) {
        this.type = type;
        // Setting the fixed type also resets the dialog's choice, so the next dialog search starts
        // from it.
        this.selectedType = type;
    }

    public char getType() {
        return type;
    }

    /** The type chosen in the search dialog. */
    public void setSelectedType(char selectedType) {
        // This affects only dialog searches; typed codes keep using type.
        this.selectedType = selectedType;
    }

    public char getSelectedType() {
        return selectedType;
    }

    public void setAllowedTypesOfMerchandize(int... types) {
        // The array is stored as passed. A call with no arguments gives an empty array, which adds
        // no condition.
        allowedTypesOfMerchandize = types;
    }

    /** The result column (0 code, 1 description) the found products are sorted on. */
    public void setOrderByCondition(int orderByCondition) {
        this.orderByCondition = orderByCondition;
    }

    /** The customer whose product groups the dialog offers, -1 for all. */
    public long getFilteredCustomer() {
        return filteredCustomer;
    }

    public void setFilteredCustomer(long filteredCustomer) {
        this.filteredCustomer = filteredCustomer;
    }

    /** The product group the search is fixed to, -1 for none. */
    public long getFilteredProductGroupID() {
        return filteredProductGroupID;
    }

    public void setFilteredProductGroupID(long filteredProductGroupID) {
        this.filteredProductGroupID = filteredProductGroupID;
    }

    public void setDisplayOneColumn(boolean displayOneColumn) {
        this.displayOneColumn = displayOneColumn;
    }

    public void setFilterForBusinessUnit(boolean filterForBusinessUnit) {
        this.filterForBusinessUnit = filterForBusinessUnit;
    }

    /** Found products: code and description. */
    public static class ProductTableModelForSearch extends ABSPOTableModel {
        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Product_Res");

        /**
         * Shared by the table and the sort comparator, so both show and order the same text.
         * Column 0 is the code and any other column is the description in the current language, or
         * an empty string when there is none.
         */
        static Object value(Product p, int col) {
            if (col == 0) {
                return p.getCode();
            }
            DescriptionObject desc = p.getDescription(ABSSettings.getCurrentLanguage());
            return desc == null ? "" : desc.getDescription();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return res.getString(col == 0 ? "Code" : "Description");
        }

        public String getColumnProperty(int col) {
            // These names match getPropertyNameForListIndex, so column properties and search
            // criteria use the same names.
            return col == 0 ? "code" : "description";
        }

        public Object getValueAt(int row, int col) {
            return value((Product) getObjectAt(row), col);
        }
    }
}
