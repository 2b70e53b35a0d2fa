/*
 * A customer's department with its number, description, owning customer, delivery days and plant
 * department. DistributionPoint refers to one. All of these are kept through plain accessors.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A department of a customer.
 */
public class Department extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long number;
    private String description;
    private Customer customer;
    /**
     * Starts empty. The setter replaces the reference and accepts null, after which
     * getAllDeliveryDays returns null. Day.equals compares day numbers, so contains or remove on
     * this list matches any Day with the same number.
     */
    private java.util.ArrayList<Day> allDeliveryDays = new java.util.ArrayList<Day>();
    private obvatia.bl.plant.PlantDepartment plantDepartment;

    public Department() {
    }

    public Department(long id) {
        super(id);
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /** The days of the week the department is delivered. */
    public java.util.ArrayList<Day> getAllDeliveryDays() {
        return allDeliveryDays;
    }

    public void setAllDeliveryDays(java.util.ArrayList<Day> allDeliveryDays) {
        this.allDeliveryDays = allDeliveryDays;
    }

    /** The plant department that processes the department's goods; null: the customer's. */
    public obvatia.bl.plant.PlantDepartment getPlantDepartment() {
        return plantDepartment;
    }

    public void setPlantDepartment(obvatia.bl.plant.PlantDepartment plantDepartment) {
        this.plantDepartment = plantDepartment;
    }

    /**
     * Gives the number followed by the description when one is set: 12 with "Kitchen" gives "12
     * Kitchen", and 12 with no description gives "12".
     */
    public String toString() {
        return number + (description != null ? " " + description : "");
    }
}
