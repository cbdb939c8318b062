/*
 * Holds the description of one media track: id, type, timescale, duration in microseconds, movie
 * timescale, ExoPlayer Format, sample transformation, encryption boxes per sample description,
 * default description index and the edit list arrays. All fields are set once in the constructor.
 */
package o;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.mp4.TrackEncryptionBox;

public final class Track {
    public final Format format;
    public final int id;
    public final int sampleTransformation;
    final TrackEncryptionBox[] sampleDescriptionEncryptionBoxes;
    public final int type;
    public final long timescale;
    public final long durationUs;
    public final long movieTimescale;
    public final long[] editListDurations;
    public final long[] editListMediaTimes;
    public final int defaultSampleDescriptionIndex;

    /**
     * Arguments fill the fields in order: i id, i2 type, j timescale, j2 durationUs, j3
     * movieTimescale, i3 sampleTransformation, i4 defaultSampleDescriptionIndex, jArr
     * editListDurations, jArr2 editListMediaTimes.
     */
    public Track(int i, int i2, long j, long j2, long j3, Format format, int i3, TrackEncryptionBox[] encryptionBoxes, int i4, long[] jArr, long[] jArr2) {
        this.id = i;
        this.type = i2;
        this.timescale = j;
        this.durationUs = j2;
        this.movieTimescale = j3;
        this.format = format;
        this.sampleTransformation = i3;
        this.sampleDescriptionEncryptionBoxes = encryptionBoxes;
        this.defaultSampleDescriptionIndex = i4;
        this.editListDurations = jArr;
        this.editListMediaTimes = jArr2;
    }
}
