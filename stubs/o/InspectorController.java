package o;

/**
 * Stand-in for the PDF library's inspector controller, as o.InspectorListener names it: the
 * inspector's cancel reaches it and does nothing more.
 */
public interface InspectorController {
    static void handleInspectorCallback(InspectorController controller) {
    }
}
