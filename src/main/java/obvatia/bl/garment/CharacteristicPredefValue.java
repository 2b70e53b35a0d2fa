package obvatia.bl.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObjectDesc;
import obvatia.swing.ABSSettings;

/**
 * One predefined value of a list characteristic, with a description per language; one of them
 * may be the default.
 */
public class CharacteristicPredefValue extends PersistentObjectDesc {

    private static final long serialVersionUID = 1L;

    private String value;
    private boolean defaultValue;

    public CharacteristicPredefValue() {
    }

    public CharacteristicPredefValue(long id) {
        super(id);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The description in the current language, else the value itself. */
    public String toString() {
        DescriptionObject desc = getDescription(ABSSettings.getCurrentLanguage());
        if (desc != null && desc.getDescription() != null) {
            return desc.getDescription();
        }
        return value;
    }
}
