package com.pspdfkit.framework;

import io.reactivex.functions.Predicate;

/** Passes RedactionProcessorFragment's UI state when the UI is there (true). */
final class UiReadyPredicate implements Predicate<Boolean> {
    static final UiReadyPredicate INSTANCE = new UiReadyPredicate();

    @Override
    public boolean test(Boolean ready) {
        return ready;
    }
}
