package app;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.util.Arrays;

/** Joins the segments of Ogg pages into whole packets, one per populate call (OggStreamReader). */
final class OggPacketBuffer {
    final PageHeader pageHeader = new PageHeader();
    final ByteParser packetArray = new ByteParser(0);
    int currentSegmentIndex = -1;
    boolean populated;

    static final class PageHeader {
        int type;
        long granulePosition;
        int pageSegmentCount;
        int headerSize;
        int bodySize;
        final int[] laces = new int[255];
        private final byte[] scratch = new byte[255];

        /** Peeks the header of the page at the input's position; false at the end of input. */
        boolean populate(ExtractorInput input) throws IOException {
            if (!input.peekFully(scratch, 0, 27, true)) {
                return false;
            }
            if (scratch[0] != 'O' || scratch[1] != 'g' || scratch[2] != 'g' || scratch[3] != 'S' || scratch[4] != 0) {
                throw new IOException("Not an Ogg page");
            }
            type = scratch[5] & 0xFF;
            granulePosition = 0;
            for (int i = 13; i >= 6; i--) {
                granulePosition = (granulePosition << 8) | (scratch[i] & 0xFF);
            }
            pageSegmentCount = scratch[26] & 0xFF;
            headerSize = 27 + pageSegmentCount;
            input.peekFully(scratch, 0, pageSegmentCount);
            bodySize = 0;
            for (int i = 0; i < pageSegmentCount; i++) {
                laces[i] = scratch[i] & 0xFF;
                bodySize += laces[i];
            }
            return true;
        }
    }

    /** Reads the next whole packet into packetArray; false when the input ends first. */
    boolean populate(ExtractorInput input) throws IOException {
        if (populated) {
            populated = false;
            packetArray.position = 0;
            packetArray.limit = 0;
        }
        while (!populated) {
            if (currentSegmentIndex < 0) {
                if (!pageHeader.populate(input)) {
                    return false;
                }
                int segmentIndex = 0;
                int bytesToSkip = pageHeader.headerSize;
                // A page that continues a packet whose start was not read: skip that packet's rest.
                if ((pageHeader.type & 1) == 1 && packetArray.limit == 0) {
                    int[] sizeAndCount = packetSize(0);
                    bytesToSkip += sizeAndCount[0];
                    segmentIndex += sizeAndCount[1];
                }
                input.skipFully(bytesToSkip);
                currentSegmentIndex = segmentIndex;
            }
            int[] sizeAndCount = packetSize(currentSegmentIndex);
            int segmentIndex = currentSegmentIndex + sizeAndCount[1];
            if (sizeAndCount[0] > 0) {
                int newLimit = packetArray.limit + sizeAndCount[0];
                if (packetArray.data.length < newLimit) {
                    packetArray.data = Arrays.copyOf(packetArray.data, newLimit);
                }
                input.readFully(packetArray.data, packetArray.limit, sizeAndCount[0]);
                packetArray.limit = newLimit;
                populated = pageHeader.laces[segmentIndex - 1] != 255;
            }
            currentSegmentIndex = segmentIndex == pageHeader.pageSegmentCount ? -1 : segmentIndex;
        }
        return true;
    }

    /** The byte size and segment count of the packet part starting at the given segment. */
    private int[] packetSize(int startSegmentIndex) {
        int size = 0;
        int count = 0;
        int lace = 255;
        while (lace == 255 && startSegmentIndex + count < pageHeader.pageSegmentCount) {
            lace = pageHeader.laces[startSegmentIndex + count];
            size += lace;
            count++;
        }
        return new int[]{size, count};
    }
}
