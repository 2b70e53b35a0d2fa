package obvatia.appserver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.PersistentObjectDesc;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.bl.plant.Plant;
import obvatia.bl.customer.Language;

/**
 * Stands in for the application server's database contents at installation: reads the seed data
 * the replacement starts with from the classpath.
 *
 * /obvatia/appserver/seed.txt holds one object a line:
 * {@code name | class | property=value | property=value ...}; the name lets later lines refer to
 * the object with {@code property=@name} (its ID where the property is a long), and a line named
 * {@code @name} sets more properties of that object; "Y"/"N" fill
 * booleans, yyyy-mm-dd dates (and times at midnight), comma-separated lists (of texts, or of @names).
 * The objects get their IDs from the store's sequence in file order.
 * /obvatia/appserver/settings.properties holds the system settings (name=value); ${name} in a
 * value stands for the Java system property of that name (e.g. ${java.io.tmpdir}).
 * /obvatia/appserver/server.properties holds the facts about the server and its database.
 * The system property obvatia.server.shutdown (yyyy-mm-ddThh:mm) plans a shutdown of the server.
 */
final class SeedData {

    static final String SEED_FILE = "/obvatia/appserver/seed.txt";
    static final String SETTINGS_FILE = "/obvatia/appserver/settings.properties";
    static final String SERVER_FILE = "/obvatia/appserver/server.properties";
    /** The Java system property that plans a shutdown of the server, as yyyy-mm-ddThh:mm. */
    static final String SHUTDOWN_PROPERTY = "obvatia.server.shutdown";

    private SeedData() {
    }

    static void load(Store store) {
        try {
            loadObjects(store);
            Properties settings = properties(SETTINGS_FILE);
            for (Iterator it = settings.stringPropertyNames().iterator(); it.hasNext();) {
                String name = (String) it.next();
                store.setSetting(name, expand(settings.getProperty(name).trim()));
            }
            addSettingObjects(store, settings);
            Properties server = properties(SERVER_FILE);
            for (Iterator it = server.stringPropertyNames().iterator(); it.hasNext();) {
                String name = (String) it.next();
                store.setServerProperty(name, server.getProperty(name).trim());
            }
            String shutDown = System.getProperty(SHUTDOWN_PROPERTY, "").trim();
            if (shutDown.length() > 0) {
                store.setShutDownTime(Timestamp.valueOf(java.time.LocalDateTime.parse(shutDown)));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("Seed data cannot be read: " + e, e);
        }
    }

    private static Properties properties(String file) throws Exception {
        InputStream in = SeedData.class.getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException(file + " is missing");
        }
        Properties p = new Properties();
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }

    /** The text with each ${name} replaced by the Java system property of that name. */
    private static String expand(String text) {
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int start;
        while ((start = text.indexOf("${", from)) >= 0) {
            int end = text.indexOf('}', start);
            if (end < 0) {
                break;
            }
            sb.append(text.substring(from, start));
            sb.append(System.getProperty(text.substring(start + 2, end), ""));
            from = end + 1;
        }
        sb.append(text.substring(from));
        return sb.toString();
    }

    private static void loadObjects(Store store) throws Exception {
        InputStream in = SeedData.class.getResourceAsStream(SEED_FILE);
        if (in == null) {
            throw new IllegalStateException(SEED_FILE + " is missing");
        }
        Map<String, PersistentObject> named = new HashMap<String, PersistentObject>();
        List<PersistentObject> all = new ArrayList<PersistentObject>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
        try {
            String line;
            int lineNo = 0;
            while ((line = reader.readLine()) != null) {
                lineNo++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                if (parts.length < 2) {
                    throw new IllegalStateException(SEED_FILE + " line " + lineNo + ": name | class expected");
                }
                String name = parts[0].trim();
                PersistentObject po;
                if (name.startsWith("@")) {
                    // more properties of an object above (e.g. a link to an object seeded after it)
                    po = named.get(name.substring(1));
                    if (po == null) {
                        throw new IllegalStateException(SEED_FILE + " line " + lineNo + ": no object " + name + " above");
                    }
                } else {
                    po = (PersistentObject) Class.forName(parts[1].trim()).getDeclaredConstructor().newInstance();
                    named.put(name, po);
                }
                for (int i = 2; i < parts.length; i++) {
                    String assignment = parts[i].trim();
                    int eq = assignment.indexOf('=');
                    if (eq <= 0) {
                        throw new IllegalStateException(SEED_FILE + " line " + lineNo + ": property=value expected");
                    }
                    set(po, assignment.substring(0, eq).trim(), assignment.substring(eq + 1).trim(), named, lineNo);
                }
                store.put(po);
                all.add(po);
            }
        } finally {
            reader.close();
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        for (Iterator<PersistentObject> it = all.iterator(); it.hasNext();) {
            it.next().setTimestamp(now);
        }
    }

    private static void set(Object target, String property, String text, Map<String, PersistentObject> named, int lineNo)
            throws Exception {
        String setter = "set" + property;
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.getName().equalsIgnoreCase(setter) && m.getParameterTypes().length == 1) {
                Object value = convert(text, m.getParameterTypes()[0], named);
                if (value != null || !m.getParameterTypes()[0].isPrimitive()) {
                    m.invoke(target, value);
                    return;
                }
            }
        }
        if (target instanceof PersistentObjectDesc && property.equalsIgnoreCase("description")) {
            // a description per language: the seed's descriptions are English
            ((PersistentObjectDesc) target).addDescription(new DescriptionObject((Language) named.get("english"), text));
            return;
        }
        throw new IllegalStateException(SEED_FILE + " line " + lineNo + ": no property " + property + " on "
                + target.getClass().getName() + " for " + text);
    }

    /** The text as a value of the type, or null when it does not fit. */
    private static Object convert(String text, Class type, Map<String, PersistentObject> named) {
        if (text.startsWith("@")) {
            if (type == ArrayList.class) {
                // a list of objects above: @name,@name
                ArrayList<PersistentObject> list = new ArrayList<PersistentObject>();
                String[] names = text.split(",");
                for (int i = 0; i < names.length; i++) {
                    list.add(named.get(names[i].trim().substring(1)));
                }
                return list;
            }
            PersistentObject o = named.get(text.substring(1));
            if (o != null && (type == long.class || type == Long.class)) {
                return Long.valueOf(o.getID());
            }
            return o != null && type.isInstance(o) ? o : null;
        }
        try {
            if (type == String.class) {
                return text;
            }
            if (type == int.class || type == Integer.class) {
                return Integer.valueOf(text);
            }
            if (type == long.class || type == Long.class) {
                return Long.valueOf(text);
            }
            if (type == java.sql.Date.class) {
                return java.sql.Date.valueOf(text);
            }
            if (type == Timestamp.class) {
                return new Timestamp(java.sql.Date.valueOf(text).getTime());
            }
            if (type == double.class || type == Double.class) {
                return Double.valueOf(text);
            }
            if (type == ArrayList.class) {
                return new ArrayList<String>(java.util.Arrays.asList(text.split(",")));
            }
            if (type == boolean.class || type == Boolean.class) {
                if (text.equalsIgnoreCase("Y") || text.equalsIgnoreCase("true")) {
                    return Boolean.TRUE;
                }
                if (text.equalsIgnoreCase("N") || text.equalsIgnoreCase("false")) {
                    return Boolean.FALSE;
                }
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return null;
    }

    /** The settings of the file as the first plant's settings of the group "General", as the settings screen shows them. */
    private static void addSettingObjects(Store store, Properties settings) throws Exception {
        ArrayList plants = store.getAll(null, Plant.class);
        TreeSet names = new TreeSet(settings.stringPropertyNames());
        for (Iterator it = names.iterator(); it.hasNext();) {
            String name = (String) it.next();
            SystemSetting setting = new SystemSetting();
            setting.setName(name);
            setting.setPlant(plants.isEmpty() ? null : (Plant) plants.get(0));
            setting.setGroupName("General");
            setting.setStringValue(store.getSetting(name));
            store.put(setting);
        }
    }
}
