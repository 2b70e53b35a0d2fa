/*
 * Flattens a Client into a ten-cell row for a search table. It checks whether the client is a
 * ClientResident or a ClientPrivatePerson to fill the room, department and deceased-date cells.
 * The order of adds in mapObjectToRow is the column order, so inserting a cell shifts every later
 * column.
 */
package obvatia.bl.pwb;

import java.util.ArrayList;

import obvatia.util.TableRowHelper;

/**
 * A client as a search row: ID (a private person's negated), number, search name, name,
 * administration number, room, department number, customer number, deceased date, inactive date.
 */
public class ClientSRCTableRowHelper extends TableRowHelper {

    private static final long serialVersionUID = 1L;

    public ArrayList mapObjectToRow(Object obj) {
        // The cast throws ClassCastException for any object that is not a Client.
        Client c = (Client) obj;
        // At most one of these is non-null. A plain Client leaves both null and gets only the
        // shared cells.
        ClientResident resident = c instanceof ClientResident ? (ClientResident) c : null;
        ClientPrivatePerson person = c instanceof ClientPrivatePerson ? (ClientPrivatePerson) c : null;
        ArrayList row = new ArrayList();
        // Only residents keep a positive ID, and every other client gets it negated. For example,
        // a resident with ID 57 gives 57 and a private person with ID 57 gives -57, so the sign
        // tells residents apart.
        row.add(Long.valueOf(resident != null ? c.getID() : -c.getID()));
        row.add(Long.valueOf(c.getClientNumber()));
        row.add(c.getSearchName());
        row.add(c.getName());
        row.add(c.getAdminNumber());
        // Room cell is null for non-residents and for residents without a room.
        row.add(resident != null && resident.getDepartmentRoom() != null ? resident.getDepartmentRoom().getRoomNumber() : null);
        Long department = null;
        // The department comes from the resident's room, otherwise from the private person's
        // distribution point. Any missing link along the way leaves the cell null.
        if (resident != null && resident.getDepartmentRoom() != null && resident.getDepartmentRoom().getDepartment() != null) {
            department = Long.valueOf(resident.getDepartmentRoom().getDepartment().getNumber());
        } else if (person != null && person.getDistributionPoint() != null && person.getDistributionPoint().getDepartment() != null) {
            department = Long.valueOf(person.getDistributionPoint().getDepartment().getNumber());
        }
        row.add(department);
        // A missing customer shows as 0 rather than null, unlike the department cell.
        row.add(Long.valueOf(c.getCustomer() == null ? 0 : c.getCustomer().getNumber()));
        // Only residents carry a deceased date, so every other client gets null here.
        row.add(resident == null ? null : resident.getDeceseadDate());
        row.add(c.getDateInactive());
        return row;
    }
}
