/*
 * Holds an ID, two numbers and a name, set together by the four-argument constructor or one by one
 * through the setters.
 */
package obvatia.dto;

import java.io.Serializable;

/**
 * ID, two numbers and a name of an object, as the server hands them for display.
 */
public class DTONumber2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private long number;
    private long number2;
    private String name;

    /**
     * Leaves all three longs at 0 and the name null.
     */
    public DTONumber2() {
    }

    /**
     * Takes id, number, number2 and name in that order; since the first three are all longs,
     * swapping them compiles without complaint.
     */
    public DTONumber2(long id, long number, long number2, String name) {
        this.id = id;
        this.number = number;
        this.number2 = number2;
        this.name = name;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public long getNumber2() {
        return number2;
    }

    public void setNumber2(long number2) {
        this.number2 = number2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
