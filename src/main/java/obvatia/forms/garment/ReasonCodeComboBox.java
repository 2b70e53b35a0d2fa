package obvatia.forms.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.garment.ReasonCode;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;

/**
 * Combo of reason codes; its items are ReasonCodeForCombo objects.
 */
public class ReasonCodeComboBox extends JABSComboBox {

    /**
     * A reason code as shown in a combo or table cell: its code and its description in the
     * current language. Two items are equal when they hold the same reason code.
     */
    public static class ReasonCodeForCombo {

        private final ReasonCode reason;

        public ReasonCodeForCombo(ReasonCode reason) {
            this.reason = reason;
        }

        public ReasonCode getReasonObject() {
            return reason;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof ReasonCodeForCombo)) {
                return false;
            }
            ReasonCode other = ((ReasonCodeForCombo) obj).reason;
            return reason == null ? other == null : other != null && reason.getID() == other.getID();
        }

        public int hashCode() {
            return reason == null ? 0 : (int) reason.getID();
        }

        public String toString() {
            if (reason == null) {
                return "";
            }
            DescriptionObject desc = reason.getDescription(ABSSettings.getCurrentLanguage());
            String code = reason.getCode() == null ? "" : reason.getCode().trim();
            String text = desc == null || desc.getDescription() == null ? "" : desc.getDescription();
            return code.length() == 0 ? text : code + " " + text;
        }
    }
}
