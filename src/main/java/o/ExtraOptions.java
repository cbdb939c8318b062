package o;

/** Further options (BasicCompositeOptions). */
public interface ExtraOptions {
}
