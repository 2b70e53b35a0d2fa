package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

/**
 * A label layout: what a label of one label type looks like when printed, and the label print
 * engines linked to it (LabelLayoutEngine).
 */
public class LabelLayout extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private int labelType;
    private ArrayList labelLayoutEngines = new ArrayList();

    public LabelLayout() {
    }

    public LabelLayout(long id) {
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

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    /** The LabelLayoutEngine links; never null. */
    public ArrayList getLabelLayoutEngines() {
        return labelLayoutEngines;
    }

    public void setLabelLayoutEngines(ArrayList labelLayoutEngines) {
        this.labelLayoutEngines = labelLayoutEngines != null ? labelLayoutEngines : new ArrayList();
    }

    public String toString() {
        return code == null ? "" : code + " " + (description == null ? "" : description);
    }
}
