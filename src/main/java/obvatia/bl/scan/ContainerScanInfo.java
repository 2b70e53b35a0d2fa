package obvatia.bl.scan;

import java.io.Serializable;

/**
 * What the server tells a scan screen about a scanned container.
 */
public class ContainerScanInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
