package o;

/**
 * Holds the action bar's host.
 */
public class HostHolder {
    public ActionBarHost host;
}
