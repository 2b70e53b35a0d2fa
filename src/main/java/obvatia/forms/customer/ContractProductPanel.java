/*
 * Builds the labelled, read-only fields that show one contract product and fills them from a
 * ContractProduct. The constructor creates each label and field with its localized text, preferred
 * size and label-for link, and the host form places them. mapObjectToPanel writes the contract
 * code and description, the owner, the product, size and finishing method, and both dates,
 * clearing any field whose value is missing. setCodeDescription does the shared
 * code-plus-description step for the three coded references. The constructor must run before
 * mapObjectToPanel, because it is what creates the fields.
 */
package obvatia.forms.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.customer.ContractProduct;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;

import java.text.SimpleDateFormat;

import javax.swing.JLabel;

/**
 * The read-only header of the contract product forms: contract, owner, product, size and
 * finishing method, and the period. The forms lay the labels and fields out themselves.
 */
public class ContractProductPanel {

    /**
     * Two-digit day and month and a four-digit year, separated by hyphens; both period fields use
     * it.
     */
    private static final String DATE_PATTERN = "dd-MM-yyyy";

    /**
     * The fields are public so that each hosting form can place the labels and fields in its own
     * layout.
     */
    public JLabel lblContract;
    public JABSRedisplayField txtContract;
    public JLabel lblOwner;
    public JABSRedisplayField txtOwner;
    public JLabel lblProduct;
    public JABSRedisplayField txtProduct;
    public JLabel lblStartDate;
    public JABSRedisplayField dfStartDate;
    public JLabel lblSizeFinishingMethod;
    public JABSRedisplayField txtSize;
    public JABSRedisplayField txtFinishingMethod;
    public JLabel lblEndDate;
    public JABSRedisplayField dfEndDate;

    public ContractProductPanel() {
        // Every label text comes from the ContractComponents_Res bundle, looked up by the label's
        // key.
        ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
        lblContract = new JLabel(res.getString("lblContract"));
        txtContract = new JABSRedisplayField();
        txtContract.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblContract.setLabelFor(txtContract);
        lblOwner = new JLabel(res.getString("lblOwner"));
        txtOwner = new JABSRedisplayField();
        txtOwner.setPreferredSize(ABSGridBagPanel.MEDIUM_2_FIELD);
        lblOwner.setLabelFor(txtOwner);
        lblProduct = new JLabel(res.getString("lblProduct"));
        txtProduct = new JABSRedisplayField();
        txtProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblProduct.setLabelFor(txtProduct);
        lblStartDate = new JLabel(res.getString("lblStartDate"));
        dfStartDate = new JABSRedisplayField();
        dfStartDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        lblStartDate.setLabelFor(dfStartDate);
        // A single label stands for both size and finishing method; it is linked to the size field
        // only, so the finishing method field has no label of its own.
        lblSizeFinishingMethod = new JLabel(res.getString("lblSizeFinishingMethod"));
        txtSize = new JABSRedisplayField();
        txtSize.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblSizeFinishingMethod.setLabelFor(txtSize);
        txtFinishingMethod = new JABSRedisplayField();
        txtFinishingMethod.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblEndDate = new JLabel(res.getString("lblEndDate"));
        dfEndDate = new JABSRedisplayField();
        dfEndDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
        lblEndDate.setLabelFor(dfEndDate);
    }

    /** Shows the contract product; null clears the fields. */
    public void mapObjectToPanel(ContractProduct cp) {
        // A null product blanks all seven fields, so a form can empty the header when no product
        // is shown.
        if (cp == null) {
            txtContract.clearField();
            txtOwner.clearField();
            txtProduct.clearField();
            txtSize.clearField();
            txtFinishingMethod.clearField();
            dfStartDate.clearField();
            dfEndDate.clearField();
            return;
        }
        // The contract supplies both the code/description and the owner; without a contract both
        // fields are cleared, so values from a previously shown product do not remain.
        if (cp.getContract() != null) {
            txtContract.setText(cp.getContract().getCode(), cp.getContract().getDescription());
            txtOwner.setText(cp.getContract().getOwner());
        } else {
            txtContract.clearField();
            txtOwner.clearField();
        }
        setCodeDescription(txtProduct, cp.getProduct());
        setCodeDescription(txtSize, cp.getSizeDefinition());
        setCodeDescription(txtFinishingMethod, cp.getFinishingMethod());
        // A new formatter is made on each call, because SimpleDateFormat keeps mutable state and
        // is not safe to share between threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        // A missing date is written as empty text rather than cleared with clearField.
        dfStartDate.setText(cp.getStartDate() == null ? "" : format.format(cp.getStartDate()));
        dfEndDate.setText(cp.getEndDate() == null ? "" : format.format(cp.getEndDate()));
    }

    private static void setCodeDescription(JABSRedisplayField field, PersistentObjectCodeDesc po) {
        // A missing reference clears the field instead of showing an old value.
        if (po == null) {
            field.clearField();
            return;
        }
        // The description is looked up in the current language; when none exists for that
        // language, the code is shown with an empty description.
        DescriptionObject desc = po.getDescription(ABSSettings.getCurrentLanguage());
        field.setText(po.getCode(), desc == null ? "" : desc.getDescription());
    }
}
