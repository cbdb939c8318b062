/*
 * Pairs a String label with a Payload, exposed through two getters.
 */
package o;

public interface LabeledPayload {
  String getLabel();

  Payload getPayload();
}
