package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): content an annotation keeps beside its
 * properties (an image resource), with whether it changed and must still be written to the engine.
 */
public abstract class AnnotationContent {
    private boolean needsSyncing;
    private boolean modified;

    public boolean needsSyncing() {
        return needsSyncing;
    }

    public void setNeedsSyncing(boolean needsSyncing) {
        this.needsSyncing = needsSyncing;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /** Writes the content to the engine; true when it was written. */
    public abstract boolean persist();
}
