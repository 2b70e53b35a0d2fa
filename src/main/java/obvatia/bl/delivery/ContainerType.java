package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/** A kind of transport container, with the tare weight a container of the kind has by default. */
public class ContainerType extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private double defaultTareWeight;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getDefaultTareWeight() {
        return defaultTareWeight;
    }

    public void setDefaultTareWeight(double defaultTareWeight) {
        this.defaultTareWeight = defaultTareWeight;
    }
}
