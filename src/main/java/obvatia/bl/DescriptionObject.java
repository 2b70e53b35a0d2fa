/*
 * Pairs a description text with its language and a status char. Descriptions are matched to a
 * language by ID through isInLanguage, and toString yields the bare text so the object can be
 * shown where a string is expected.
 */
package obvatia.bl;

import java.io.Serializable;

import obvatia.bl.customer.Language;

/**
 * The description of an object in one language.
 */
public class DescriptionObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private char status;
    private Language language;
    private String description;

    public DescriptionObject() {
    }

    public DescriptionObject(Language language, String description) {
        this.language = language;
        this.description = description;
    }

    public DescriptionObject(char status, Language language, String description) {
        this.status = status;
        this.language = language;
        this.description = description;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** True when this description is in the given language (same language ID). */
    public boolean isInLanguage(Language other) {
        // Compares IDs rather than Language objects, so two separate instances with the same ID
        // match; a null on either side gives false instead of an exception.
        return language != null && other != null && language.getID() == other.getID();
    }

    public String toString() {
        // Returns null when no text was set.
        return description;
    }
}
