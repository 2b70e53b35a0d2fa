/*
 * Links a label print engine to a label layout for one plant, with a flag that marks the link as
 * the default. All four fields go through plain accessors, and setting the flag here does not
 * clear it on other links.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.LabelPrintEngine;
import obvatia.bl.plant.Plant;

/**
 * A label print engine that prints a label layout in a plant; one of them may be the default.
 */
public class LabelLayoutEngine extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private LabelPrintEngine labelPrintEngine;
    /**
     * Refers back to the layout whose engine list may hold this link; setting it does not add the
     * link to that list.
     */
    private LabelLayout labelLayout;
    private Plant plant;
    /**
     * Defaults to false, so a new link is not the default until setDefaultLabelLayoutEngine(true)
     * is called.
     */
    private boolean defaultLabelLayoutEngine;

    public LabelLayoutEngine() {
    }

    public LabelLayoutEngine(long id) {
        super(id);
    }

    public LabelPrintEngine getLabelPrintEngine() {
        return labelPrintEngine;
    }

    public void setLabelPrintEngine(LabelPrintEngine labelPrintEngine) {
        this.labelPrintEngine = labelPrintEngine;
    }

    public LabelLayout getLabelLayout() {
        return labelLayout;
    }

    public void setLabelLayout(LabelLayout labelLayout) {
        this.labelLayout = labelLayout;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public boolean isDefaultLabelLayoutEngine() {
        return defaultLabelLayoutEngine;
    }

    public void setDefaultLabelLayoutEngine(boolean defaultLabelLayoutEngine) {
        this.defaultLabelLayoutEngine = defaultLabelLayoutEngine;
    }
}
