/*
 * Single-method contract that maps a TransformInput to a TransformResult.
 */
package app;

public interface Transformer {
  public TransformResult transform(TransformInput updatable);
}
