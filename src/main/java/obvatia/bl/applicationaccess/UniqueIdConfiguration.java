package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A range of ID codes of one type (1 unique items, 3 containers, 4 bundles) for a business unit:
 * the codes of the length of fromCode between fromCode and toCode.
 */
public class UniqueIdConfiguration extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int type;
    private long businessUnitID;
    private String fromCode;
    private String toCode;
    private boolean generateCodes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBusinessUnitID() {
        return businessUnitID;
    }

    public void setBusinessUnitID(long businessUnitID) {
        this.businessUnitID = businessUnitID;
    }

    public String getFromCode() {
        return fromCode;
    }

    public void setFromCode(String fromCode) {
        this.fromCode = fromCode;
    }

    public String getToCode() {
        return toCode;
    }

    public void setToCode(String toCode) {
        this.toCode = toCode;
    }

    public boolean isGenerateCodes() {
        return generateCodes;
    }

    public void setGenerateCodes(boolean generateCodes) {
        this.generateCodes = generateCodes;
    }

    /** Whether the code lies in this range. */
    public boolean contains(String code) {
        return code.length() == fromCode.length() && code.compareTo(fromCode) >= 0 && code.compareTo(toCode) <= 0;
    }
}
