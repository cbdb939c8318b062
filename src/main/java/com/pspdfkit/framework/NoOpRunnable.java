/*
 * Provides a shared RxJava Action whose run does nothing, for reuse.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Action;

// Action that does nothing.
final class NoOpRunnable implements Action {
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public void run() { }
}
