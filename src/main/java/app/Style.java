package app;

/** A style and its editor (ThicknessSource). */
public interface Style {
    interface Editor<T> {
    }
}
