/*
 * Holds a plant company's code and name for purchase orders, with a toString label built from
 * both.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A company of the plant, which purchase orders are placed for.
 */
public class PlantCompany extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public PlantCompany() {
    }

    public PlantCompany(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        // Nulls become empty strings but the space always stays, so a null code with name "X"
        // gives " X".
        return (code == null ? "" : code) + " " + (name == null ? "" : name);
    }
}
