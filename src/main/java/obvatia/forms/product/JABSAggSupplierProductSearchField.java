/*
 * Search field for aggregated supplier products, built on the exclusive search field. The search
 * dialog loads its rows through addRowsInTableModelForCondition, a typed code is resolved by
 * getPersistentObjectForCode, and setPersistentObject shows the chosen product. filterForSupplier,
 * -1 by default, adds a SUPPLIER condition to both queries when it is 0 or more. With the inactive
 * colour switched on, setPersistentObject decides whether the product lies outside its active
 * dates and setEnabled paints the editor.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.Supplier;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Search field for the supplier products of one supplier (setFilterForSupplier, -1 for all); a
 * product outside its active dates can be shown on the inactive colour.
 */
public class JABSAggSupplierProductSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    private long filterForSupplier = -1;
    private Supplier supplier;
    private boolean changeBackgroundColorOnInactive;
    private boolean onlyWhenEnabled;
    private boolean inactive;

    public JABSAggSupplierProductSearchField() {
        setTitle(res.getString("titleSearchForSupplierProducts"));
        // Products are not filtered on an active flag here. Their inactivity only shows through
        // the editor colour.
        setFilterForActive(false);
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("Code"));
        columnSelectionModel.addElement(res.getString("Description"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Row 1 of the column list is the description. Any other row searches on the product code.
        return selectionCriteriaRow == 1 ? "PRODUCTDESCRIPTION" : "PRODUCTCODE";
    }

    public void initTableModel() {
        tblSearchResultsModel = new AggSupplierProductTableForSearch();
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        // Zero counts as a supplier ID here. Only negative values mean all suppliers.
        if (filterForSupplier > -1) {
            sc.addCondition("SUPPLIER", SelectionCriteria.EQUAL, Long.valueOf(filterForSupplier), SelectionCriteria.AND);
        }
        // The result is copied into a new ArrayList before it is handed to the table.
        setDataArrayNoRemoteDataContainer(new ArrayList(ProxyAppServer.getInstance().getProductMgr().getAggSupplierProductListsDynamic(sc)));
    }

    /** The search dialog gives back the rebuilt product of the chosen row. */
    public PersistentObject getPersistentObjectForCode(String code) {
        if (code == null || code.trim().length() == 0) {
            return null;
        }
        SelectionCriteria sc = new SelectionCriteria();
        if (filterForSupplier > -1) {
            sc.addCondition("SUPPLIER", SelectionCriteria.EQUAL, Long.valueOf(filterForSupplier), SelectionCriteria.AND);
        }
        // The typed code is trimmed and uppercased before the exact match, so ' ab12 ' looks up
        // AB12.
        sc.addCondition("PRODUCTCODE", SelectionCriteria.EQUAL, code.trim().toUpperCase(), SelectionCriteria.AND);
        try {
            ArrayList found = new ArrayList(ProxyAppServer.getInstance().getProductMgr().getAggSupplierProductListsDynamic(sc));
            if (!found.isEmpty()) {
                // When several rows match, the first one returned is taken.
                return (AggSupplierProduct) found.get(0);
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
            return null;
        }
        // Reached only when the query succeeded but found nothing. A failed query has already
        // reported its error and returned.
        JOptionPane.showMessageDialog(this, res.getString("msgSupplierProductNotFound"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
        return null;
    }

    public void setPersistentObject(PersistentObject po) {
        // po is set first so that later code reading the field sees the new product.
        this.po = po;
        AggSupplierProduct sp = (AggSupplierProduct) po;
        setDisplayedCode(sp == null ? null : sp.getCode());
        setDisplayedDescription(sp == null ? null : sp.getDescription());
        Date today = new Date(System.currentTimeMillis());
        // Example: a dateActive of tomorrow makes the first comparison positive, and a
        // dateInactive of yesterday makes the second negative. Either one marks the product
        // inactive. With the option off or no product, inactive is false.
        inactive = changeBackgroundColorOnInactive && sp != null
                && (ABSUtil.compareSQLDates(sp.getDateActive(), today) > 0 || ABSUtil.compareSQLDates(sp.getDateInactive(), today) < 0);
        // Applying the current enabled state again runs the colour rule in setEnabled with the new
        // inactive value.
        setEnabled(isEnabled());
        editor.setItemFocusLost();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Once the product is marked inactive, the colour is set when the field is enabled. When
        // it is disabled, the colour is set too unless onlyWhenEnabled is on.
        if (inactive && (enabled || !onlyWhenEnabled)) {
            setEditorBackgroundColor(ABSSettings.COLOR_INACTIVE);
        }
    }

    public void setChangeBackgroundColorOnInactive(boolean change, boolean onlyWhenEnabled) {
        this.changeBackgroundColorOnInactive = change;
        this.onlyWhenEnabled = onlyWhenEnabled;
    }

    public void setFilterForSupplier(long filterForSupplier) {
        this.filterForSupplier = filterForSupplier;
    }

    public long getFilterForSupplier() {
        return filterForSupplier;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }
}
