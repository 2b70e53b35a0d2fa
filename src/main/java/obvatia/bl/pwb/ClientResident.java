/*
 * Extends Client with a department room, a list of contact persons, an invoice category and a
 * deceased date. The search row reads room, department and deceased date from here.
 */
package obvatia.bl.pwb;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A client living in a room of a customer's department (care home), with contact persons and an invoice category.
 */
public class ClientResident extends Client {

    private static final long serialVersionUID = 1L;

    /**
     * The search row takes both room number and department number through this room, so when it is
     * null both cells stay empty.
     */
    private DepartmentRoom departmentRoom;
    /**
     * A raw list whose element type is not fixed here, and null until set. Getter and setter share
     * the same list object.
     */
    private ArrayList allContactPersons;
    private ClientCategory clientCategory;
    /**
     * Filled into the search row's deceased-date cell, and null until set.
     */
    private Date deceseadDate;

    public ClientResident() {
    }

    public ClientResident(long id) {
        super(id);
    }

    public DepartmentRoom getDepartmentRoom() {
        return departmentRoom;
    }

    public void setDepartmentRoom(DepartmentRoom departmentRoom) {
        this.departmentRoom = departmentRoom;
    }

    public ArrayList getAllContactPersons() {
        return allContactPersons;
    }

    public void setAllContactPersons(ArrayList allContactPersons) {
        this.allContactPersons = allContactPersons;
    }

    public ClientCategory getClientCategory() {
        return clientCategory;
    }

    public void setClientCategory(ClientCategory clientCategory) {
        this.clientCategory = clientCategory;
    }

    public Date getDeceseadDate() {
        return deceseadDate;
    }

    public void setDeceseadDate(Date deceseadDate) {
        this.deceseadDate = deceseadDate;
    }

}
