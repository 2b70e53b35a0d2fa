package obvatia.bl.customer;

import obvatia.util.ABSResourceBundle;

/**
 * The contract fields a compliancy rule can be set on, by the component name they have on the
 * contract forms (which is the internal name of their ContractAttribute).
 */
public interface IContractFields {

    public static enum FIELDS {
        cmbInvoiceFrequency("lblFrequency"),
        cbSendByFaxStat("cbSendByFax_Text"),
        cbSendByEmailStat("cbSendByEmail_Text"),
        txtMinInvoiceAmount("lblMinInvoiceAmount_Text"),
        rbSendStatement("lblSendStatement_Text"),
        cmbFrequencyStatement("lblStatement_frequency"),
        cbAttachInvoice("cbAttachInvoice_Text"),
        cbStatementPerCustomer("cbStatementPerCustomer_Text"),
        cmbCustomerRelated("lblCustomerRelated"),
        cbSoilCount("cbSoilCount"),
        cbInternetOrdering("cbInternetOrdering");

        /** Key of the field's caption in ContractComponents_Res. */
        private final String labelKey;

        private FIELDS(String labelKey) {
            this.labelKey = labelKey;
        }

        /** The component name (internal name of the contract attribute). */
        public String getName() {
            return name();
        }

        public String getLabelKey() {
            return labelKey;
        }
    }

    /**
     * The caption of a field on the contract forms, for its component name. Names outside
     * FIELDS are captions keys of their own in ContractComponents_Res.
     */
    public static String getFieldLabel(String internalName) {
        if (internalName == null) {
            return "";
        }
        ABSResourceBundle res = ABSResourceBundle.getBundle("ContractComponents_Res");
        for (FIELDS field : FIELDS.values()) {
            if (field.getName().equals(internalName)) {
                return res.getString(field.getLabelKey());
            }
        }
        return res.getString(internalName);
    }
}
