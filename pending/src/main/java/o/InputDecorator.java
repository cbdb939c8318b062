/*
 * Singleton shape whose decorate returns whatever CreatorFunctions.access$4900 gives for the
 * passed creator.
 */
package o;

final class InputDecorator implements shape {
  private static final InputDecorator INSTANCE = new InputDecorator();

  private InputDecorator() {}

  /**
   * Always returns the same shared instance; the private constructor allows no other.
   */
  public static shape instance() {
    return INSTANCE;
  }

  @Override
  public final Object decorate(JsonCreator creator) {
    return CreatorFunctions.access$4900(creator);
  }
}
