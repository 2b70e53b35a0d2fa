/*
 * Pairs a workstation with the UHF reader configuration it uses; both references start null and
 * are stored as given by their setters.
 */
package obvatia.bl.uhf;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Workstation;

/** A workstation that uses a UHF reader (of a UHF concentrator). */
public class WorkstationUHFReader extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Workstation workstation;
    /**
     * Only the reference is kept; the reader's IP address and port live in UhfReaderConfiguration.
     */
    private UhfReaderConfiguration uhfReaderConfiguration;

    public Workstation getWorkstation() {
        return workstation;
    }

    public void setWorkstation(Workstation workstation) {
        this.workstation = workstation;
    }

    public UhfReaderConfiguration getUhfReaderConfiguration() {
        return uhfReaderConfiguration;
    }

    public void setUhfReaderConfiguration(UhfReaderConfiguration uhfReaderConfiguration) {
        this.uhfReaderConfiguration = uhfReaderConfiguration;
    }
}
