package o;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder;

/**
 * It is stateless, so the single shared INSTANCE serves every caller, and the private constructor
 * keeps it the only one.
 */
public final class TokenMatcher implements Id3Decoder.FramePredicate {
    public static final TokenMatcher INSTANCE = new TokenMatcher();

    private TokenMatcher() {
    }

    // Matches the frame ids "COMM" and "MLLT"; version 2 only compares the first three characters
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
    }
}
