package obvatia.bl.uhf;

import obvatia.bl.PersistentObject;

/** The configuration of a UHF (RFID) reader: the address it is reached at. */
public class UhfReaderConfiguration extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String ipAddress;
    private int portNumber;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }
}
