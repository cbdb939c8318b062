package o;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

/**
 * An image's capture details: its tags, timestamp and the Exif data it writes.
 */
public interface ImageInfo {
    TagBundle getTagBundle();

    long getTimestamp();

    void populateExifData(ExifData.Builder exifBuilder);
}
