package o;

/** One step of a database operation, handing its result to the next (BindingTransform). */
public interface Transform {
    Object apply(Object input);
}
