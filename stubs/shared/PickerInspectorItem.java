package shared;

import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's
 * InspectorDividerDecoration uses: the kind of a property inspector's picker row, under which a
 * divider is drawn. The inspector's row views are the library's own and are not rebuilt, so no row
 * is one.
 */
public interface PickerInspectorItem extends PropertyInspectorView {
}
