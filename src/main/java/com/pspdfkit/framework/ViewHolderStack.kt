/*
 * Holds one value of type T that may arrive after callers ask for it. setValue stores the first
 * value and pushes it into a ReplaySubject of size 1, so callbacks registered before or after that
 * both receive it. asSingle and subscribeWithOptions subscribe to the subject on Schedulers.single
 * and deliver on the Android main thread, keeping subscriptions in a CompositeDisposable. reset
 * drops the value, disposes pending subscriptions and swaps in a fresh subject, so setValue can
 * take a new value afterwards.
 */
package com.pspdfkit.framework

import com.pspdfkit.utils.PdfLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.maybe.MaybeObserveOn
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.subjects.ReplaySubject
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.observers.DisposableMaybeObserver

internal class ViewHolderStack<T : Any> {
    private var subject: ReplaySubject<T> = ReplaySubject.create(1)
    private val scheduler = Schedulers.single()
    private var errorHandler: Consumer<Throwable>? = null
    private var disposables = CompositeDisposable()
    private var lazyObject: T? = null

    /**
     * Only can be called when the lazy object is a subtype of T.
     */
    fun <S : T> setValue(value: S) {
        // Only the first value after construction or reset is kept; later calls are ignored.
        if (lazyObject != null) {
            return
        }
        lazyObject = value
        if (!subject.hasComplete()) {
            // onNext followed by onComplete lets both waiting and later subscribers take the
            // replayed value and finish.
            subject.onNext(value)
            subject.onComplete()
        }
    }

    fun getLazyObject(): T? = lazyObject

    /**
     * Creates a Single that serves a delayed/pending lazy value.
     */
    fun asSingle(): Single<T> {
        val lazyObject = this.lazyObject
        // With a value already set, the Single emits it directly on the subscribing thread,
        // without any scheduler hops.
        return if (lazyObject != null) {
            Single.just(lazyObject)
        } else {
            // firstOrError fails with NoSuchElementException if the subject completes empty, which
            // happens when reset runs before any value was set.
            val firstValue: Single<T> = subject.firstOrError()
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribedSingle = SingleSubscribeOn(firstValue, scheduler)
            val subscribeHook = RxJavaPlugins.getOnSingleAssembly()
            val subscribed: Single<T> = if (subscribeHook != null) {
                RxJavaPlugins.onAssembly(subscribedSingle)
            } else {
                subscribedSingle
            }
            val mainThread = AndroidSchedulers.mainThread()
            ObjectHelper.requireNonNull(mainThread, "scheduler is null")
            // The value is delivered on the main thread, after the subscription itself was made on
            // Schedulers.single.
            val observedSingle = SingleObserveOn(subscribed, mainThread)
            val observeHook = RxJavaPlugins.getOnSingleAssembly()
            if (observeHook != null) {
                RxJavaPlugins.onAssembly(observedSingle)
            } else {
                observedSingle
            }
        }
    }

    /**
     * @return wrapped lazy object
     */
    val requireValue: T
        get() {
            // Throws through checkState when no value is set, for example before setValue or after
            // reset.
            checkState(lazyObject != null, "lazy object was null")
            return lazyObject!!
        }

    /**
     * Checks whether there is lazy object value set.
     *
     * @return true if lazy object is not null
     */
    val isValueSet: Boolean
        get() = lazyObject != null

    /**
     * Subscribes to lazy object's value. If [setValue] was already called, the function
     * will be called immediately.
     *
     * @param function to apply with lazy object as the parameter
     */
    fun subscribe(function: ValueCallback2<T>) {
        subscribeWithOptions(function, false)
    }

    fun subscribeWithOptions(function: ValueCallback2<T>, alwaysAsync: Boolean) {
        val handler = errorHandler
        // The callback runs synchronously only when a value exists, async was not forced, no
        // observer is still subscribed to the subject and the caller is on the main thread, so it
        // does not run ahead of callbacks still queued.
        if (lazyObject != null && !alwaysAsync && !subject.hasObservers() && ThreadUtils.isMainThread()) {
            function.apply(lazyObject!!)
        } else {
            // firstElement completes empty instead of failing when reset completes the subject
            // without a value, which lands in the no-op onComplete below.
            val firstValue: Maybe<T> = subject.firstElement()
            ObjectHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribedMaybe = MaybeSubscribeOn(firstValue, scheduler)
            val subscribeHook = RxJavaPlugins.getOnMaybeAssembly()
            val subscribed: Maybe<T> = if (subscribeHook != null) {
                RxJavaPlugins.onAssembly(subscribedMaybe)
            } else {
                subscribedMaybe
            }
            val mainThread = AndroidSchedulers.mainThread()
            ObjectHelper.requireNonNull(mainThread, "scheduler is null")
            val observedMaybe = MaybeObserveOn(subscribed, mainThread)
            val observeHook = RxJavaPlugins.getOnMaybeAssembly()
            val observed: Maybe<T> = if (observeHook != null) {
                RxJavaPlugins.onAssembly(observedMaybe)
            } else {
                observedMaybe
            }
            // Added to disposables so that reset can cancel callbacks that have not fired yet.
            disposables
                .add(observed
                    .subscribeWith(ErrorHandlingObserver(function, handler)))
        }
    }

    fun reset() {
        lazyObject = null
        // clear disposes pending subscriptions; the old subject is completed so any remaining
        // subscriber finishes, then a new empty subject accepts the next setValue.
        disposables.clear()
        subject.onComplete()
        subject = ReplaySubject.create(1)
    }

    /**
     * Callback used in [subscribe].
     *
     * @param <T> Type of the lazy object.
     */
    interface ValueCallback2<T> {
        /**
         * Apply function on the lazy object.
         *
         * @param lazyObject to apply function on
         */
        fun apply(lazyObject: T)
    }

    class ErrorHandlingObserver<T : Any>(
        private val valueCallback: ValueCallback2<T>,
        private val handler: Consumer<Throwable>?
    ) : DisposableMaybeObserver<T>() {
        override fun onComplete() {
            // NOOP
        }

        /**
         * Errors thrown by the callback go to the handler if there is one; a handler that itself
         * throws is logged unless the error is fatal, and without a handler the original error is
         * rethrown.
         */
        override fun onSuccess(t: T) {
            try {
                valueCallback.apply(t)
            } catch (throwable: Throwable) {
                if (handler != null) {
                    try {
                        handler.accept(throwable)
                    } catch (throwable1: Throwable) {
                        Exceptions.throwIfFatal(throwable1)
                        PdfLog.w(
                            "PSPDFKit",
                            throwable1,
                            "Custom error handler illegally threw unhandled exception."
                        )
                    }
                } else {
                    throw throwable
                }
            }
        }

        /**
         * Upstream errors are only logged and never reach the callback or the handler.
         */
        override fun onError(throwable: Throwable) {
            PdfLog.e("PSPDFKit", throwable, throwable.message)
        }

    }
}
