/*
 * One-shot bridge from Instant authentication callbacks to an RxJava Completable. It completes
 * when authentication finishes for the expected id, signals an error on any failure, and in both
 * cases removes itself from the owner's client listeners. Nothing is emitted once the subscriber
 * has disposed.
 */
package com.pspdfkit.framework;

import com.pspdfkit.instant.exceptions.InstantException;

import io.reactivex.CompletableEmitter;

import o.InstantDocument;
import o.InstantAuthenticationListener;

class AuthenticationListener extends InstantAuthenticationListener {
    final InstantJwtAuthenticator owner;
    final CompletableEmitter emitter;
    final String expectedId;

    AuthenticationListener(InstantJwtAuthenticator owner, CompletableEmitter emitter, String expectedId) {
        this.owner = owner;
        this.emitter = emitter;
        this.expectedId = expectedId;
    }

    @Override
    public void onAuthenticationFailed(InstantDocument source, InstantException instantException) {
        this.owner.instantClient.getAuthenticationListeners().removeListener(this);
        if (!this.emitter.isDisposed()) {
            this.emitter.onError(instantException);
        }
    }

    @Override
    public void onAuthenticationFinished(InstantDocument source, String str) {
        // A finish for a different id is not treated as success; the listener stays registered
        // and keeps waiting for the expected id.
        if (!this.expectedId.equals(str)) {
            return;
        }
        this.owner.instantClient.getAuthenticationListeners().removeListener(this);
        if (this.emitter.isDisposed()) {
            return;
        }
        this.emitter.onComplete();
    }
}
