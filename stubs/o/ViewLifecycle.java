package o;

/**
 * Stand-in for the PDF library's internals (not served): the lifecycle callbacks that the form
 * element views (com.pspdfkit.framework.FormElementView) take part in. No member of them is called yet.
 */
public final class ViewLifecycle {
    private ViewLifecycle() {
    }

    public interface Callbacks {
    }
}
