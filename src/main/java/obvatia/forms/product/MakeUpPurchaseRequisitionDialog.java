/*
 * Dialog for adding a purchase requisition under one supplier ordering term. Its inner form shows
 * the term's supplier and code, the quantity ordered and the quantity short, and it prefills the
 * quantity to add with the quantity short. store reads that quantity and does nothing when it is
 * zero or negative. Otherwise it creates a PurchaseRequisition through the garment manager. The
 * requisition is tied to the dialog's parent stockroom, the term's aggregated ordering terms ID
 * and the current user.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.PurchaseRequisition;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

/**
 * Makes up the purchase requisitions of an ordering term (a row of the aggregated requisitions):
 * shows the quantity ordered and short, and adds a requisition for the quantity entered (the
 * quantity short by default) in the stockroom of the requisitions screen.
 */
public class MakeUpPurchaseRequisitionDialog extends JDataEntryDialog {

    public MakeUpPurchaseRequisitionDialog(int accessLevel, IABSTableModel tableModel) throws Exception {
        super(accessLevel, tableModel);
        setTitleForm(ABSResourceBundle.getBundle("PurchaseRequisition_Res").getString("titleMakeUp"));
    }

    protected JABSPresentationObjectGeneric createPresentationObject() {
        // MakeUpForm is an inner class, so store can read this dialog's parent object as the
        // stockroom.
        return new MakeUpForm();
    }

    /** The term's quantities and the quantity to add. */
    class MakeUpForm extends JABSPresentationObject {

        private JABSRedisplayField txtTerm;
        private JABSRedisplayField txtOrdered;
        private JABSRedisplayField txtShort;
        private JABSNumberTextField txtQuantity;

        protected void jbInit() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");
            txtTerm = new JABSRedisplayField();
            txtTerm.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
            txtOrdered = new JABSRedisplayField();
            txtShort = new JABSRedisplayField();
            txtQuantity = new JABSNumberTextField();
            txtQuantity.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
            // The quantity is marked not-null because store parses it without a null check.
            txtQuantity.setNotNull(true);
            ABSGridBagPanel panel = new ABSGridBagPanel();
            // Each row pairs a resource key with its field. The loop puts row i's label in column
            // 0 and its field in column 1, so the order here is the order on screen.
            Object[][] rows = {{"lblTerm", txtTerm}, {"lblQtyOrdered", txtOrdered}, {"lblQtyShort", txtShort},
                {"lblMakeUpQuantity", txtQuantity}};
            for (int i = 0; i < rows.length; i++) {
                JABSLabel label = new JABSLabel(res.getString((String) rows[i][0]));
                // Links each label to its field.
                label.setLabelFor((java.awt.Component) rows[i][1]);
                panel.addComponent(label, i, 0);
                panel.addFilledComponent((java.awt.Component) rows[i][1], i, 1);
            }
            setLayout(new BorderLayout());
            add(panel, BorderLayout.NORTH);
        }

        protected void mapObjectToScreen(PersistentObject po) {
            // The current object must be a DTOSupplierOrderingTerm; any other type throws
            // ClassCastException.
            DTOSupplierOrderingTerm dto = (DTOSupplierOrderingTerm) po;
            // The code passed is the size code, else the product code, else the model code.
            txtTerm.setText(dto.getSupplierName(), first(dto.getSupplierProductSizeCode(), dto.getSupplierProductCode(),
                    dto.getSupplierModelCode()));
            txtOrdered.setText(String.valueOf(dto.getQtyOrdered()));
            txtShort.setText(String.valueOf(dto.getQtyShort()));
            // The quantity to add starts at the quantity short: for 40 ordered and 15 short, the
            // field shows 15.
            txtQuantity.setText(String.valueOf(dto.getQtyShort()));
        }

        private String first(String a, String b, String c) {
            // Gives the first argument that is not null, or null when all three are null.
            return a != null ? a : (b != null ? b : c);
        }

        /**
         * Adds a requisition for the quantity under the term in the stockroom of the screen; the
         * dialog then reloads the grid from the server (its new ordered and short figures).
         */
        public void store() throws Exception {
            // Surrounding spaces are trimmed, so " 15 " becomes 15. Empty or non-integer text
            // throws NumberFormatException.
            int quantity = Integer.parseInt(txtQuantity.getText().trim());
            // Zero or a negative quantity creates nothing and ends without an error.
            if (quantity <= 0) {
                return;
            }
            StockRoom stockRoom = (StockRoom) MakeUpPurchaseRequisitionDialog.this.getParentObject();
            PurchaseRequisition pr = new PurchaseRequisition();
            pr.setStockRoom(stockRoom);
            // Only the term's aggregated ordering terms ID is carried, wrapped in a new
            // AggSupplierOrderingTerms.
            pr.setSupplierOrderingTerms(new AggSupplierOrderingTerms(((DTOSupplierOrderingTerm) getCurrentObject()).getAggSupplierOrderingTermsID()));
            pr.setQuantity(quantity);
            // The creation user is the ID of the user currently logged in.
            pr.setCreationUser(ABSSettings.getCurrentUser().getID());
            ProxyAppServer.getInstance().getGarmentMgr().genericCreate(pr);
        }
    }
}
