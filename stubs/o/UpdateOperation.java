package o;

/**
 * Stand-in: a type that o/UpdateOperations names (no member is used).
 */
public class UpdateOperation {
}
