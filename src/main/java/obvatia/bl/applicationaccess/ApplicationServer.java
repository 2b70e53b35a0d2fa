/*
 * Describes one application server by its name and port, with the ID, last changer and timestamp
 * inherited from PersistentObject.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** An application server of the cluster: its name and port. */
public class ApplicationServer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String serverName;
    /**
     * Stays 0 until set; no range is checked.
     */
    private int serverPort;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }
}
