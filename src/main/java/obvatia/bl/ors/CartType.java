/*
 * Holds a cart type's code, description, active flag, maximum volume and category, with no logic
 * of its own.
 */
package obvatia.bl.ors;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A type of cart; category 0 OR cart, 1 cleanroom cart.
 */
public class CartType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private String factoryDescription;
    private boolean active;
    /**
     * A double with no range check; no code here compares a cart's load with it.
     */
    private double maxVolume;
    private int category;

    public CartType() {
    }

    public CartType(long id) {
        super(id);
    }

    public String getFactoryDescription() {
        return factoryDescription;
    }

    public void setFactoryDescription(String factoryDescription) {
        this.factoryDescription = factoryDescription;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public double getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(double maxVolume) {
        this.maxVolume = maxVolume;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Accepts any int, not only the two categories that are listed, so callers must pass a valid
     * value themselves.
     */
    public void setCategory(int category) {
        this.category = category;
    }
}
