/*
 * Holds a colour's RAL and Pantone codes, emblem flag, repair address and a list of business
 * units, on top of the inherited code and descriptions, and derives a first description from the
 * inherited list.
 */
package obvatia.bl.product;

import java.util.ArrayList;
import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A colour: code, descriptions, RAL and Pantone codes, emblem use, repair address and the business units it may be used in.
 */
public class Color extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private String ralCode;
    private String pantoneCode;
    /**
     * Defaults to false in a new instance.
     */
    private boolean usedForEmblem;
    private String repairAddress;
    /**
     * A raw list, null until set, shared with whoever passes or reads it.
     */
    private ArrayList allBusinesssUnitsPerColor;

    public Color() {
    }

    public Color(long id) {
        super(id);
    }

    public String getRalCode() {
        return ralCode;
    }

    public void setRalCode(String ralCode) {
        this.ralCode = ralCode;
    }

    public String getPantoneCode() {
        return pantoneCode;
    }

    public void setPantoneCode(String pantoneCode) {
        this.pantoneCode = pantoneCode;
    }

    public boolean isUsedForEmblem() {
        return usedForEmblem;
    }

    public void setUsedForEmblem(boolean usedForEmblem) {
        this.usedForEmblem = usedForEmblem;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public ArrayList getAllBusinesssUnitsPerColor() {
        return allBusinesssUnitsPerColor;
    }

    public void setAllBusinesssUnitsPerColor(ArrayList allBusinesssUnitsPerColor) {
        this.allBusinesssUnitsPerColor = allBusinesssUnitsPerColor;
    }

    /** The first description (in whichever language), "" when there is none. */
    public String getFirstDescription() {
        // Calls getAllDescriptions twice and converts the first element with String.valueOf, so a
        // null element gives "null" and an element's own toString decides the text.
        return getAllDescriptions().isEmpty() ? "" : String.valueOf(getAllDescriptions().get(0));
    }

}
