/*
 * Describes one language by code and description, with two flags stored as given; the getters and
 * setters have no checks. Its description doubles as its display text.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A language the texts of the business objects are kept in.
 */
public class Language extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * False by default, as with any boolean field, until set.
     */
    private boolean translateDescription;
    private boolean useForSystemUser;

    public Language() {
    }

    /**
     * Only the ID is passed on; code and description stay null until set.
     */
    public Language(long id) {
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

    public boolean isTranslateDescription() {
        return translateDescription;
    }

    public void setTranslateDescription(boolean translateDescription) {
        this.translateDescription = translateDescription;
    }

    public boolean isUseForSystemUser() {
        return useForSystemUser;
    }

    public void setUseForSystemUser(boolean useForSystemUser) {
        this.useForSystemUser = useForSystemUser;
    }

    /**
     * Shows the description in lists and combos; if the description was never set, this returns
     * null, not an empty string.
     */
    public String toString() {
        return description;
    }
}
