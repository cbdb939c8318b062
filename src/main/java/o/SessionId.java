/*
 * Builds an ID from the current time, a process-wide counter and the process id, turned into hex,
 * followed by the first 12 hex digits of a SHA-1 of the app identifier. The parts are formatted as
 * four dash-separated upper-case groups. Each instance computes its ID once in the constructor and
 * returns it from toString.
 */
package o;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.IdManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

final class SessionId {
  /**
   * Shared by all instances. The first ID gets 1, and only the low 16 bits of the count are kept.
   */
  private static final AtomicLong sequence = new AtomicLong(0);
  /**
   * Held per instance, so toString on any instance returns the ID built by its own
   * construction.
   */
  private final String uuid;

  SessionId(IdManager identityReference) {
    // 4 bytes seconds, 2 bytes milliseconds, 2 bytes sequence number, 2 bytes process id
    byte[] randomBytes = new byte[10];
    final long currentTimeMillis = new Date().getTime();
    final long secondsPortion = currentTimeMillis / 1000;
    final ByteBuffer secondsBuffer = ByteBuffer.allocate(4);
    // Written in ByteBuffer's default big-endian order, most significant byte first. Only the low
    // 32 bits of the seconds survive the int cast.
    secondsBuffer.putInt((int) secondsPortion);
    secondsBuffer.order(ByteOrder.BIG_ENDIAN);
    secondsBuffer.position(0);
    final byte[] secondsBytes = secondsBuffer.array();
    randomBytes[0] = secondsBytes[0];
    randomBytes[1] = secondsBytes[1];
    randomBytes[2] = secondsBytes[2];
    randomBytes[3] = secondsBytes[3];
    final byte[] millisecondsBytes = getShortBytes(currentTimeMillis % 1000);
    randomBytes[4] = millisecondsBytes[0];
    randomBytes[5] = millisecondsBytes[1];
    final byte[] sequenceBytes = getShortBytes(sequence.incrementAndGet());
    randomBytes[6] = sequenceBytes[0];
    randomBytes[7] = sequenceBytes[1];
    final byte[] processIdBytes = getShortBytes(Integer.valueOf(android.os.Process.myPid())
      .shortValue());
    randomBytes[8] = processIdBytes[0];
    randomBytes[9] = processIdBytes[1];
    String hexRandomBytes = CommonUtils.hexify(randomBytes);
    String hexHashBytes = CommonUtils.sha1(identityReference.getAppIdentifier());
    // Ten bytes give 20 hex digits, split into 12, 4 and 4. These are seconds plus milliseconds,
    // then the sequence number, then the process id.
    String anonId = String.format(Locale.US, "%s-%s-%s-%s",
      hexRandomBytes.substring(0, 12),
      hexRandomBytes.substring(12, 16),
      hexRandomBytes.subSequence(16, 20),
      hexHashBytes.substring(0, 12))
      .toUpperCase(Locale.US);
    uuid = anonId;
  }

  private static byte[] getShortBytes(long input) {
    final ByteBuffer bb = ByteBuffer.allocate(2);
    bb.putShort((short) input);
    bb.order(ByteOrder.BIG_ENDIAN);
    bb.position(0);
    return bb.array();
  }

  @Override
  public String toString() {
    return uuid;
  }
}
