/*
 * Tracks a pick run under a number, which toString returns, as two lists of item ID codes: those
 * still to pick and those already picked.
 */
package obvatia.bl.garment;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;

/**
 * A list of unique items (their ID codes) to pick from stock, and those picked so far.
 */
public class PickList extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long number;
    /**
     * Both lists start empty, but each setter stores whatever list it is given, null included.
     * Each getter returns the list itself, so a caller that adds to it changes this object, and
     * nothing here moves codes from one list to the other.
     */
    private ArrayList<String> itemsToPick = new ArrayList<String>();
    private ArrayList<String> pickedItems = new ArrayList<String>();

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public ArrayList<String> getItemsToPick() {
        return itemsToPick;
    }

    public void setItemsToPick(ArrayList<String> itemsToPick) {
        this.itemsToPick = itemsToPick;
    }

    public ArrayList<String> getPickedItems() {
        return pickedItems;
    }

    public void setPickedItems(ArrayList<String> pickedItems) {
        this.pickedItems = pickedItems;
    }

    public String toString() {
        return String.valueOf(number);
    }
}
