package com.pspdfkit.framework.jni;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF engine's native layer (not served): the control of a form field (its value
 * and options). The stand-in engine reads no forms, so a control has no options.
 */
public final class NativeFormControl {
    public List<NativeFormOption> getOptions() {
        return Collections.emptyList();
    }

    /** Resets the field to its default value; the stand-in engine holds no value, so none changes. */
    public void reset() {
    }
}
