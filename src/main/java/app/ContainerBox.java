/*
 * Serializes a box as a header followed by content supplied through BaseBox. Sizes count the
 * header itself, and both getSize and createHeader switch to a 16-byte header once the total
 * reaches 2^32.
 */
package app;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public class ContainerBox extends BaseBox {
    public String boxType;

    public ContainerBox(String str) {
        this.boxType = str;
    }

    @Override
    public long getSize() {
        // an 8-byte header, or 16 bytes when the size needs a 64-bit field
        long headerSize = 8;
        long contentSize = getContentSize();
        // Content of 100 gives 108 with an 8-byte header; content of 4294967288 reaches 2^32 and
        // needs 16.
        if (!(contentSize + 8 < 4294967296L)) {
            headerSize = 16;
        }
        return headerSize + contentSize;
    }

    // Size followed by the four-character type; large boxes put a 64-bit size after the type
    protected final ByteBuffer createHeader() {
        ByteBuffer header;
        if (getSize() < 4294967296L) {
            // The type comes from the first four bytes of boxType in the default charset, so a
            // shorter type throws.
            header = ByteBuffer.wrap(new byte[]{0, 0, 0, 0, this.boxType.getBytes()[0], this.boxType.getBytes()[1], this.boxType.getBytes()[2], this.boxType.getBytes()[3]});
            header.putInt((int) getSize());
        } else {
            header = ByteBuffer.wrap(new byte[]{0, 0, 0, 1, this.boxType.getBytes()[0], this.boxType.getBytes()[1], this.boxType.getBytes()[2], this.boxType.getBytes()[3], 0, 0, 0, 0, 0, 0, 0, 0});
            ((Buffer) header).position(8);
            header.putLong(getSize());
        }
        ((Buffer) header).rewind();
        return header;
    }

    @Override
    public void writeTo(WritableByteChannel channel) throws IOException {
        channel.write(createHeader());
        writeContent(channel);
    }
}
