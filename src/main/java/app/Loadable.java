package app;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Represents an object that loads data.
 */
public interface Loadable {
  /**
   * Listener that is notified about the outcome of loading.
   */
  interface Listener {

    /**
     * Called when loading should be started again.
     */
    void onRescheduleRequested();

    /**
     * Called when data was loaded.
     */
    void onDataReady(Key key, Object data, DataFetcher<?> fetcher,
                     com.bumptech.glide.load.DataSource dataSource, Key originalKey);

    /**
     * Called when loading failed.
     */
    void onLoadFailed(Key key, Exception error,
                      DataFetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource);

  }

  /**
   * Starts the next load attempt.
   *
   * @return Whether a load was started.
   */
  boolean tryLoad();

  /**
   * Cancels loading.
   */
  void cancel();
}
