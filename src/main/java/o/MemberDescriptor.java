/*
 * Resolves type names to Class objects and parses colon-separated text descriptions of methods
 * into MemberInfo objects. findClass maps "*" to null and primitive keywords to entries in a
 * static table. It resolves other names with Class.forName and the descriptor's class loader, and
 * an unknown name yields the ClassNotFoundException class instead of throwing. parse passes every
 * type name through findClass.
 */
package o;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MemberDescriptor {

    /**
     * Filled once by the static block. For example, "int" gives int.class, which Class.forName
     * cannot resolve from a keyword.
     */
    private static Hashtable primitiveTypes = new Hashtable();

    /**
     * Shared by all instances and set only at the first failed lookup.
     */
    private static Class cachedNotFoundClass;

    private ClassLoader classLoader;

    public String name;

    public Class type;

    public int index;

    static {
        primitiveTypes.put("void", void.class);
        primitiveTypes.put("boolean", boolean.class);
        primitiveTypes.put("byte", byte.class);
        primitiveTypes.put("char", char.class);
        primitiveTypes.put("short", short.class);
        primitiveTypes.put("int", int.class);
        primitiveTypes.put("long", long.class);
        primitiveTypes.put("float", float.class);
        primitiveTypes.put("double", double.class);
    }

    public MemberDescriptor(String name, Class type) {
        this.name = name;
        this.type = type;
        this.index = 0;
        // Later parse calls resolve names through this loader. A type from the bootstrap loader
        // gives null here, and findClass then falls back to plain Class.forName.
        this.classLoader = type.getClassLoader();
    }

    public static DelegatingProperty create(DelegatingProperty.Delegate p, Object host, Object name) {
        return new DelegatingPropertyImpl(p, name);
    }

    public static DelegatingProperty create(DelegatingProperty.Delegate p, Object host, Object set, Object get) {
        return new DelegatingPropertyImpl(p, get);
    }

    static Class findClass(String name, ClassLoader classLoader) {
        if (name.equals("*")) {
            return null;
        }

        Class primitiveType = (Class)primitiveTypes.get(name);

        if (primitiveType != null) {
            return primitiveType;
        }

        try {
            if (classLoader == null) {
                // No class loader given
                return Class.forName(name);
            }
            else {
                // Passing false loads the class without running its static initializers.
                return Class.forName(name, false, classLoader);
            }
        }
        catch (ClassNotFoundException e) {
            // Unknown classes resolve to the cached ClassNotFoundException class
            if (cachedNotFoundClass == null) {
                cachedNotFoundClass = classForName("java.lang.ClassNotFoundException");
            }

            return cachedNotFoundClass;
        }
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so callers need no catch block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    private static Object[] emptyArgs = new Object[0];


    /**
     * Builds a {@link MethodInfo} from hexadecimal modifiers, a name, a declaring class name,
     * colon-separated lists of parameter types, parameter names and exception types, and a return type.
     */
    public final MethodInfo parse(String modifiers, String name, String declaringClassName, String parameterTypes, String parameterNames, String exceptionTypes, String returnType) {

        // Modifiers arrive in hexadecimal. For example, "19" parses to 25, which is public, static
        // and final.
        int methodModifiers = Integer.parseInt(modifiers, 16);

        Class declaringClass = findClass(declaringClassName, this.classLoader);

        StringTokenizer queue = new StringTokenizer(parameterTypes, ":");
        // The token count sizes each array. StringTokenizer skips empty tokens, so "" yields a
        // zero-length array and "int::long" yields two entries.
        int l = queue.countTokens();
        Class[] parameters = new Class[l];
        for (int i = 0; i < l; i++) {
            parameters[i] = findClass(queue.nextToken(), this.classLoader);
        }

        queue = new StringTokenizer(parameterNames, ":");
        l = queue.countTokens();
        String[] names = new String[l];
        for (int i = 0; i < l; i++) {
            names[i] = queue.nextToken();
        }

        queue = new StringTokenizer(exceptionTypes, ":");
        l = queue.countTokens();
        Class[] exceptions = new Class[l];
        for (int i = 0; i < l; i++) {
            exceptions[i] = findClass(queue.nextToken(), this.classLoader);
        }

        Class ret = findClass(returnType, this.classLoader);

        return new MemberInfo(methodModifiers, name, declaringClass, parameters, names, exceptions, ret);
    }
}
