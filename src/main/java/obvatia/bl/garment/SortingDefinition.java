/*
 * Holds one sort-field number tied to a customer or a plant as a persistent record with getters
 * and setters only. One constructor takes no id; the other passes a known id to the superclass.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.Plant;

/**
 * One sort field (by number) of the garment sorting of a customer or of a plant.
 */
public class SortingDefinition extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The sort field is stored as given; no range or duplicate check happens here.
     */
    private int sortfield;
    private Customer customer;
    private Plant plant;

    public SortingDefinition() {
    }

    public SortingDefinition(long id) {
        super(id);
    }

    public int getSortfield() {
        return sortfield;
    }

    public void setSortfield(int sortfield) {
        this.sortfield = sortfield;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }
}
