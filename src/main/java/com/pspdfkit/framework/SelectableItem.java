/*
 * Lists what an item exposes for selection: its selected state, visibility, lock and hidden flags,
 * text, style, tags and numeric id.
 */
package com.pspdfkit.framework;

import java.util.Set;

import o.AnnotationStyle;

public interface SelectableItem {
  void setSelected(boolean selected);
  boolean isVisible();
  boolean isLocked();
  String getName();
  AnnotationStyle getStyle();
  boolean isHidden();

  Set<AnnotationFlags2.AnnotationTag> getTags();
  String getLabel();
  String getDescription();
  int getId();
}
