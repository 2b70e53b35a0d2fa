/*
 * Defines a treatment type as a code-and-description object. It carries active and
 * default-registration flags, a characteristics template, a color, a sort code and sterilization
 * settings. The numeric settings are boxed so each can be null when unset, unlike the primitive
 * flags. toString reads the current language from ABSSettings on each call, so the same object
 * prints differently after the language changes.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.garment.CharacteristicsTemplate;

/**
 * A treatment (sterilization, washing) an item can get, with its sterilization settings.
 */
public class TreatmentType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive flags that start at false until set.
     */
    private boolean active;
    private CharacteristicsTemplate characteristicsTemplate;
    private boolean registerByDefault;
    /**
     * Color kept as a plain string. Its format is not checked here.
     */
    private String color;
    /**
     * A boxed Integer, so null stands apart from 0. This class gives its values no meaning.
     */
    private Integer treatmenttypetype;
    private String sortcode;
    /**
     * Time, temperature and cool-down are boxed, so each may be null independently. No units or
     * ranges are enforced here.
     */
    private Integer sterilizationtime;
    private Double sterilizationtemperature;
    private Integer cooldowntime;
    /**
     * Primitive, so an unset value reads as false rather than null.
     */
    private boolean allowresterilization;

    public TreatmentType() {
    }

    public TreatmentType(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public CharacteristicsTemplate getCharacteristicsTemplate() {
        return characteristicsTemplate;
    }

    public void setCharacteristicsTemplate(CharacteristicsTemplate characteristicsTemplate) {
        this.characteristicsTemplate = characteristicsTemplate;
    }

    public boolean isRegisterByDefault() {
        return registerByDefault;
    }

    public void setRegisterByDefault(boolean registerByDefault) {
        this.registerByDefault = registerByDefault;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getTreatmenttypetype() {
        return treatmenttypetype;
    }

    public void setTreatmenttypetype(Integer treatmenttypetype) {
        this.treatmenttypetype = treatmenttypetype;
    }

    public String getSortcode() {
        return sortcode;
    }

    public void setSortcode(String sortcode) {
        this.sortcode = sortcode;
    }

    public Integer getSterilizationtime() {
        return sterilizationtime;
    }

    public void setSterilizationtime(Integer sterilizationtime) {
        this.sterilizationtime = sterilizationtime;
    }

    public Double getSterilizationtemperature() {
        return sterilizationtemperature;
    }

    public void setSterilizationtemperature(Double sterilizationtemperature) {
        this.sterilizationtemperature = sterilizationtemperature;
    }

    public Integer getCooldowntime() {
        return cooldowntime;
    }

    public void setCooldowntime(Integer cooldowntime) {
        this.cooldowntime = cooldowntime;
    }

    public boolean isAllowresterilization() {
        return allowresterilization;
    }

    public void setAllowresterilization(boolean allowresterilization) {
        this.allowresterilization = allowresterilization;
    }

    /** Code and description in the current language, as combos show it. */
    public String toString() {
        // The language is fetched anew on each call, not cached in the object.
        obvatia.bl.DescriptionObject desc = getDescription(obvatia.swing.ABSSettings.getCurrentLanguage());
        // Appends a space and the description only when both the description object and its text
        // exist. For example, code "ST" with description "Steam" gives "ST Steam", and with no
        // description just "ST".
        return getCode() + (desc != null && desc.getDescription() != null ? " " + desc.getDescription() : "");
    }
}
