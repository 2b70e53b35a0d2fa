package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Plant;

/** A system setting of a plant: its name, the setting group it belongs to and its value. */
public class SystemSetting extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String name;
    private Plant plant;
    private String groupName;
    private String stringValue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    /** The value as a number; 0 when it is none. */
    public int getIntValue() {
        try {
            return stringValue == null ? 0 : Integer.parseInt(stringValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
