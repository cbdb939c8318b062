package o;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's
 * o.PropertyInspectorView binds to: the controller of a property inspector (o.InspectorControllerBase
 * is one).
 */
public interface PropertyInspectorController {
}
