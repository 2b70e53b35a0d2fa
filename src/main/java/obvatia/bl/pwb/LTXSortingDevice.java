/*
 * Carries the stored settings of one sorting device as plain fields with getters and setters, with
 * no check on any value: its code and description, how many locations it has, an IO type number, a
 * check digit number, the serial line settings and whether presorting is allowed.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A sorting device of the clients' laundry: its locations, how it is driven (IO type 0 XML .. 6 USB) and its serial settings.
 */
public class LTXSortingDevice extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private int maxLocations;
    /**
     * An int IO type; the class comment puts its range at 0 for XML up to 6 for USB, but the
     * setter accepts any int.
     */
    private int IOType;
    private int checkDigit;
    /**
     * Serial line settings are kept as given: baud rate, data bits and stop bits as ints that read
     * 0 until set, and the parity as a String that stays null until set.
     */
    private int serialBaudrate;
    private String serialParity;
    private int serialDatabits;
    private int serialStopbits;
    /**
     * A Boolean object rather than a boolean, so it can be null as well as true or false; a caller
     * that unboxes it must allow for null.
     */
    private Boolean preSortAllowed;

    public LTXSortingDevice() {
    }

    public LTXSortingDevice(long id) {
        super(id);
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

    public int getMaxLocations() {
        return maxLocations;
    }

    public void setMaxLocations(int maxLocations) {
        this.maxLocations = maxLocations;
    }

    public int getIOType() {
        return IOType;
    }

    public void setIOType(int IOType) {
        this.IOType = IOType;
    }

    public int getCheckDigit() {
        return checkDigit;
    }

    public void setCheckDigit(int checkDigit) {
        this.checkDigit = checkDigit;
    }

    public int getSerialBaudrate() {
        return serialBaudrate;
    }

    public void setSerialBaudrate(int serialBaudrate) {
        this.serialBaudrate = serialBaudrate;
    }

    public String getSerialParity() {
        return serialParity;
    }

    public void setSerialParity(String serialParity) {
        this.serialParity = serialParity;
    }

    public int getSerialDatabits() {
        return serialDatabits;
    }

    public void setSerialDatabits(int serialDatabits) {
        this.serialDatabits = serialDatabits;
    }

    public int getSerialStopbits() {
        return serialStopbits;
    }

    public void setSerialStopbits(int serialStopbits) {
        this.serialStopbits = serialStopbits;
    }

    public Boolean getPreSortAllowed() {
        return preSortAllowed;
    }

    public void setPreSortAllowed(Boolean preSortAllowed) {
        this.preSortAllowed = preSortAllowed;
    }

}
