package o;

/**
 * A query with its name, argument count and arguments to bind (o.ArgumentBuffer is one).
 */
public interface BindableQuery {
    String getName();

    int getCount();

    void bindTo(ArgumentBinder binder);
}
