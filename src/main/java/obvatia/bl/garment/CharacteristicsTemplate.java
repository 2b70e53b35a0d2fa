package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.applicationaccess.Dialogs;

import java.util.ArrayList;

/**
 * A named group of characteristics (for example a group of flex fields of a dialog); its lines
 * are the characteristics in display order.
 */
public class CharacteristicsTemplate extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    /** The dialog whose flex fields the template holds; null for other templates. */
    private Dialogs dialog;
    private ArrayList<CharacteristicsTemplateLine> characteristicsTemplateLines = new ArrayList<CharacteristicsTemplateLine>();

    public CharacteristicsTemplate() {
    }

    public CharacteristicsTemplate(long id) {
        super(id);
    }

    public Dialogs getDialog() {
        return dialog;
    }

    public void setDialog(Dialogs dialog) {
        this.dialog = dialog;
    }

    /** The lines in display order; never null. */
    public ArrayList<CharacteristicsTemplateLine> getCharacteristicsTemplateLines() {
        return characteristicsTemplateLines;
    }

    public void setCharacteristicsTemplateLines(ArrayList<CharacteristicsTemplateLine> lines) {
        characteristicsTemplateLines = lines != null ? lines : new ArrayList<CharacteristicsTemplateLine>();
    }

    public Object clone() throws CloneNotSupportedException {
        CharacteristicsTemplate copy = (CharacteristicsTemplate) super.clone();
        copy.characteristicsTemplateLines = new ArrayList<CharacteristicsTemplateLine>(characteristicsTemplateLines);
        return copy;
    }
}
