package obvatia.swing;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Developer helper of the help generator (ABSTooltipPrinter): when a radio-button group field of
 * a presentation class is not built on an instance, it finds how the field is initialised in the
 * class's source file and builds a group the same way, so its options can be listed.
 */
public class ABSHelpKeysGenerator {

    /** Folder of the sources, relative to the working folder. */
    public static final String SOURCE_FOLDER = "src" + File.separator + "main" + File.separator + "java";

    private static final String CREATE_CALL = "createABSRBBtnGroup";

    private ABSHelpKeysGenerator() {
    }

    /** The source file of the class (of its top-level class when it is nested). */
    public static String getSourceFileNameForJpo(Class type) {
        Class top = type;
        while (top.getEnclosingClass() != null) {
            top = top.getEnclosingClass();
        }
        return System.getProperty("user.dir") + File.separator + SOURCE_FOLDER + File.separator
                + top.getName().replace('.', File.separatorChar) + ".java";
    }

    /**
     * The expression a field is assigned from when it is built by a createABSRBBtnGroup call,
     * with its white space collapsed (for example
     * "new CompliancyRuleRadioBtnGroup().createABSRBBtnGroup()"); null when the source has no
     * such assignment.
     */
    public static String findInitializationString(String fieldName, String srcFileName) throws IOException {
        String source = readFile(srcFileName);
        Pattern p = Pattern.compile("(?<![\\w.])(?:this\\s*\\.\\s*)?" + Pattern.quote(fieldName) + "\\s*=(?!=)\\s*([^;]*);");
        Matcher m = p.matcher(source);
        while (m.find()) {
            String expression = m.group(1).replaceAll("\\s+", " ").trim();
            if (expression.indexOf(CREATE_CALL) >= 0) {
                return expression.replaceAll("\\s*([().])\\s*", "$1");
            }
        }
        return null;
    }

    /**
     * Builds a radio-button group the way the initialisation string does: the model is made by
     * "new Model()" (a nested class gets no outer instance) or by a static factory
     * "Owner.method()", then its createABSRBBtnGroup is called (with a dummy component name when
     * the original call passes one). Names are looked up among the nested classes of the class
     * and its super classes, the imports of its source, its package and obvatia.swing.
     */
    public static ABSRBBtnGroup instantiateDummyButtonForClass(String initString, Class type) throws Exception {
        int call = initString.lastIndexOf("." + CREATE_CALL + "(");
        if (call < 0) {
            throw new IllegalArgumentException("No " + CREATE_CALL + " call in: " + initString);
        }
        String modelExpression = stripParentheses(initString.substring(0, call));
        boolean withName = !initString.substring(call + CREATE_CALL.length() + 2).startsWith(")");
        List<String> imports = readImports(type);

        Object model;
        if (modelExpression.startsWith("new ")) {
            String className = modelExpression.substring(4, modelExpression.indexOf('(')).trim();
            model = newInstance(resolveClass(className, type, imports));
        } else {
            int paren = modelExpression.indexOf('(');
            String owner = modelExpression.substring(0, paren);
            int dot = owner.lastIndexOf('.');
            if (dot < 0) {
                Method m = findMethod(type, owner);
                model = m.invoke(null);
            } else {
                Class ownerClass = resolveClass(owner.substring(0, dot), type, imports);
                Method m = findMethod(ownerClass, owner.substring(dot + 1));
                model = m.invoke(null);
            }
        }

        Object group;
        Method create = null;
        if (withName) {
            create = findMethod(model.getClass(), CREATE_CALL, String.class);
        }
        if (create != null) {
            group = create.invoke(model, "helpKeysDummy");
        } else {
            group = findMethod(model.getClass(), CREATE_CALL).invoke(model);
        }
        return (ABSRBBtnGroup) group;
    }

    private static String stripParentheses(String expression) {
        String s = expression.trim();
        while (s.startsWith("(") && s.endsWith(")")) {
            s = s.substring(1, s.length() - 1).trim();
        }
        return s;
    }

    private static String readFile(String fileName) throws IOException {
        File file = new File(fileName);
        if (!file.isFile()) {
            throw new FileNotFoundException("Source file not found: " + fileName);
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } finally {
            in.close();
        }
        return sb.toString();
    }

    private static List<String> readImports(Class type) {
        List<String> imports = new ArrayList<String>();
        try {
            Matcher m = Pattern.compile("(?m)^\\s*import\\s+([\\w.]+)\\s*;").matcher(readFile(getSourceFileNameForJpo(type)));
            while (m.find()) {
                imports.add(m.group(1));
            }
        } catch (IOException e) {
            // without the source only the nested classes and the package are searched
        }
        return imports;
    }

    private static Class resolveClass(String name, Class type, List<String> imports) throws ClassNotFoundException {
        String first = name.indexOf('.') < 0 ? name : name.substring(0, name.indexOf('.'));
        String rest = name.indexOf('.') < 0 ? "" : "$" + name.substring(name.indexOf('.') + 1).replace('.', '$');
        List<String> candidates = new ArrayList<String>();
        for (Class c = type; c != null; c = c.getSuperclass()) {
            candidates.add(c.getName() + "$" + name.replace('.', '$'));
        }
        for (Class c = type.getEnclosingClass(); c != null; c = c.getEnclosingClass()) {
            candidates.add(c.getName() + "$" + name.replace('.', '$'));
        }
        for (String imp : imports) {
            if (imp.endsWith("." + first)) {
                candidates.add(imp + rest);
            }
        }
        if (type.getPackage() != null) {
            candidates.add(type.getPackage().getName() + "." + first + rest);
        }
        candidates.add("obvatia.swing." + first + rest);
        candidates.add(name);
        ClassLoader loader = type.getClassLoader();
        for (String candidate : candidates) {
            try {
                return Class.forName(candidate, false, loader);
            } catch (ClassNotFoundException e) {
                // try the next one
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static Object newInstance(Class cls) throws Exception {
        boolean inner = cls.getEnclosingClass() != null && !Modifier.isStatic(cls.getModifiers());
        Constructor[] constructors = cls.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; i++) {
            Constructor c = constructors[i];
            int params = c.getParameterTypes().length;
            if ((!inner && params == 0) || (inner && params == 1)) {
                c.setAccessible(true);
                return inner ? c.newInstance(new Object[] {null}) : c.newInstance();
            }
        }
        throw new NoSuchMethodException(cls.getName() + " has no constructor without arguments");
    }

    private static Method findMethod(Class cls, String name, Class... params) {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the super class
            }
        }
        if (params.length > 0) {
            return null;
        }
        throw new IllegalArgumentException(cls.getName() + " has no method " + name + "()");
    }
}
