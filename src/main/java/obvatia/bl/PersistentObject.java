package obvatia.bl;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Base of every business object the application server stores: the ID (-1 while not stored),
 * the system user who changed it last, the time of that change and the DB flag that tells the
 * server what to do with a child row saved with its parent ('I' insert, 'U' update, 'D' delete,
 * 'X' nothing; ' ' unchanged).
 */
public class PersistentObject implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private long id = -1;
    private long systemUserID;
    private Timestamp timestamp;
    private char dbFlag = ' ';

    public PersistentObject() {
    }

    public PersistentObject(long id) {
        this.id = id;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public long getSystemUserID() {
        return systemUserID;
    }

    public void setSystemUserID(long systemUserID) {
        this.systemUserID = systemUserID;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public char getDbFlag() {
        return dbFlag;
    }

    public void setDbFlag(char dbFlag) {
        this.dbFlag = dbFlag;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Two stored objects are equal when they are of the same class and have the same ID. */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return id > 0 && id == ((PersistentObject) obj).id;
    }

    public int hashCode() {
        return id > 0 ? (int) (id ^ (id >>> 32)) : System.identityHashCode(this);
    }
}
