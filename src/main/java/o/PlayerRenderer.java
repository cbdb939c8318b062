package o;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.util.MediaClock;

import java.io.IOException;

/** Renders media read from a {@link SampleSource sampleStream}. */
public interface PlayerRenderer extends PlayerMessage.Target {

  /** Returns the track type that the renderer handles. */
  int getTrackType();

  /**
   * Returns the {@link RenderCapabilities} capabilities of the renderer.
   */
  RendererCapabilities getCapabilities();

  /**
   * Returns the {@link RenderClock} that tracks the renderer's position.
   */
  MediaClock getMediaClock();

  /**
   * Returns the render's state.
   */
  int getState();

  /**
   * Enables the renderer to consume from the specified {@link SampleSource}.
   *
   * @param config The renderer configuration.
   * @param formats The enabled formats.
   * @param stream The {@link SampleSource} from which the renderer should consume.
   * @param positionUs The player's current position.
   * @param joining Whether this renderer is being enabled to join an ongoing playback.
   * @param mayRenderStartOfStream Whether this renderer is allowed to render the start of {@code
   *     stream}.
   * @param startPositionUs The start position of {@code stream} in renderer time (microseconds).
   * @param offsetUs The offset to be added to timestamps of buffers read from {@code stream}.
   * @throws ExoPlaybackException If an error occurs.
   */
  void enable(
      RendererConfiguration config,
      Format[] formats,
      SampleStream stream,
      long positionUs,
      boolean joining,
      boolean mayRenderStartOfStream,
      long startPositionUs,
      long offsetUs)
      throws ExoPlaybackException;

  /**
   * Starts the renderer.
   *
   * @throws ExoPlaybackException If an error occurs.
   */
  void start() throws ExoPlaybackException;

  /**
   * Replaces the {@link SampleSource} from which samples will be consumed.
   *
   * @param formats The enabled formats.
   * @param stream The {@link SampleSource} from which the renderer should consume.
   * @param startPositionUs The start position of {@code stream} in renderer time (microseconds).
   * @param offsetUs The offset to be added to timestamps of buffers read from {@code stream}.
   * @throws ExoPlaybackException If an error occurs.
   */
  void replaceStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs)
      throws ExoPlaybackException;

  /**
   * Returns the {@link SampleSource} that is currently being consumed.
   */
  SampleStream getStream();

  /**
   * Returns whether the current {@link SampleSource} is the final one.
   */
  boolean isCurrentStreamFinal();

  /** Returns whether the renderer has read the current {@link SampleSource} to the end. */
  boolean hasReadStreamToEnd();

  /**
   * Returns the most recent media time read by the renderer, in microseconds.
   */
  long getReadingPositionUs();

  /**
   * Sets the index of this renderer.
   */
  void setIndex(int index);

  /**
   * Incrementally renders the {@link SampleSource}.
   *
   * @param positionUs The current media time in microseconds.
   * @param elapsedRealtimeUs The elapsed realtime in microseconds.
   * @throws ExoPlaybackException If an error occurs.
   */
  void render(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

  /**
   * Returns whether the renderer is able to immediately render media from the current position.
   */
  boolean isReady();

  /**
   * Returns whether the renderer has ended.
   */
  boolean isEnded();

  /**
   * Sets the playback speed.
   *
   * @throws ExoPlaybackException If an error occurs.
   */
  void setPlaybackSpeed(float playbackSpeed, float targetPlaybackSpeed) throws ExoPlaybackException;

  /**
   * Stops the renderer.
   */
  void stop();

  /**
   * Disables the renderer.
   */
  void disable();

  /**
   * Releases any resources being used by the renderer.
   */
  void release();

  /**
   * Signals to the renderer that the current {@link SampleSource} will be the final
   * one.
   */
  void setCurrentStreamFinal();

  /** Returns the name of this renderer. */
  String getName();

  /**
   * Resets the renderer to the given playback {@code positionUs}.
   *
   * @param positionUs The current playback position in microseconds.
   * @throws ExoPlaybackException If an error occurs.
   */
  void resetPosition(long positionUs) throws ExoPlaybackException;

  /**
   * Unlike the other methods here, this declares IOException rather than ExoPlaybackException, so
   * callers need a separate catch for it.
   */
  void maybeThrowStreamError() throws IOException;

  /** Listener for renderer events. */
  interface Listener {

    /**
     * Takes no arguments, so the listener cannot tell from this call which renderer started.
     */
    void onStart();

    /**
     * Following the Us convention of this interface, the position is in microseconds.
     */
    void onPosition(long nextEventPositionUs);
  }
}
