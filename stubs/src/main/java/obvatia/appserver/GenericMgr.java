package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's session beans: the generic calls every manager offers,
 * done on the in-memory Store. Each manager of the replacement extends this class.
 */
public class GenericMgr {

    protected Store getStore() {
        return Store.getInstance();
    }

    /** Stores a copy of a new object; returns its new ID (the given object keeps its own ID). */
    public long genericCreate(PersistentObject po) throws ServerArchipelException {
        return getStore().create(po);
    }

    /** Stores the changes of a stored object. */
    public void genericUpdate(PersistentObject po) throws ServerArchipelException {
        getStore().update(po);
    }

    /** Removes the stored object of the class with the ID. */
    public void genericDelete(long id, Class cls) throws ServerArchipelException {
        getStore().delete(id, cls);
    }

    /** A copy of the stored object of the class with the ID, or null when there is none. */
    public PersistentObject genericLoad(long id, Class cls) throws ServerArchipelException {
        return getStore().load(id, cls);
    }

    /** Copies of the stored objects of the class that fulfil the criteria (all when null), in ID order. */
    public ArrayList genericGetAll(SelectionCriteria criteria, Class cls) throws ServerArchipelException {
        ArrayList result = getStore().getAll(criteria, cls);
        if (IPOChild.class.isAssignableFrom(cls)) {
            sortBySequence(result);
        }
        return result;
    }

    /** Rows of a parent that have a sequence (getSequence()) come in sequence order (stable, so by ID within one). */
    private static void sortBySequence(ArrayList rows) {
        final Map<Object, Integer> sequences = new IdentityHashMap<Object, Integer>();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            Object row = it.next();
            try {
                Object seq = row.getClass().getMethod("getSequence").invoke(row);
                if (!(seq instanceof Number)) {
                    return;
                }
                sequences.put(row, Integer.valueOf(((Number) seq).intValue()));
            } catch (Exception e) {
                return;
            }
        }
        Collections.sort(rows, new Comparator() {
            public int compare(Object a, Object b) {
                return sequences.get(a).compareTo(sequences.get(b));
            }
        });
    }
}
