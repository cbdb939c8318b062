/*
 * Resolves objects to iterators and property names to getters by reflection, asking
 * BasePropertyAccessor first and falling back only when it returns null. Arrays become iterators
 * through ArrayWrapperList. A property name resolves to a no-argument method, or failing that to a
 * field; each search walks up the class hierarchy but stops before Object. Getter caches are
 * ConcurrentHashMaps.
 */
package o;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionPropertyAccessor extends BasePropertyAccessor {
    @Override // o.BasePropertyAccessor
    public final Iterator<?> toIterator(Object obj) {
        Iterator<?> iterator = super.toIterator(obj);
        if (iterator != null) {
            return iterator;
        }
        // Reached only when the base class found no iterator; any array type qualifies, and every
        // other object yields null.
        if (obj.getClass().isArray()) {
            return new ArrayWrapperList(obj).iterator();
        }
        return null;
    }

    @Override // o.BasePropertyAccessor
    public final PropertyLookup.MediaItem createGetter(Object obj, String str) {
        PropertyLookup.MediaItem getter = super.createGetter(obj, str);
        if (getter != null) {
            return getter;
        }
        Class<?> cls = obj.getClass();
        // Methods win over fields: fields are searched only when no matching method exists
        // anywhere in the hierarchy, so getName() is used even if a subclass declares a field
        // name.
        Method findGetterMethod = findGetterMethod(cls, str);
        if (findGetterMethod != null) {
            return new MethodValueGetter(findGetterMethod);
        }
        Field findField = findField(cls, str);
        if (findField != null) {
            return new FieldValueGetter(findField);
        }
        return null;
    }

    @Override // o.BasePropertyAccessor
    public final <K, V> Map<K, V> createGetterCache() {
        // ConcurrentHashMap lets several threads read and fill the cache without external locking.
        return new ConcurrentHashMap();
    }

    // Looks for a non-void method named like the property or its "get" form, walking up the superclasses.
    private Method findGetterMethod(Class<?> cls, String str) {
        // Within one class the exact name is tried before the get form, so name() beats getName()
        // at the same level, while a subclass's getName() beats a superclass's name(). Exceptions
        // from either lookup are swallowed so the walk continues; Object is never searched.
        while (true) {
            try {
                Method declaredMethod = cls.getDeclaredMethod(str, new Class[0]);
                if (!declaredMethod.getReturnType().equals(Void.TYPE)) {
                    boolean isAccessible = declaredMethod.isAccessible();
                    Method method = declaredMethod;
                    // setAccessible allows private or package-private getters to be invoked later
                    // by MethodValueGetter.
                    if (!isAccessible) {
                        declaredMethod.setAccessible(true);
                        method = declaredMethod;
                    }
                    return method;
                }
            } catch (Exception unused) {
            }
            try {
                // Only the first character is capitalized: "url" becomes getUrl, not getURL.
                Method declaredMethod2 = cls.getDeclaredMethod("get" + Character.toUpperCase(str.charAt(0)) + str.substring(1), new Class[0]);
                if (!declaredMethod2.getReturnType().equals(Void.TYPE)) {
                    boolean isAccessible2 = declaredMethod2.isAccessible();
                    Method method2 = declaredMethod2;
                    if (!isAccessible2) {
                        declaredMethod2.setAccessible(true);
                        method2 = declaredMethod2;
                    }
                    return method2;
                }
            } catch (Exception unused2) {
            }
            Class<?> superclass = cls.getSuperclass();
            if (superclass == Object.class || superclass == null) {
                return null;
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Returns the first field named exactly str, searching the class and then its superclasses up
     * to but excluding Object, and makes it accessible so private fields can be read.
     */
    private Field findField(Class<?> cls, String str) {
        while (true) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                boolean isAccessible = declaredField.isAccessible();
                Field field = declaredField;
                if (!isAccessible) {
                    declaredField.setAccessible(true);
                    field = declaredField;
                }
                return field;
            } catch (Exception unused) {
                Class<?> superclass = cls.getSuperclass();
                if (superclass == Object.class || superclass == null) {
                    return null;
                }
                cls = cls.getSuperclass();
            }
        }
    }
}
