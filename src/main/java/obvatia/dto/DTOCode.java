/*
 * Holds an ID, code and description, filled either by the three-argument constructor or by the
 * no-arg one followed by the setters.
 */
package obvatia.dto;

import java.io.Serializable;

/**
 * ID, code and description of an object, as the server hands them for display.
 */
public class DTOCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String code;
    private String description;

    /**
     * Leaves id at 0, and code and description null, until the setters run.
     */
    public DTOCode() {
    }

    /**
     * Arguments are stored in the order id, code, description.
     */
    public DTOCode(long id, String code, String description) {
        this.id = id;
        this.code = code;
        this.description = description;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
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
}
