package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

import java.util.ArrayList;

/**
 * A label layout, printed by the label print engines linked to it (LabelLayoutEngine).
 */
public class LabelLayout extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private ArrayList labelLayoutEngines = new ArrayList();

    public LabelLayout() {
    }

    public LabelLayout(long id) {
        super(id);
    }

    /** The LabelLayoutEngine links; never null. */
    public ArrayList getLabelLayoutEngines() {
        return labelLayoutEngines;
    }

    public void setLabelLayoutEngines(ArrayList labelLayoutEngines) {
        this.labelLayoutEngines = labelLayoutEngines != null ? labelLayoutEngines : new ArrayList();
    }
}
