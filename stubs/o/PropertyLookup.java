package o;

/**
 * Stand-in for the property-path library's getter type, as o/ReflectionPropertyAccessor and its getters name it: reads one named property of an object.
 */
public interface PropertyLookup {
    interface MediaItem {
        Object write(Object obj, String name) throws Exception;
    }
}
