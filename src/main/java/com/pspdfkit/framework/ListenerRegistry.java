/*
 * Collects one-shot render callbacks for an annotation view; each notify calls every stored
 * callback with that view and then drops them all.
 */
package com.pspdfkit.framework;

import java.util.Iterator;

import com.pspdfkit.annotations.Annotation;

public class ListenerRegistry<T extends Annotation> {
  private final ListenerList<AnnotationView.RenderCallback<T>> listeners = new ListenerList<>();
  private final AnnotationView<T> source;

  public ListenerRegistry(AnnotationView<T> annotationView) {
    this.source = annotationView;
  }

  public void addListener(AnnotationView.RenderCallback<T> listener) {
    this.listeners.add(listener);
  }

  public void notifyListeners() {
    Iterator<AnnotationView.RenderCallback<T>> iterator = this.listeners.iterator();

    while (iterator.hasNext()) {
      AnnotationView.RenderCallback<T> renderCallback = iterator.next();
      renderCallback.onRendered(this.source);
    }

    // Clearing after the loop makes every callback fire once; a callback added later waits for the
    // next notify.
    this.listeners.clear();
  }

  public void clearListeners() {
    this.listeners.clear();
  }
}
