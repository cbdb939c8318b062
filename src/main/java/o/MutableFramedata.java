/*
 * Extends websocket Framedata with setters for the fin flag, opcode and payload. Setting the
 * payload may throw InvalidDataException.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

public interface MutableFramedata extends Framedata {
    void setFin(boolean fin);

    void setOpcode(Opcode opcode);

    void setPayload(ByteBuffer byteBuffer) throws InvalidDataException;
}
