/*
 * Keeps a set of providers and publishes the current list to RxJava subscribers. The callback
 * passed to ListenerList pushes a new ChangeSignal into a BehaviorProcessor that starts with one
 * signal. Every subscriber therefore gets a snapshot immediately and another each time that
 * callback fires. getProviders emits every provider, and getProvidersForPage keeps only those
 * covering one page. Subscription runs on the given scheduler, which is the computation scheduler
 * by default.
 */
package com.pspdfkit.framework;

import io.reactivex.Observable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import o.DrawableProvider;
import o.TypeProvider;

public class AnnotationProviderRegistry<T extends TypeProvider> {
    private final ListenerList<T> providers;
    /**
     * The signals carry no data and only trigger a new snapshot. The initial signal lets a new
     * subscriber map the current providers straight away.
     */
    private final BehaviorProcessor<ChangeSignal> stateProcessor;
    private final Scheduler scheduler;

    public AnnotationProviderRegistry() {
        this(Schedulers.computation());
    }

    private void onProvidersChanged(ListenerList listenerList) {
        this.stateProcessor.onNext(new ChangeSignal());
    }

    public void removeProvider(T provider) {
        MiscUtils.checkNotNull(provider, "provider");
        this.providers.remove(provider);
    }

    /**
     * Package-private, so a different scheduler can be supplied, for example to run subscriptions
     * synchronously.
     */
    AnnotationProviderRegistry(Scheduler scheduler) {
        this.stateProcessor = BehaviorProcessor.createDefault(new ChangeSignal());
        this.providers = new ListenerList<>(listenerList -> onProvidersChanged(listenerList));
        this.scheduler = scheduler;
    }

    private Function<ChangeSignal, List<T>> createAllProvidersMapper() {
        return signal -> listAllProviders(signal);
    }

    private Function<ChangeSignal, List<T>> createPageProvidersMapper(int pageIndex) {
        return signal -> listProvidersForPage(pageIndex, signal);
    }

    public void addProvider(T provider) {
        MiscUtils.checkNotNull(provider, "provider");
        this.providers.add(provider);
    }

    public Observable<List<T>> getProvidersForPage(int pageIndex) {
        return this.stateProcessor.toObservable().map(createPageProvidersMapper(pageIndex)).subscribeOn(this.scheduler);
    }

    public Observable<List<T>> getProviders() {
        return this.stateProcessor.toObservable().map(createAllProvidersMapper()).subscribeOn(this.scheduler);
    }

    private List listAllProviders(ChangeSignal signal) throws Exception {
        // The list is copied, so a list that has already been emitted does not change when
        // providers are added or removed later.
        return new ArrayList(this.providers.getAll());
    }

    private List listProvidersForPage(int pageIndex, ChangeSignal signal) throws Exception {
        ArrayList arrayList = new ArrayList();
        Iterator<T> it = this.providers.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            T next = it.next();
            Set<Integer> pages = next.getTypes();
            // A provider either covers every page or only the pages it lists.
            if (pages == DrawableProvider.TYPES || pages.contains(Integer.valueOf(pageIndex))) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
