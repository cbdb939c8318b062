/*
 * Sends values to subscribers through a serialized publish processor. toFlowable replaces a
 * finished processor under a lock and adds backpressure buffering.
 */
package com.pspdfkit.framework;

import io.reactivex.processors.PublishProcessor;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

public class ResettableSubject<T> {
    private FlowableProcessor<T> subject = PublishProcessor.<T>create().toSerialized();

    public Flowable<T> toFlowable() {
        Flowable<T> onBackpressureBuffer;
        synchronized (this) {
            // A terminated processor is replaced so that new subscribers still get events.
            if (this.subject.hasComplete() || this.subject.hasThrowable()) {
                this.subject = PublishProcessor.<T>create().toSerialized();
            }
            onBackpressureBuffer = this.subject.onBackpressureBuffer();
        }
        return onBackpressureBuffer;
    }

    public void emit(T t) {
        // Goes to whichever processor is current without locking, and a publish processor drops
        // values sent before anyone subscribes.
        this.subject.onNext(t);
    }
}
