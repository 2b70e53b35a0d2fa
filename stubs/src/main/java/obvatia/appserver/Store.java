package obvatia.appserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's database: one in-memory map of stored objects per class,
 * the IDs from one sequence, the system settings, the facts about the server, the signed-in
 * session and the planned shutdown. Objects are copied in
 * and out by serialization, as over the wire, so what a client holds never changes stored data.
 * It starts from the seed data (SeedData); reset() starts again from it.
 */
public final class Store {

    private static Store instance;

    private final Map<Class, TreeMap<Long, PersistentObject>> objects = new HashMap<Class, TreeMap<Long, PersistentObject>>();
    private long sequence = 0;
    private final Properties settings = new Properties();
    private final Properties serverProperties = new Properties();
    private long signedInUserID = -1;
    private String sessionWorkstationCode;
    private Timestamp shutDownTime;

    private Store() {
    }

    public static synchronized Store getInstance() {
        if (instance == null) {
            Store store = new Store();
            SeedData.load(store);
            instance = store;
        }
        return instance;
    }

    /** Throws the stored data away and starts again from the seed data; the session stays signed in. */
    public static synchronized void reset() {
        long user = instance == null ? -1 : instance.signedInUserID;
        String workstation = instance == null ? null : instance.sessionWorkstationCode;
        instance = null;
        getInstance().signedInUserID = user;
        getInstance().sessionWorkstationCode = workstation;
    }

    /** The ID of the signed-in system user, -1 before sign-in. */
    public synchronized long getSignedInUserID() {
        return signedInUserID;
    }

    synchronized void setSignedInUserID(long id) {
        signedInUserID = id;
    }

    /** The code of the workstation the session works at, null before it is set. */
    public synchronized String getSessionWorkstationCode() {
        return sessionWorkstationCode;
    }

    synchronized void setSessionWorkstationCode(String code) {
        sessionWorkstationCode = code;
    }

    /** The time the server is planned to shut down, null when none is planned. */
    public synchronized Timestamp getShutDownTime() {
        return shutDownTime;
    }

    synchronized void setShutDownTime(Timestamp time) {
        shutDownTime = time;
    }

    /** The value of a system setting, null when it is not set. */
    public synchronized String getSetting(String name) {
        for (Iterator<PersistentObject> it = mapOf(SystemSetting.class).values().iterator(); it.hasNext();) {
            SystemSetting setting = (SystemSetting) it.next();
            if (name.equals(setting.getName())) {
                return setting.getStringValue();
            }
        }
        return settings.getProperty(name);
    }

    synchronized void setSetting(String name, String value) {
        settings.setProperty(name, value);
        for (Iterator<PersistentObject> it = mapOf(SystemSetting.class).values().iterator(); it.hasNext();) {
            SystemSetting setting = (SystemSetting) it.next();
            if (name.equals(setting.getName())) {
                setting.setStringValue(value);
            }
        }
    }

    /** A fact about the server and its database (DATABASECODE, COMPANYSHORTNAME), null when not set. */
    public synchronized String getServerProperty(String name) {
        return serverProperties.getProperty(name);
    }

    synchronized void setServerProperty(String name, String value) {
        serverProperties.setProperty(name, value);
    }

    /** The next ID of the one sequence. */
    public synchronized long nextID() {
        return ++sequence;
    }

    /** Stores a copy of a new object under a new ID, signed by the signed-in user; returns the ID. */
    public synchronized long create(PersistentObject po) throws ServerArchipelException {
        if (po == null) {
            throw new ServerArchipelException("Nothing to create");
        }
        PersistentObject copy = copy(po);
        copy.setID(nextID());
        sign(copy);
        mapOf(copy.getClass()).put(Long.valueOf(copy.getID()), copy);
        return copy.getID();
    }

    /** Replaces the stored object of that class and ID by a copy of the given one; NoDataFoundException when there is none. */
    public synchronized void update(PersistentObject po) throws ServerArchipelException {
        if (po == null) {
            throw new ServerArchipelException("Nothing to update");
        }
        Class cls = classOf(po.getID(), po.getClass());
        if (cls == null) {
            throw new NoDataFoundException("No " + po.getClass().getName() + " with ID " + po.getID() + " is stored");
        }
        PersistentObject copy = copy(po);
        sign(copy);
        if (cls != copy.getClass()) {
            mapOf(cls).remove(Long.valueOf(copy.getID()));
        }
        mapOf(copy.getClass()).put(Long.valueOf(copy.getID()), copy);
    }

    /** Removes the stored object of that class (or a subclass) and ID; nothing happens when there is none. */
    public synchronized void delete(long id, Class cls) {
        Class stored = classOf(id, cls);
        if (stored != null) {
            mapOf(stored).remove(Long.valueOf(id));
        }
    }

    /** A copy of the stored object of that class (or a subclass) and ID, or null. */
    public synchronized PersistentObject load(long id, Class cls) throws ServerArchipelException {
        Class stored = classOf(id, cls);
        return stored == null ? null : copy(mapOf(stored).get(Long.valueOf(id)));
    }

    /** The stored object itself (not a copy, so only for reading inside the replacement), or null. */
    synchronized PersistentObject find(long id, Class cls) {
        Class stored = classOf(id, cls);
        return stored == null ? null : mapOf(stored).get(Long.valueOf(id));
    }

    /** Copies of the stored objects of that class (and its subclasses) matching the criteria, in ID order. */
    public synchronized ArrayList getAll(SelectionCriteria criteria, Class cls) throws ServerArchipelException {
        TreeMap<Long, PersistentObject> found = new TreeMap<Long, PersistentObject>();
        for (Iterator<Map.Entry<Class, TreeMap<Long, PersistentObject>>> it = objects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Class, TreeMap<Long, PersistentObject>> e = it.next();
            if (cls.isAssignableFrom(e.getKey())) {
                for (Iterator<PersistentObject> pos = e.getValue().values().iterator(); pos.hasNext();) {
                    PersistentObject po = pos.next();
                    if (CriteriaMatcher.matches(po, criteria)) {
                        found.put(Long.valueOf(po.getID()), po);
                    }
                }
            }
        }
        ArrayList result = new ArrayList();
        for (Iterator<PersistentObject> it = found.values().iterator(); it.hasNext();) {
            result.add(copy(it.next()));
        }
        return result;
    }

    /** Stores a seed object as it is, under its own ID (which the sequence then passes). */
    synchronized void put(PersistentObject po) {
        if (po.getID() <= 0) {
            po.setID(nextID());
        } else if (po.getID() > sequence) {
            sequence = po.getID();
        }
        mapOf(po.getClass()).put(Long.valueOf(po.getID()), po);
    }

    private void sign(PersistentObject po) {
        po.setSystemUserID(signedInUserID);
        po.setTimestamp(new Timestamp(System.currentTimeMillis()));
    }

    private TreeMap<Long, PersistentObject> mapOf(Class cls) {
        TreeMap<Long, PersistentObject> map = objects.get(cls);
        if (map == null) {
            map = new TreeMap<Long, PersistentObject>();
            objects.put(cls, map);
        }
        return map;
    }

    /** The class under which an object of that class (or a subclass) and ID is stored, or null. */
    private Class classOf(long id, Class cls) {
        Long key = Long.valueOf(id);
        TreeMap<Long, PersistentObject> own = objects.get(cls);
        if (own != null && own.containsKey(key)) {
            return cls;
        }
        for (Iterator<Map.Entry<Class, TreeMap<Long, PersistentObject>>> it = objects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<Class, TreeMap<Long, PersistentObject>> e = it.next();
            if (cls.isAssignableFrom(e.getKey()) && e.getValue().containsKey(key)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A deep copy made by serialization, as the object would travel over the wire. */
    public static PersistentObject copy(PersistentObject po) throws ServerArchipelException {
        return (PersistentObject) copyObject(po);
    }

    /** A deep copy of any serializable value made by serialization. */
    public static Object copyObject(Object o) throws ServerArchipelException {
        if (o == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (Exception e) {
            throw new ServerArchipelException("Cannot copy " + o.getClass().getName() + ": " + e);
        }
    }
}
