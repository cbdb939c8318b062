package app;

import java.util.concurrent.atomic.AtomicBoolean;

/** A renderer told that its surface texture has a new frame (FrameAvailableListener). */
public class FrameRenderer {
    public final AtomicBoolean frameAvailable = new AtomicBoolean();
}
