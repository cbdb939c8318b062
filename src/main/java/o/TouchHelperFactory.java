/*
 * Contract for building an array of ExoPlayer Renderers from a Handler and from listeners for
 * video events, playback, text output and metadata output.
 */
package o;

import android.os.Handler;

import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public interface TouchHelperFactory {
    Renderer[] createTouchHelpers(Handler handler, VideoRendererEventListener primaryListener, PlaybackListener playbackListener, TextOutput outputListener, MetadataOutput dataListener);
}
