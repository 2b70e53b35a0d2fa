package obvatia.comm;

import java.util.EventObject;

/**
 * Stands in for the serial-port device layer's event: the text a scanner device read. The ports
 * themselves are not opened (see obvatia.scan.JIDCodeField); code passes read text in through this
 * event, e.g. a bundle-sort box.
 */
public class DeviceEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private String string;

    public DeviceEvent(Object source) {
        super(source);
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
