package com.pspdfkit.framework;

/** A change to a document that can be undone and redone. */
public interface Edit {
}
