package app;

/** A descriptor of a kind, a name and a type (BaseTypedDescriptor). */
abstract class TypedDescriptor {
    final int kind;
    final String name;
    final Class<?> type;

    TypedDescriptor(int kind, String name, Class<?> type) {
        this.kind = kind;
        this.name = name;
        this.type = type;
    }
}
