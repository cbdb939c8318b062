/*
 * Builder fields are set directly, then build copies them into an immutable LoadSpec. toDataSpec
 * turns it into an ExoPlayer DataSpec that carries only the URI and flags.
 */
package app;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * What app.PlaylistChunkSource's key chunks load: a URI with its load flags.
 */
final class LoadSpec {
    final Uri uri;
    final int flags;

    private LoadSpec(Uri uri, int flags) {
        this.uri = uri;
        this.flags = flags;
    }

    DataSpec toDataSpec() {
        return new DataSpec.Builder().setUri(uri).setFlags(flags).build();
    }

    static final class Builder {
        Uri uri;
        int flags;

        LoadSpec build() {
            return new LoadSpec(uri, flags);
        }
    }
}
