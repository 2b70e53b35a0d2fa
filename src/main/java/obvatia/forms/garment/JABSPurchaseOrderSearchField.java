/*
 * Looks up receivable purchase orders through the garment manager's getPurchaseOrdersToReceive,
 * both for a number typed into the field and for the search dialog's conditions. The dialog's
 * criteria list has three entries whose positions map to property paths in
 * getPropertyNameForListIndex, so the two methods must keep the same order. A chosen order shows
 * its number as the code and its supplier's name as the description.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.callback.CallbackObject;
import obvatia.models.garment.PurchaseOrderTableModelForSearch;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Search field for the purchase orders that can be received (ordered or confirmed): an order
 * number typed in the field, or a search on number, stockroom or supplier number.
 */
public class JABSPurchaseOrderSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ReceiveItemsPO_Res");

    public JABSPurchaseOrderSearchField() {
        setTitle(res.getString("titleSearchPurchaseOrders"));
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        PurchaseOrderHeader h = (PurchaseOrderHeader) po;
        // A null order clears both code and description; an order without a supplier shows its
        // number with no description.
        setDisplayedCode(h == null ? null : String.valueOf(h.getPurchaseOrderNumber()));
        setDisplayedDescription(h == null || h.getSupplier() == null ? null : h.getSupplier().getName());
        editor.setItemFocusLost();
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("lblPurchaseOrder"));
        columnSelectionModel.addElement(res.getString("lblStockroom"));
        columnSelectionModel.addElement(res.getString("lblSupplier"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Indexes 0 to 2 follow the order of addRowsInListModel; any other index throws
        // ArrayIndexOutOfBoundsException.
        return new String[] {"purchaseOrderNumber", "stockRoom.code", "supplier.supplierNumber"}[selectionCriteriaRow];
    }

    public void initTableModel() {
        tblSearchResultsModel = new PurchaseOrderTableModelForSearch();
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrdersToReceive(sc));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        ArrayList found;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // The code is trimmed before parsing, so " 42 " looks up order 42; text that is not a
            // number throws NumberFormatException and is handled below.
            sc.addCondition("purchaseOrderNumber", SelectionCriteria.EQUAL, Long.valueOf(code.trim()), SelectionCriteria.AND);
            found = ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrdersToReceive(sc);
        } catch (NumberFormatException e) {
            // Text that is not a number gets the same not-found message as an unknown order
            // number.
            found = new ArrayList();
        } catch (Exception e) {
            // Any other failure of the server call goes to the exception handler, and no order is
            // returned.
            ExceptionHandler.handle(e);
            return null;
        }
        if (found.isEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("msgPurchaseOrderNotFound"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // When several orders match, only the first one in the returned list is used.
        return (PurchaseOrderHeader) found.get(0);
    }
}
