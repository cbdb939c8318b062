/*
 * Resolves a public method from a name, sample argument values and an expected return type, then
 * calls that method reflectively on views. The constructor stores the name, arguments and return
 * type before findMethod runs, because the search reads them. When nothing matches it throws
 * NoSuchMethodException. invoke runs the method only on a view whose class is the declaring class
 * or a subclass of it, and returns null otherwise or when the call fails.
 */
package o;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodCaller {
    private final Class<?> declaringClass;
    final Object[] args;
    private final String methodName;
    final Method method;
    private final Class<?> returnType;

    public MethodCaller(Class<?> clazz, String str, Object[] objArr, Class<?> cls) throws NoSuchMethodException {
        this.methodName = str;
        this.args = objArr;
        this.returnType = cls;
        this.method = findMethod(clazz);
        Method m = this.method;
        if (m == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("Method ");
            sb.append(clazz.getName());
            sb.append(".");
            sb.append(str);
            sb.append(" doesn't exit");
            throw new NoSuchMethodException(sb.toString());
        }
        // Kept so that invoke can check the target view's type before calling.
        this.declaringClass = m.getDeclaringClass();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Caller ");
        sb.append(this.methodName);
        sb.append("(");
        sb.append(this.args);
        sb.append(")]");
        return sb.toString();
    }

    public final Object invoke(View view, Object[] objArr) {
        // A view of another type is skipped with a null result instead of letting Method.invoke
        // throw.
        if (this.declaringClass.isAssignableFrom(view.getClass())) {
            try {
                // The arguments passed are objArr, not the stored args used for the lookup, so
                // they must still fit the found parameter types.
                return this.method.invoke(view, objArr);
            } catch (IllegalAccessException unused) {
                // Each reflection failure is logged and reported as null, which callers cannot
                // tell apart from a method that returns null.
                this.method.getName();
                DebugLog.log();
                return null;
            } catch (IllegalArgumentException unused2) {
                this.method.getName();
                DebugLog.log();
                return null;
            } catch (InvocationTargetException unused3) {
                this.method.getName();
                DebugLog.log();
                return null;
            }
        }
        return null;
    }

    /**
     * Maps each wrapper class to its primitive type (for example Integer.class to int.class) and
     * leaves other classes unchanged, so boxed argument values can match primitive parameters.
     */
    static Class<?> toPrimitive(Class<?> cls) {
        return cls == Byte.class ? Byte.TYPE : cls == Short.class ? Short.TYPE : cls == Integer.class ? Integer.TYPE : cls == Long.class ? Long.TYPE : cls == Float.class ? Float.TYPE : cls == Double.class ? Double.TYPE : cls == Boolean.class ? Boolean.TYPE : cls == Character.class ? Character.TYPE : cls;
    }

    private Method findMethod(Class<?> clazz) {
        // Argument types come from the runtime classes of the values, so every element of args
        // must be non-null or getClass throws.
        Class[] argsClasses = new Class[this.args.length];
        int i = 0;
        while (true) {
            Object[] objArr = this.args;
            if (i < objArr.length) {
                argsClasses[i] = objArr[i].getClass();
                i++;
            } else {
                Class[] argsClasses2 = argsClasses;
                for (Method m : clazz.getMethods()) {
                    String name = m.getName();
                    Class<?>[] types = m.getParameterTypes();
                    // A candidate must match the name and the parameter count. The first one in
                    // getMethods order that also passes the type checks is returned.
                    if (name.equals(this.methodName) && types.length == this.args.length) {
                        // The return types are compared in primitive form. If Integer.class is
                        // expected, a method returning int is accepted, because both become int.
                        if (toPrimitive(this.returnType).isAssignableFrom(toPrimitive(m.getReturnType()))) {
                            boolean found = true;
                            int j = 0;
                            while (j < types.length && found) {
                                // Each parameter must accept its argument's class once both are
                                // unboxed. An Integer argument fits an int or Integer parameter
                                // but not a long one, because
                                // long.class.isAssignableFrom(int.class) is false.
                                boolean isAssignableFrom = toPrimitive(types[j]).isAssignableFrom(toPrimitive(argsClasses2[j]));
                                j++;
                                found = isAssignableFrom;
                            }
                            if (found) {
                                return m;
                            }
                        }
                    }
                }
                return null;
            }
        }
    }
}
