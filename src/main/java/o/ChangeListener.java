/*
 * Forwards change notifications to a bound handler: each onChanged call ignores its value and
 * passes the stored target to ChangeHandler.handleChange.
 */
package o;

public final class ChangeListener implements ChangeObserver {
  private ChangeHandler target;

  public ChangeListener(ChangeHandler target) {
    this.target = target;
  }

  @Override
  public final void onChanged(Object value) {
    ChangeHandler.handleChange(this.target);
  }
}
