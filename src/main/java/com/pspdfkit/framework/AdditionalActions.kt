package com.pspdfkit.framework

import com.pspdfkit.annotations.actions.AnnotationTriggerEvent
import com.pspdfkit.annotations.actions.Action as AnnotationAction
import java.util.Collections

/** List of additional actions attached to the annotation. */
public class AdditionalActions {
  // Buffering actions in a Map object so that we can consolidate multiple actions on the same trigger
  // event into a single action object (i.e. the last one set).
  private val actionsMap: HashMap<AnnotationTriggerEvent, AnnotationAction>
  
  /**
   * Starts with initial capacity 0.
   */
  constructor() : this(0)
  
  constructor(capacity: Int) {
    this.actionsMap = HashMap<AnnotationTriggerEvent, AnnotationAction>(capacity)
  }
  
  /**
   * Null removes the action. A non-null action replaces any earlier one for that event.
   */
  fun setAction(triggerEvent: AnnotationTriggerEvent, action: AnnotationAction?) {
    if (action == null) {
      actionsMap.remove(triggerEvent)
    } else {
      actionsMap.put(triggerEvent, action)
    }
  }
  
  /**
   * Read-only view that still reflects later setAction calls.
   */
  fun getActions(): Map<AnnotationTriggerEvent, AnnotationAction> =
      Collections.unmodifiableMap<AnnotationTriggerEvent, AnnotationAction>(actionsMap)
  
  fun getAction(triggerEvent: AnnotationTriggerEvent): AnnotationAction? = actionsMap.get(triggerEvent)
  
  fun isEmpty(): Boolean = actionsMap.isEmpty()
  
  /**
   * This is the live entry set, not a copy.
   */
  fun entries(): Set<Map.Entry<AnnotationTriggerEvent, AnnotationAction>> {
    return actionsMap.entries
  }
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (AdditionalActions::class.java !== other?.javaClass) return false
    
    val that: AdditionalActions = other as AdditionalActions
    
    return actionsMap == that.actionsMap
  }
  
  override fun hashCode(): Int = actionsMap.hashCode()
}
