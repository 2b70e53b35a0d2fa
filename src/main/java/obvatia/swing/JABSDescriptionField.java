package obvatia.swing;

import obvatia.bl.DescriptionObject;

/**
 * Field for the description of an object in the current language (ABSSettings).
 */
public class JABSDescriptionField extends JABSTextField {

    private static final long serialVersionUID = 1L;

    private DescriptionObject descriptionObject;

    public JABSDescriptionField() {
        super();
    }

    /**
     * Shows the description; null empties the field.
     */
    public void setDescriptionObject(DescriptionObject descriptionObject) {
        this.descriptionObject = descriptionObject;
        setText(descriptionObject == null || descriptionObject.getDescription() == null ? ""
                : descriptionObject.getDescription());
    }

    /**
     * The text of the field as a description: in the language of the description that was set
     * (keeping its status), or in the current language when none was set.
     */
    public DescriptionObject getDescriptionObject() {
        if (descriptionObject == null || descriptionObject.getLanguage() == null) {
            return new DescriptionObject(ABSSettings.getCurrentLanguage(), getText());
        }
        return new DescriptionObject(descriptionObject.getStatus(), descriptionObject.getLanguage(), getText());
    }
}
