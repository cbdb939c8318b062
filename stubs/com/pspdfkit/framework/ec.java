package com.pspdfkit.framework;

import o.loadMore;

/**
 * Stand-in for a PDF library internal: the sharing presenter that the sharing dialog's listener
 * (dc) reports to; h is whether its dialog shows. The stand-in engine exports nothing, so accepted
 * options share nothing.
 */
class ec {
    boolean h;

    static void access$5100(ec presenter, loadMore sharingOptions) {
    }
}
