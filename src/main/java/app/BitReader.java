/*
 * Reads bits from a byte array, least significant bit of each byte first, tracking a byte offset
 * and a bit offset within that byte. Every read advances through skipBits, which checks that the
 * position stays inside the array.
 */
package app;

public final class BitReader {

	public int bitOffset;
	public int byteOffset;
	private final byte[] data;
	private final int limit;

	public BitReader(byte[] data) {
		this.data = data;
		limit = data.length;
	}

	public final boolean readBit() {
		boolean bit = true;
		if (((data[byteOffset] & 255) >> bitOffset & 1) != 1) {
			bit = false;
		}
		skipBits(1);
		return bit;
	}

	public final int readBits(int numBits) {
		int start = byteOffset;
		int bitsRead = Math.min(numBits, 8 - bitOffset);
		byte[] bytes = data;
		int next = start + 1;
		// Takes the remaining bits of the current byte first. For example, with bitOffset 5 and
		// numBits 6, it takes 3 bits from this byte, then ORs in the next byte shifted left by 3,
		// and the final mask keeps 6 bits.
		int value = (255 >> (8 - bitsRead)) & ((bytes[start] & 255) >> bitOffset);
		while (bitsRead < numBits) {
			value |= (data[next] & 255) << bitsRead;
			bitsRead += 8;
			next++;
		}
		skipBits(numBits);
		return value & (-1 >>> (32 - numBits));
	}

	public final void skipBits(int numBits) {
		int wholeBytes = numBits / 8;
		int newByteOffset = byteOffset + wholeBytes;
		byteOffset = newByteOffset;
		int newBitOffset = bitOffset + (numBits - (wholeBytes << 3));
		bitOffset = newBitOffset;
		if (newBitOffset > 7) {
			byteOffset = newByteOffset + 1;
			bitOffset = newBitOffset - 8;
		}
		checkInvariants();
	}

	private void checkInvariants() {
		boolean valid;
		if (byteOffset >= 0) {
			// An offset equal to the length is allowed only when no partial bits remain, which is
			// the exact end of the data.
			valid = byteOffset < limit || (byteOffset == limit && bitOffset == 0);
		} else {
			valid = false;
		}
		if (!valid) {
			throw new IllegalStateException();
		}
	}
}
