package com.pspdfkit.framework;

/** Stand-in for the PDF library's internals (not served): hands events to its subscribers. */
public interface SimpleEventBus {
    void post(Object event);
}
