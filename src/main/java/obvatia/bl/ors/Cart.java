/*
 * Describes one cart as a plain data holder: its number, the unique item that identifies it, its
 * type, its delivery status, when and at which workstation it was last used, and the sterilization
 * run it is linked to. No method computes or checks anything, and each getter returns null until
 * its setter has been called.
 */
package obvatia.bl.ors;

import java.sql.Timestamp;
import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Status;
import obvatia.bl.ors.CartType;
import obvatia.bl.ors.SterilizationRun;
import obvatia.bl.plant.Workstation;
import obvatia.bl.scan.UniqueItem;

/**
 * A cart that OR packs or cleanroom goods travel on.
 */
public class Cart extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer rather than an int, so a cart can be held without a number as null; a caller that
     * unboxes it to int then gets a NullPointerException.
     */
    private Integer cartNumber;
    private UniqueItem cartUniqueID;
    private CartType cartType;
    private Status status;
    /**
     * Set separately from the last workstation below; nothing here keeps the two in step.
     */
    private Timestamp lastUsedTimeStamp;
    private Workstation lastWorkstation;
    /**
     * The run carries its own cleanroom batch ID and sterilizer, so a cart reaches both through
     * this link.
     */
    private SterilizationRun sterilizationRun;

    public Cart() {
    }

    public Cart(long id) {
        super(id);
    }

    public Integer getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(Integer cartNumber) {
        this.cartNumber = cartNumber;
    }

    public UniqueItem getCartUniqueID() {
        return cartUniqueID;
    }

    public void setCartUniqueID(UniqueItem cartUniqueID) {
        this.cartUniqueID = cartUniqueID;
    }

    public CartType getCartType() {
        return cartType;
    }

    public void setCartType(CartType cartType) {
        this.cartType = cartType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Timestamp getLastUsedTimeStamp() {
        return lastUsedTimeStamp;
    }

    public void setLastUsedTimeStamp(Timestamp lastUsedTimeStamp) {
        this.lastUsedTimeStamp = lastUsedTimeStamp;
    }

    public Workstation getLastWorkstation() {
        return lastWorkstation;
    }

    public void setLastWorkstation(Workstation lastWorkstation) {
        this.lastWorkstation = lastWorkstation;
    }

    public SterilizationRun getSterilizationRun() {
        return sterilizationRun;
    }

    public void setSterilizationRun(SterilizationRun sterilizationRun) {
        this.sterilizationRun = sterilizationRun;
    }
}
