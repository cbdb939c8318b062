package o;

/** A binding's base (BooleanBinding). */
public abstract class BaseBinding {
}
