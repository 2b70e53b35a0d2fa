/*
 * Holds a sorting colour as three independent values, a colour string, a number and a description,
 * each stored as given by its setter.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * A colour the goods of a customer are sorted by: its hex value, number and description.
 */
public class SortingColor extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String color;
    /**
     * Boxed Integer, so the number is null until it is set.
     */
    private Integer colorNumber;
    private String description;

    public SortingColor() {
    }

    public SortingColor(long id) {
        // Hands the id to PersistentObject.
        super(id);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(Integer colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
