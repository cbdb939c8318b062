package o;

/** A method's description as MemberDescriptor.parse builds it (MemberInfo). */
public interface MethodInfo {
}
