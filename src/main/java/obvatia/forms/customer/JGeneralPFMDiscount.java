/*
 * Maps a GenericPrice to and from fields whose price property holds a discount percentage. The
 * line is tied to its discount list only when the parent object is a GeneralDiscountList.
 * initialize creates all fields, wires the product field to its size combo and loads every
 * finishing method from the product manager into a combo that starts with an empty choice.
 * validateObject adds the 0 to 100 range check on top of the base checks.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GeneralDiscountList;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Base form of a discount line per product, size and finishing method (PFM): the discount list
 * (the parent object) it belongs to, the product, size, finishing method, the discount percentage
 * and the date it starts. Subclasses lay the fields out and store the line.
 */
public abstract class JGeneralPFMDiscount extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /**
     * Loaded in initialize; validateObject reads its messages, so initialize must run before
     * validation.
     */
    protected transient ABSResourceBundle res;
    protected ABSGridBagPanel gridBagPanel;
    protected JLabel lblDiscountList;
    /**
     * Shows the code of the parent discount list when there is one.
     */
    protected JABSRedisplayField txtDiscountList;
    protected JLabel lblProduct;
    protected JABSProductSearchField srfProduct;
    protected JLabel lblSizeDefinition;
    protected SizeDefinitionComboBox cmbSizeDefinition;
    protected JLabel lblFinishingMethod;
    protected JABSComboBox cmbFinishingMethod;
    protected JLabel lblDiscount;
    /**
     * The discount percentage, stored in the price property of the GenericPrice.
     */
    protected JABSRealTextField txtDiscount;
    protected JLabel lblStartDate;
    protected JABSDateField dfStartDate;

    protected void mapObjectToScreen(PersistentObject po) {
        GenericPrice gp = (GenericPrice) po;
        // Only a GeneralDiscountList parent fills the list field; for any other parent, the field
        // keeps whatever it showed before.
        if (getParentObject() instanceof GeneralDiscountList) {
            GeneralDiscountList gdl = (GeneralDiscountList) getParentObject();
            txtDiscountList.setText(gdl.getCode(), null);
        }
        srfProduct.setPersistentObject(gp.getProduct());
        // The sizes of the product are loaded before the stored size is selected, so that size is
        // among the items.
        refreshSizes(gp.getProduct());
        cmbSizeDefinition.setSelectedItem(gp.getSizeDefinition());
        cmbFinishingMethod.setSelectedItem(gp.getFinishingMethod());
        txtDiscount.setValue(gp.getPrice());
        dfStartDate.setDate(gp.getStartDate());
    }

    protected void mapScreenToObject(PersistentObject po) {
        GenericPrice gp = (GenericPrice) po;
        if (getParentObject() instanceof GeneralDiscountList) {
            // The parent ID is written only for a discount list parent; otherwise the object's
            // parent ID is left as it was.
            gp.setParentID(getParentObject().getID());
        }
        gp.setProduct((Product) srfProduct.getPersistentObject());
        gp.setSizeDefinition((SizeDefinition) cmbSizeDefinition.getSelectedItem());
        gp.setFinishingMethod((FinishingMethod) cmbFinishingMethod.getSelectedItem());
        gp.setPrice(txtDiscount.getValue());
        gp.setStartDate(dfStartDate.getSQLDate());
    }

    /** The discount is a percentage from 0 to 100. */
    protected boolean validateObject() {
        if (!super.validateObject()) {
            return false;
        }
        // Both bounds are inclusive: 0 and 100 pass, while -1 or 100.5 shows the message and
        // blocks the save.
        if (txtDiscount.getValue() < 0 || txtDiscount.getValue() > 100) {
            JOptionPane.showMessageDialog(this, res.getString("msgDiscountPercentage"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * A null product clears the size list; otherwise the sizes of that product's ID are loaded.
     */
    private void refreshSizes(Product product) {
        if (product == null) {
            cmbSizeDefinition.clearField();
        } else {
            cmbSizeDefinition.refresh(product.getID());
        }
    }

    protected void initialize() {
        res = ABSResourceBundle.getBundle("GeneralPriceList_Res");
        lblDiscountList = new JLabel(res.getString("lblDiscountList_Text"));
        txtDiscountList = new JABSRedisplayField();
        txtDiscountList.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblProduct = new JLabel(res.getString("lblProduct_Text"));
        srfProduct = new JABSProductSearchField();
        srfProduct.setNotNull(true);
        srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // Choosing another product reloads the size combo for it.
        srfProduct.addActionListener(e -> refreshSizes((Product) srfProduct.getPersistentObject()));
        lblSizeDefinition = new JLabel(res.getString("lblSizeDefinition_Text"));
        cmbSizeDefinition = SizeDefinitionComboBox.createComboBox();
        cmbSizeDefinition.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblFinishingMethod = new JLabel(res.getString("lblFinishingMethod_Text"));
        DefaultComboBoxModel methods = new DefaultComboBoxModel();
        // The leading null item lets a line have no finishing method; the renderer below shows it
        // as a blank.
        methods.addElement(null);
        try {
            // The finishing methods are read once, when the fields are built. If the call throws,
            // the error goes to ExceptionHandler and the combo keeps only the items added so far.
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, FinishingMethod.class).iterator(); it.hasNext();) {
                methods.addElement(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbFinishingMethod = new JABSComboBox();
        cmbFinishingMethod.setModel(methods);
        cmbFinishingMethod.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList list, Object value, int index,
                    boolean selected, boolean focus) {
                // Methods are shown by their code, and the null item as a single space.
                return super.getListCellRendererComponent(list, value == null ? " " : ((FinishingMethod) value).getCode(),
                        index, selected, focus);
            }
        });
        cmbFinishingMethod.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblDiscount = new JLabel(res.getString("lblDiscount_Text"));
        txtDiscount = new JABSRealTextField(6, 2);
        txtDiscount.setNotNull(true);
        txtDiscount.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        lblStartDate = new JLabel(res.getString("lblStartDate_Text"));
        dfStartDate = new JABSDateField();
        dfStartDate.setNotNull(true);
        dfStartDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
    }
}
