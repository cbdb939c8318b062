/*
 * Yes-or-no checks that accept or reject an action by name, by action annotation, or by trigger
 * source and event.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent;

import o.ActionAnnotation;
import o.TriggerSource;

public interface ActionFilter {
    boolean acceptName(String name);

    boolean acceptPointer(ActionAnnotation pointer);

    boolean acceptTrigger(TriggerSource triggerSource, AnnotationTriggerEvent annotationTriggerEvent);
}
