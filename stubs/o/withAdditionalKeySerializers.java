package o;

/**
 * Stand-in for a PDF library internal: the value holder base of com.pspdfkit.framework.ValueSubject,
 * which adds nothing to it.
 */
public abstract class withAdditionalKeySerializers<T> {
}
