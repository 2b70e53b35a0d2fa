package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A line of a characteristics template: its position in the template. The characteristic it
 * holds is the line itself ({@link Characteristic} extends this class).
 */
public class CharacteristicsTemplateLine extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int sequence;

    public CharacteristicsTemplateLine() {
    }

    public CharacteristicsTemplateLine(long id) {
        super(id);
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
