package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A label waiting to be printed on a workstation's label printer.
 */
public class PrintQueue extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long workstationID;
    private long employeeID;
    private String labelText;

    public PrintQueue() {
    }

    public PrintQueue(long id) {
        super(id);
    }

    public long getWorkstationID() {
        return workstationID;
    }

    public void setWorkstationID(long workstationID) {
        this.workstationID = workstationID;
    }

    public long getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(long employeeID) {
        this.employeeID = employeeID;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }
}
