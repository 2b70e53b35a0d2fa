/*
 * Holds a container's primary ID code and its container type as a persistent object. Both fields
 * are private and are read and written only through plain accessors, so either stays null until it
 * is set.
 */
package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/** A transport container, known by the primary ID code on it. */
public class Container extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String primaryID;
    private ContainerType containerType;

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
    }
}
