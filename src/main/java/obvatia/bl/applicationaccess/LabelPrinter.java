/*
 * Holds the settings of one label printer: code, description, plant, print folder, whether a print
 * file is written and the default layout. A new printer starts active with print files switched
 * on, and toString shows its code.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.LabelLayout;
import obvatia.bl.plant.Plant;

/**
 * A label printer of a plant: the folder its print files are written to and the label layout it
 * prints by default.
 */
public class LabelPrinter extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /** generatePrintFile: a print file is written for each label job. */
    public static final int PRINT_FILE_YES = 1;
    /** generatePrintFile: no print file is written. */
    public static final int PRINT_FILE_NO = 2;

    private String code;
    private String description;
    private Plant plant;
    private String printDirectory;
    /**
     * Starts at PRINT_FILE_YES; the setter accepts any int, so values other than the two constants
     * are stored unchanged.
     */
    private int generatePrintFile = PRINT_FILE_YES;
    private LabelLayout defaultLabelLayout;
    /**
     * True by default, so a printer made with the implicit constructor stays active until
     * setActive(false) is called.
     */
    private boolean active = true;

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

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public String getPrintDirectory() {
        return printDirectory;
    }

    public void setPrintDirectory(String printDirectory) {
        this.printDirectory = printDirectory;
    }

    public int getGeneratePrintFile() {
        return generatePrintFile;
    }

    public void setGeneratePrintFile(int generatePrintFile) {
        this.generatePrintFile = generatePrintFile;
    }

    public LabelLayout getDefaultLabelLayout() {
        return defaultLabelLayout;
    }

    public void setDefaultLabelLayout(LabelLayout defaultLabelLayout) {
        this.defaultLabelLayout = defaultLabelLayout;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String toString() {
        // Gives an empty string for a null code, so callers that display the printer get "" rather
        // than null.
        return code == null ? "" : code;
    }
}
