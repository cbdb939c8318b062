/*
 * Only combines seven callback and listener interfaces into one type, adding no methods.
 */
package o;

public interface ByteArrayView extends ContentCallbacks.Listener, StateCallback, InputCallback, LayoutCallbacks.Listener, RenderCallbacks.Listener, LifecycleCallback, SelectionCallbacks.Listener {
}
