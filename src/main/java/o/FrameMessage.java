/*
 * Adds a numeric code and the payload decoded as text to WebSocket frame data; reading either can
 * throw on invalid input.
 */
package o;

import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidFrameException;
import com.mixpanel.android.java_websocket.framing.Framedata;

public interface FrameMessage extends Framedata {
    int getCode() throws InvalidFrameException;
    java.lang.String getPayloadText() throws InvalidDataException;
}
