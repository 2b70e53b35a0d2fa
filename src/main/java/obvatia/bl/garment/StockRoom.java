/*
 * Persistent stockroom record with a code, a name, the managing business unit, a raw supplier list
 * and two settings. Its only logic is toString, which joins the code and name for display. The
 * supplier list starts empty and is handed out by reference.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import java.util.ArrayList;

/**
 * A stockroom: a store of garments of a business unit, with its suppliers and the password that approves its purchase orders.
 */
public class StockRoom extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    /**
     * Held as a plain String and returned as it is; no hashing or comparison happens in this
     * class.
     */
    private String passwordApprovePo;
    private BusinessUnit managedByBU;
    /**
     * Raw list initialised empty; getAllSuppliers returns this same list, so the stockroom sees
     * any change a caller makes to it.
     */
    private ArrayList allSuppliers = new ArrayList();
    private boolean registerPickingForStockDeliver;

    public StockRoom() {
    }

    public StockRoom(long id) {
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

    public String getPasswordApprovePo() {
        return passwordApprovePo;
    }

    public void setPasswordApprovePo(String passwordApprovePo) {
        this.passwordApprovePo = passwordApprovePo;
    }

    public BusinessUnit getManagedByBU() {
        return managedByBU;
    }

    public void setManagedByBU(BusinessUnit managedByBU) {
        this.managedByBU = managedByBU;
    }

    public ArrayList getAllSuppliers() {
        return allSuppliers;
    }

    public void setAllSuppliers(ArrayList allSuppliers) {
        this.allSuppliers = allSuppliers;
    }

    /**
     * Null parts become empty strings, so code "A1" with a null name gives "A1 ", and both null
     * give a single space.
     */
    public String toString() {
        return (code == null ? "" : code) + " " + (name == null ? "" : name);
    }

    /** Whether picking is registered (items scanned as picked) for stock deliveries from this stockroom. */
    public boolean isRegisterPickingForStockDeliver() {
        return registerPickingForStockDeliver;
    }

    public void setRegisterPickingForStockDeliver(boolean registerPickingForStockDeliver) {
        this.registerPickingForStockDeliver = registerPickingForStockDeliver;
    }
}
