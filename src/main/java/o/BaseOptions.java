package o;

/** Options (BasicCompositeOptions). */
public interface BaseOptions {
}
