package com.pspdfkit.framework;

import o.PropertyNamingStrategies$UpperCamelCaseStrategy;

// Action that does nothing.
final class NoOpRunnable implements PropertyNamingStrategies$UpperCamelCaseStrategy {
  /**
   * One shared instance; the class holds no state.
   */
  public static final NoOpRunnable INSTANCE = new NoOpRunnable();

  @Override
  public void run() { }
}
