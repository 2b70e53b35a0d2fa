/*
 * Holds a turnover group's code, description, flags, plant and the tax group its lines use. It is
 * a plain bean whose setters store values as given. toString builds text from the code and
 * description, and getDescription wraps the single description into a language-tagged object on
 * request.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.TaxGroup;
import obvatia.bl.plant.Plant;

/**
 * A turnover group that invoice lines are booked on, with its tax group.
 */
public class TurnoverGroup extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * The one description of the group. getDescription wraps it for any language asked.
     */
    private String description;
    private boolean active;
    /**
     * A reference to the tax group. It may be null, and the group's tax settings are not copied
     * here.
     */
    private TaxGroup taxGroup;
    /**
     * The five boolean flags start false and are stored independently. Nothing here makes one
     * depend on another or on taxGroup being set.
     */
    private boolean definedForTaxes;
    private boolean linkedToVATCode;
    /**
     * The plant link is optional and stays null until set.
     */
    private Plant plant;
    private boolean allocatable;
    private boolean defaultMisc;

    public TurnoverGroup() {
    }

    /**
     * Hands the key to PersistentObject, with all other fields left at their defaults.
     */
    public TurnoverGroup(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public TaxGroup getTaxGroup() {
        return taxGroup;
    }

    public void setTaxGroup(TaxGroup taxGroup) {
        this.taxGroup = taxGroup;
    }

    public boolean isDefinedForTaxes() {
        return definedForTaxes;
    }

    public void setDefinedForTaxes(boolean definedForTaxes) {
        this.definedForTaxes = definedForTaxes;
    }

    public boolean isLinkedToVATCode() {
        return linkedToVATCode;
    }

    public void setLinkedToVATCode(boolean linkedToVATCode) {
        this.linkedToVATCode = linkedToVATCode;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public boolean isAllocatable() {
        return allocatable;
    }

    public void setAllocatable(boolean allocatable) {
        this.allocatable = allocatable;
    }

    public boolean isDefaultMisc() {
        return defaultMisc;
    }

    public void setDefaultMisc(boolean defaultMisc) {
        this.defaultMisc = defaultMisc;
    }

    public String toString() {
        // Appends a space and the description only when a description is set. For example, code R1
        // with description Rent gives "R1 Rent".
        return code + (description != null ? " " + description : "");
    }

    /** The description as a description object in the language (a turnover group has one description). */
    public obvatia.bl.DescriptionObject getDescription(obvatia.bl.customer.Language language) {
        // Builds a new DescriptionObject on each call, so two calls return distinct objects. The
        // same text comes back for whatever language is passed. With a null description the result
        // is null rather than an object holding null.
        return description == null ? null : new obvatia.bl.DescriptionObject(language, description);
    }
}
