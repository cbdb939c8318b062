package o;

/**
 * Stand-in for a PDF library internal: what triggered an action, as
 * com.pspdfkit.framework.ActionFilter is asked about it.
 */
public interface TriggerSource {
}
