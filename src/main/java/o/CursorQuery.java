package o;

/** A query over a cursor, its rows mapped to a result (CursorLongReader). */
public final class CursorQuery {
    private CursorQuery() {
    }

    public interface ResultMapper {
        Object map(Object source);
    }
}
