package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PDF library's internals (not served): records the property changes an
 * annotation goes through between begin() and end(), and hands them to the presenter context's
 * event bus as one edit (one AnnotationPropertyEdit a changed property, the value before begin()
 * against the last one).
 */
public final class AnnotationEditRecorder implements rf {
    private final Annotation annotation;
    private final PresenterContext presenterContext;
    private final Map<Integer, Object[]> changes = new LinkedHashMap<>();
    private boolean recording;

    private AnnotationEditRecorder(Annotation annotation, PresenterContext presenterContext) {
        this.annotation = annotation;
        this.presenterContext = presenterContext;
    }

    public static AnnotationEditRecorder create(Annotation annotation, PresenterContext presenterContext) {
        return new AnnotationEditRecorder(annotation, presenterContext);
    }

    /** Starts recording the annotation's property changes. */
    public void begin() {
        if (!recording) {
            recording = true;
            changes.clear();
            annotation.nativeHolder.addOnAnnotationPropertyChangeListener(this);
        }
    }

    /** Stops recording and posts what changed (nothing when no property changed). */
    public void end() {
        if (!recording) {
            return;
        }
        recording = false;
        annotation.nativeHolder.removeOnAnnotationPropertyChangeListener(this);
        List<Edit> edits = new ArrayList<>();
        for (Map.Entry<Integer, Object[]> change : changes.entrySet()) {
            edits.add(new AnnotationPropertyEdit(annotation, change.getKey(), change.getValue()[0], change.getValue()[1]));
        }
        changes.clear();
        if (edits.isEmpty() || !(presenterContext instanceof SimpleEventBus)) {
            return;
        }
        ((SimpleEventBus) presenterContext).post(edits.size() == 1 ? edits.get(0) : new AnnotationEdits.CompoundEdit(edits));
    }

    @Override
    public void onAnnotationPropertyChange(Annotation changed, int propertyKey, Object oldValue, Object newValue) {
        Object[] change = changes.get(propertyKey);
        if (change == null) {
            changes.put(propertyKey, new Object[] {oldValue, newValue});
        } else {
            change[1] = newValue;
        }
    }
}
