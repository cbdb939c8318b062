/*
 * Picks an ExoPlayer Extractor for a stream and drives reads through it. init wraps the reader in
 * a fresh ExtractorInput on each call, and chooses an extractor only once: it takes the factory's
 * sole extractor, or sniffs each candidate in turn and keeps the first that matches. seek and read
 * need that chosen extractor, and release clears both the extractor and the input.
 */
package o;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class SniffingExtractorAdapter implements MediaExtractorAdapter {
    /**
     * Stays null until init chooses an extractor, and is cleared again by release.
     */
    private Extractor extractor;
    private ExtractorInput input;
    private final ExtractorsFactory extractorsFactory;

    public SniffingExtractorAdapter(ExtractorsFactory extractoryFactory) {
        this.extractorsFactory = extractoryFactory;
    }

    @Override
    public void init(DataReader dataReader, Uri uri, Map<String, List<String>> responseHeaders, long position, long length
            , ExtractorOutput output) throws IOException {
        // The input is replaced on every call, even when an earlier call already chose the
        // extractor.
        ExtractorInput extractorInput = input = new DefaultExtractorInput(dataReader, position,
                length);
        // An extractor kept from an earlier init is reused without sniffing again, and it is not
        // initialized a second time.
        if (extractor != null) {
            return;
        }
        Extractor[] extractors = extractorsFactory.createExtractors(uri,
                responseHeaders);
        // A single candidate is taken without sniffing.
        if (extractors.length == 1) {
            extractor = extractors[0];
        } else {
            for (Extractor sniffingExtractor : extractors) {
                try {
                    // The first candidate whose sniff returns true wins, and the remaining ones
                    // are never tried.
                    if (sniffingExtractor.sniff(extractorInput)) {
                        extractor = sniffingExtractor;
                        break;
                    }
                } catch (EOFException e) {
                    // running out of input while sniffing means this extractor does not match
                } finally {
                    // a failed sniff must leave the input where it started
                    if (extractor == null && extractorInput.getPosition() != position) {
                        throw new IllegalStateException();
                    }
                    // Resetting the peek position lets each candidate sniff from the same starting
                    // point.
                    extractorInput.resetPeekPosition();
                }
            }
            // Builds the candidate list for the error. For example, two extractors named A and B
            // give "None of the available extractors (A, B) could read the stream."
            if (extractor == null) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < extractors.length; i++) {
                    builder.append(extractors[i].getClass().getSimpleName());
                    if (i < extractors.length - 1) {
                        builder.append(", ");
                    }
                }
                String valueOf = builder.toString();
                // A null uri fails here with NullPointerException before the format exception is
                // built.
                Objects.requireNonNull(uri);
                throw new UnrecognizedInputFormatException("None of the available extractors (" + valueOf
                        + ") could read the stream.", uri);
            }
        }
        // Output is connected only for a newly chosen extractor.
        extractor.init(output);
    }

    @Override
    public void release() {
        Extractor extractor = this.extractor;
        if (extractor != null) {
            extractor.release();
            this.extractor = null;
        }
        // The input is dropped even when no extractor was chosen, so getCurrentInputPosition then
        // returns -1.
        this.input = null;
    }

    @Override
    public void disableSeeking() {
        Extractor dataReader = this.extractor;
        // Only an Mp3Extractor supports this; for any other extractor, or none, the call does
        // nothing.
        if (dataReader instanceof Mp3Extractor) {
            ((Mp3Extractor) dataReader).disableSeeking();
        }
    }

    @Override
    public long getCurrentInputPosition() {
        ExtractorInput extractorInput = this.input;
        if (extractorInput != null) {
            return extractorInput.getPosition();
        }
        // -1 means init has not run since construction or since the last release.
        return -1;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Throws NullPointerException if no extractor has been chosen.
        Objects.requireNonNull(this.extractor).seek(position, timeUs);
    }

    @Override
    public int read(PositionHolder positionHolder) throws IOException {
        // Both the extractor and the input must exist, so this needs a completed init and no
        // release since.
        return Objects.requireNonNull(this.extractor).read(Objects.requireNonNull(this.input), positionHolder);
    }
}
