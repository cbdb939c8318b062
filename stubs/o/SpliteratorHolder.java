package o;

/**
 * Stand-in: the holder whose spliterator o/MetadataException replaces.
 */
import java.util.Spliterator;

public class SpliteratorHolder {
    public Spliterator spliterator;
}
