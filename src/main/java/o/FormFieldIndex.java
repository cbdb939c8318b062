/*
 * Indexes a document's form fields and their widget elements per document source, and chains the
 * elements into a tab order. The constructor reads native fields into fieldsByName and allFields.
 * createWidgets then attaches each field's widget annotations as FormElements keyed by widget id,
 * and buildTabOrder links elements through previous and next in native tab order. getOrCreateField
 * and buildTabOrder can run later for one field or one source, reusing elements already held in
 * widgetsById. Each per-source list gets one entry per document source, so all are indexed by
 * source position.
 */
package o;

import android.util.SparseArray;

import com.pspdfkit.framework.AnnotationCache;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.jni.NativeFormField;
import com.pspdfkit.framework.jni.NativeFormManager;
import com.pspdfkit.framework.jni.NativeTabOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.CheckBoxFormElement;
import common.ComboBoxFormElement;
import common.TextFormElement;

final class FormFieldIndex
{
    /**
     * One fqn-to-field map per source; a later field with a duplicate fqn replaces the earlier map
     * entry, while allFields keeps both.
     */
    List<Map<String, FormField>> fieldsByName;
    List<FormField> allFields;
    /**
     * Per source, elements keyed by the widget id read from annotation property 0; these lookups
     * let repeated createWidgets calls reuse elements instead of adding duplicates to allWidgets.
     */
    List<SparseArray<FormElement>> widgetsById;
    List<FormElement> allWidgets;
    /**
     * Per source, the ordered elements from the last buildTabOrder; each starts as an immutable
     * empty list, which linkAdjacentGroups skips as a gap.
     */
    private List<List<FormElement>> tabOrderGroups;
    final ha documentContext;
    private final NativeFormManager formManager;
    private final int documentSourceCount;

    FormFieldIndex(final ha documentContext, final NativeFormManager formManager) {
        int n = 0;
        ArrayList<NativeFormField> list =null;
        this.documentContext = documentContext;
        this.formManager = formManager;
        this.documentSourceCount = this.documentContext.getDocumentSources().size();
        this.fieldsByName = new ArrayList<Map<String, FormField>>(this.documentSourceCount);
        this.allFields = new ArrayList<FormField>();
        this.widgetsById = new ArrayList<SparseArray<FormElement>>(this.documentSourceCount);
        this.allWidgets = new ArrayList<FormElement>();
        this.tabOrderGroups = new ArrayList<List<FormElement>>(this.documentSourceCount);
        for (int i = 0; i < this.documentSourceCount; ++i) {
            this.fieldsByName.add(new HashMap<>());
            this.widgetsById.add(new SparseArray<>());
            this.tabOrderGroups.add(Collections.<FormElement>emptyList());
        }
        final ArrayList<ArrayList<NativeFormField>> fields = formManager.getFormFields();
        if (fields != null) {
            // Outer index j is the document source index, so the native list must not hold more
            // entries than documentSourceCount, or fieldsByName.get(j) throws.
            for (int j = 0; j < fields.size(); ++j) {
                list = fields.get(j);
                final Map<String, FormField> map = this.fieldsByName.get(j);
                for (final NativeFormField nativeFormField : list) {
                    final FormField field = createFormField(this.documentContext, j, nativeFormField);
                    map.put(field.fqn, field);
                    this.allFields.add(field);
                }
            }
        }
        for (int n2 = 0; n2 < this.documentSourceCount; ++n2) {
            final Map<String, FormField> map2 = this.fieldsByName.get(n2);
            List<FormField> list2;
            if (map2 != null) {
                // A copy of the values is needed because createWidgets may remove fields from this
                // same map while looping over them.
                list2 = new ArrayList<FormField>(map2.values());
            }
            else {
                list2 = Collections.<FormField>emptyList();
            }
            this.createWidgets(list2, n2);
        }
        // Tab order is built last, after every source's widgets exist, because it looks elements
        // up by id in widgetsById.
        while (n < this.documentSourceCount) {
            this.buildTabOrder(n);
            ++n;
        }
    }

    /**
     * Picks the field subclass from the native type's ordinal; for example, ordinal 4 gives a
     * TextFormField, and unmatched ordinals fall back to a plain FormField. createWidgets switches
     * on the same ordinals and casts to these subclasses, so the two switches must stay aligned.
     */
    private static FormField createFormField(final ha documentContext, final int n, final NativeFormField nativeFormField) {
        switch (nativeFormField.getType().ordinal()) {
            case 1: {
                return new PushButtonFormField(n, nativeFormField);
            }
            case 2: {
                return new RadioButtonFormField(n, nativeFormField);
            }
            case 3: {
                return new CheckBoxFormField(n, nativeFormField);
            }
            case 4: {
                return new TextFormField(n, nativeFormField);
            }
            case 5: {
                return new ListBoxFormField(n, nativeFormField);
            }
            case 6: {
                return new ComboBoxFormField(n, nativeFormField);
            }
            case 7: {
                return new SignatureFormField(documentContext, n, nativeFormField);
            }
            default: {
                return new FormField(n, nativeFormField);
            }
        }
    }

    // Links the last element of the nearest non-empty group at or before n
    // to the first element of the nearest non-empty group starting at n2.
    private void linkAdjacentGroups(int n, int n2) {
        // Out-of-range ends, such as n = -1 from buildTabOrder(0), link nothing.
        if (n < 0 || n2 >= this.documentSourceCount) {
            return;
        }
        List<FormElement> list;
        // Example: groups [A,B], [], [C] with n=1 and n2=2; the backward walk stops at group 0 and
        // the forward walk takes group 2, so B.next becomes C and C.previous becomes B.
        while (true) {
            list = this.tabOrderGroups.get(n);
            if (n <= 0 || !list.isEmpty()) {
                break;
            }
            --n;
        }
        if (list.isEmpty()) {
            return;
        }
        List<FormElement> list2;
        do {
            list2 = this.tabOrderGroups.get(n2);
            ++n2;
        } while (n2 < this.documentSourceCount && list2.isEmpty());
        if (list2.isEmpty()) {
            return;
        }
        final FormElement last = list.get(list.size() - 1);
        final FormElement first = (last.next = list2.get(0));
        first.previous = last;
    }

    /**
     * For each field, builds or reuses one element per widget annotation. It then either stores
     * the read-only list in field.elements or, when no widget exists, removes the field from
     * allFields and fieldsByName. The annotation provider must be an AnnotationCache or the cast
     * throws ClassCastException.
     */
    private void createWidgets(final List<FormField> list, int documentIndex) {
        if (list.isEmpty()) {
            return;
        }
        final SparseArray<FormElement> sparseArray = this.widgetsById.get(documentIndex);
        for (final FormField field : list) {
            final List<WidgetAnnotation> annotations = ((AnnotationCache)this.documentContext.getAnnotationProvider()).getWidgetAnnotations(field);
            final List<FormElement> list2 = new ArrayList<FormElement>(annotations.size());
            for (final WidgetAnnotation annotation : annotations) {
                if (annotation == null) {
                    continue;
                }
                // An id already present means an earlier call created this element; it is reused
                // and not added to allWidgets again.
                FormElement element = sparseArray.get(annotation.properties.a(0, Integer.MIN_VALUE));
                if (element == null) {
                    switch (field.type.ordinal()) {
                        case 1: {
                            element = new PushButtonFormElement((PushButtonFormField)field, annotation);
                            break;
                        }
                        case 2: {
                            element = new RadioButtonFormElement((RadioButtonFormField)field, annotation);
                            break;
                        }
                        case 3: {
                            element = new CheckBoxFormElement((CheckBoxFormField)field, annotation);
                            break;
                        }
                        case 4: {
                            element = new TextFormElement((TextFormField)field, annotation);
                            break;
                        }
                        case 5: {
                            element = new ListBoxFormElement((ListBoxFormField)field, annotation);
                            break;
                        }
                        case 6: {
                            element = new ComboBoxFormElement((ComboBoxFormField)field, annotation);
                            break;
                        }
                        case 7: {
                            element = new SignatureFormElement((SignatureFormField)field, annotation);
                            break;
                        }
                        default: {
                            element = new DefaultFormElement(field, annotation);
                            break;
                        }
                    }
                    sparseArray.put(annotation.properties.a(0, Integer.MIN_VALUE), element);
                    this.allWidgets.add(element);
                }
                list2.add(element);
            }
            if (list2.isEmpty()) {
                this.allFields.remove(field);
                this.fieldsByName.get(documentIndex).remove(field.fqn);
            }
            else {
                // Replaces any earlier element list, so a rerun through getOrCreateField reflects
                // the current annotations.
                field.elements = Collections.unmodifiableList(list2);
            }
        }
    }

    /**
     * Returns source n's field with this fqn, creating and registering it if absent, and always
     * reruns createWidgets for it; a field left with no widget is dropped from the index but still
     * returned.
     */
    final FormField getOrCreateField(final int n, final NativeFormField nativeFormField) {
        FormField createFormField;
        if ((createFormField = this.fieldsByName.get(n).get(nativeFormField.getFQN())) == null) {
            createFormField = createFormField(this.documentContext, n, nativeFormField);
            this.fieldsByName.get(n).put(createFormField.fqn, createFormField);
            this.allFields.add(createFormField);
        }
        final List<FormField> singletonList = Collections.singletonList(createFormField);
        this.createWidgets(singletonList, n);
        return createFormField;
    }

    /**
     * Rebuilds source n's chain in native widget id order, skipping ids with no element, then
     * relinks it to the nearest non-empty group on each side. A null or empty id list returns
     * before any change, so the previous group stays.
     */
    final void buildTabOrder(final int n) {
        final NativeTabOrder tabOrderForProvider = this.formManager.getTabOrderForProvider(n);
        if (tabOrderForProvider.getWidgetIDs() == null || tabOrderForProvider.getWidgetIDs().isEmpty()) {
            return;
        }
        final SparseArray<FormElement> sparseArray = this.widgetsById.get(n);
        final ArrayList<FormElement> list = new ArrayList<FormElement>(tabOrderForProvider.getWidgetIDs().size());
        FormElement previous = null;
        for (final Integer n2 : tabOrderForProvider.getWidgetIDs()) {
            final FormElement element = sparseArray.get((int)n2);
            if (element == null) {
                continue;
            }
            // The first element gets previous set to null here; linkAdjacentGroups then restores
            // any link from an earlier group.
            element.previous = previous;
            if (previous != null) {
                previous.next = element;
            }
            list.add(element);
            previous = element;
        }
        this.tabOrderGroups.set(n, list);
        this.linkAdjacentGroups(n - 1, n);
        this.linkAdjacentGroups(n, n + 1);
    }
}
