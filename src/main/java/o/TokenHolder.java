/*
 * An Identifiable that also carries a settable, readable string token.
 */
package o;

public interface TokenHolder extends Identifiable {
  void setToken(String token);
  String getToken();
}
