/*
 * Stores the seven parts of a method's description exactly as its constructor gets them. The
 * arrays are kept by reference, not copied, so changing a caller's array afterwards also changes
 * what this object holds.
 */
package o;

/** MemberDescriptor.parse's method description: modifiers, name, types and parameter names. */
final class MemberInfo implements MethodInfo {
    final int modifiers;
    final String name;
    final Class declaringType;
    final Class[] parameterTypes;
    final String[] parameterNames;
    final Class[] exceptionTypes;
    final Class returnType;

    MemberInfo(int modifiers, String name, Class declaringType, Class[] parameterTypes, String[] parameterNames,
               Class[] exceptionTypes, Class returnType) {
        this.modifiers = modifiers;
        this.name = name;
        this.declaringType = declaringType;
        this.parameterTypes = parameterTypes;
        this.parameterNames = parameterNames;
        this.exceptionTypes = exceptionTypes;
        this.returnType = returnType;
    }
}
