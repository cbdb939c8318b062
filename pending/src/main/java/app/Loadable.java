package app;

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
    void onDataReady(DataKey key, Object data, Fetcher<?> fetcher,
                     com.bumptech.glide.load.DataSource dataSource, DataKey originalKey);

    /**
     * Called when loading failed.
     */
    void onLoadFailed(DataKey key, Exception error,
                      Fetcher<?> fetcher, com.bumptech.glide.load.DataSource dataSource);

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
