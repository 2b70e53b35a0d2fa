package obvatia.models.customer;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * The option sets of a customer's (or contract's) product billing and logistics settings, each
 * as a radio-button group / combo model: value and text per option.
 */
public class ProductListPerCustomerTableModel {

    private static final String BUNDLE = "ProductListPerCustomer_Res";

    /** Billing methods 1 to 5. */
    public static ABSRBBtnGroupModel createBillingMethodRBGroupModel() {
        return new OptionsModel(new int[] {1, 2, 3, 4, 5}, "billingMethod");
    }

    /** What the rent of billing method 2 is charged over: 0 or 1. */
    public static ABSRBBtnGroupModel createInvBillingTypeBM2RBGroupModel() {
        return new OptionsModel(new int[] {0, 1}, "invBillingTypeBM2_");
    }

    /** How often the rent of billing method 2 is calculated: 1 to 5. */
    public static ABSRBBtnGroupModel createCalcRentEveryRBGroupModel() {
        return new OptionsModel(new int[] {1, 2, 3, 4, 5}, "calcRentEvery");
    }

    /** What the rent of billing method 3 is charged over: 0 to 4. */
    public static ABSRBBtnGroupModel createInvBillingTypeRBGroupModel() {
        return new OptionsModel(new int[] {0, 1, 2, 3, 4}, "invBillingType");
    }

    /** Which washes are charged under billing method 4: 0 to 4. */
    public static ABSRBBtnGroupModel createChargeWashPriceTypesRBGroupModel() {
        return new OptionsModel(new int[] {0, 1, 2, 3, 4}, "chargeWashPriceType");
    }

    /** What is returned under a delayed even exchange: 1, 2, 4 or 8. */
    public static ABSRBBtnGroupModel createReturnMerchandiseRBGroupModel() {
        return new OptionsModel(new int[] {1, 2, 4, 8}, "returnMerchandise");
    }

    /** How soil is counted: 1 to 3 (2 and 3 only with straight even exchange). */
    public static ABSRBBtnGroupModel createSoilCountedRBGroupModel() {
        return new OptionsModel(new int[] {1, 2, 3}, "soilCounted");
    }

    /** Whether items may be returned to stock: 0 or 1. */
    public static ABSRBBtnGroupModel createAllowReturnToStockRBGroup() {
        return new OptionsModel(new int[] {0, 1}, "allowReturnToStock");
    }

    /** What happens to ragged items: 0 to 2. */
    public static ABSRBBtnGroupModel createRaggedItemActionsRBGroup() {
        return new OptionsModel(new int[] {0, 1, 2}, "raggedItemAction");
    }

    /** How the prices of billing method 3 are used: 1 to 3. */
    public static class PriceUsageRBBtnGroup extends OptionsModel {

        public PriceUsageRBBtnGroup() {
            super(new int[] {1, 2, 3}, "priceUsage");
        }
    }

    /** Options with their texts from the bundle, key = prefix + value. */
    private static class OptionsModel extends ABSRBBtnGroupModel {

        OptionsModel(int[] values, String keyPrefix) {
            ABSResourceBundle res = ABSResourceBundle.getBundle(BUNDLE);
            optionValues = values;
            optionText = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                optionText[i] = res.getString(keyPrefix + values[i]);
            }
        }
    }
}
