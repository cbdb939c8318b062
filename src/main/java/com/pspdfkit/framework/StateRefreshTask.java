/*
 * An Action that, when run, calls RedactionProcessorFragment.resetFragmentDefault on the held
 * fragment with false and 1.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Action;

final class StateRefreshTask implements Action {
    final RedactionProcessorFragment fragment;

    @Override
    public final void run() {
        RedactionProcessorFragment.resetFragmentDefault(this.fragment, false, 1);
    }

    StateRefreshTask(RedactionProcessorFragment redactionProcessorFragment) {
        this.fragment = redactionProcessorFragment;
    }
}
