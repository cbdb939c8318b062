package o;

/**
 * A load's details as the position actions take them.
 */
public class LoadInfo {
}
