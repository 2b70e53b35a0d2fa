/*
 * Lists the purchase price terms of one owner, which is a supplier model, product or size chosen
 * by level. Each table shows one kind of term: with perItem true, the terms whose order quantity
 * is 1; otherwise all the others. Terms are loaded through the product manager, filtered on the
 * owner's ID, edited in AggSupplierPricingTermsDialog, and deleted on the server only when they
 * already have a positive ID. setLevel must be called before loading, because the level picks the
 * filter field.
 */
package obvatia.forms.product;

import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Purchase prices of a supplier model (level 1), product (2) or size (3): the prices per item
 * (order quantity 1) or the volume prices. Rows are added through AggSupplierPricingTermsDialog
 * and stored with the parent object; Delete removes a stored term at once.
 */
public class SupplierPricingTermsTable extends JABSTablePanel {

    /**
     * Fixed at construction; it decides the title, the row filter and the dialog kind.
     */
    private final boolean perItem;
    /**
     * Defaults to 0, which getCollection treats like level 1, the supplier model.
     */
    private int level;
    private transient ABSResourceBundle res;

    public SupplierPricingTermsTable(JABSPresentationObject parentPresentationObject, boolean perItem) {
        super(false, button_add | button_modify | button_delete);
        this.perItem = perItem;
        res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
        setTitle(res.getString(perItem ? "titlePricesPerItem" : "titleVolumePrices"));
        // Takes over the parent's access level, which refreshToolbar then checks.
        setAccessLevel(parentPresentationObject.getAccessLevel());
        setParentPresentationObject(parentPresentationObject);
        setDelFromDatabase(true);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /** The ID of the object whose prices are shown (the supplier model, product or size of the level). */
    public long getParentID() {
        // Requires a parent object to be set; its ID is the value the terms are filtered on.
        return getParentObject().getID();
    }

    /** Shows these terms. */
    public void populate(ArrayList data) {
        // Replaces the rows with the given list without asking the server.
        tableModel.setDataArray(data);
    }

    /** The stored terms of the level's owner, of this table's kind (per item or volume). */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // A null criteria gets a new one. Otherwise the owner condition is added to the caller's
        // own criteria, changing that object.
        if (sc == null) {
            sc = new SelectionCriteria();
        }
        // Level 3 filters by size and 2 by product; any other value filters by supplier model.
        String field = level == 3 ? "AGGSUPPLIERPRODUCTSIZE" : level == 2 ? "AGGSUPPLIERPRODUCT" : "SUPPLIERMODEL";
        sc.addCondition(field, SelectionCriteria.EQUAL, Long.valueOf(getParentID()), SelectionCriteria.AND);
        ArrayList result = new ArrayList();
        for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, AggSupplierPriceTerms.class).iterator(); it.hasNext();) {
            AggSupplierPriceTerms t = (AggSupplierPriceTerms) it.next();
            // Terms with quantity 1 go to the per-item table and all others to the volume table. A
            // term for quantity 50 appears only when perItem is false.
            if ((t.getOrderQuantity() == 1) == perItem) {
                result.add(t);
            }
        }
        return result;
    }

    public void actionRefreshGrid() {
        try {
            // The result is copied into a new ArrayList, the same type populate passes. If loading
            // throws, the old rows remain.
            tableModel.setDataArray(new ArrayList(getCollection(null)));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }

    public void deleteRecord(long id) throws Exception {
        // Only positive IDs are sent to the server; rows without one are not deleted there.
        if (id > 0) {
            ProxyAppServer.getInstance().getProductMgr().genericDelete(id, AggSupplierPriceTerms.class);
        }
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        AggSupplierPricingTermsDialog dlg = new AggSupplierPricingTermsDialog(getAccessLevel(), tableModel, perItem);
        dlg.setParentPresentationObject(getParentPresentationObject());
        return dlg;
    }

    protected IABSTableModel initTableModel() {
        return new PricingTermsTableModel();
    }

    protected void refreshToolbar() {
        super.refreshToolbar();
        // The toolbar buttons are adjusted with true only when the access level is exactly 1.
        super.adjustToolbarButtons(getAccessLevel() == 1);
    }

    /** Start date, order quantity, delivery days, prewash, code uniquely, purchase price. */
    public static class PricingTermsTableModel extends ABSPOTableModel {
        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
        private static final String[] KEYS = {"lblStartDate", "lblOrderQty", "lblDeliveryDays", "lblPrewash", "lblCodeUniquely", "lblPurchasePrice"};

        public int getColumnCount() {
            return KEYS.length;
        }

        public String getColumnName(int col) {
            return res.getString(KEYS[col]);
        }

        public Class getColumnClass(int col) {
            // Column 0 is a date, 3 and 4 are booleans, 5 is a double, and 1 and 2 are integers.
            return col == 0 ? Date.class : col == 3 || col == 4 ? Boolean.class : col == 5 ? Double.class : Integer.class;
        }

        public Object getValueAt(int row, int col) {
            AggSupplierPriceTerms t = (AggSupplierPriceTerms) getObjectAt(row);
            switch (col) {
                case 0:
                    return t.getStartDate();
                case 1:
                    return Integer.valueOf(t.getOrderQuantity());
                case 2:
                    return Integer.valueOf(t.getDeliveryDays());
                case 3:
                    // A stored 1 shows as checked; any other value shows as unchecked.
                    return Boolean.valueOf(t.getPreWash() == 1);
                case 4:
                    return Boolean.valueOf(t.getCodeUniquely() == 1);
                default:
                    return Double.valueOf(t.getPurchasePrice());
            }
        }
    }
}
