package o;

/**
 * The holder that a lookup returns for an unknown key.
 */
public class EmptyInstanceHolder extends InstanceHolder {
}
