package o;

/** A fetched configuration (AsyncDataSource). */
public interface ConfigResult {
}
