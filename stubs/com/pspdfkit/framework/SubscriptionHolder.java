package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import shared.ListenerSupport;

/**
 * Stand-in for the PDF library's internals (not served): a part that holds its subscriptions and
 * listeners, which its lambdas (DisposeAllLambda, NotifyListenersAction, ReadListenersAction) read
 * through the static accessors.
 */
public class SubscriptionHolder {
    private final List<Disposable> subscriptions = new ArrayList<>();
    private final List<ListenerSupport.Listener> listeners = new ArrayList<>();

    public static List<Disposable> getSubscriptions(SubscriptionHolder owner) {
        return owner.subscriptions;
    }

    public static List<ListenerSupport.Listener> getListeners(SubscriptionHolder owner) {
        return owner.listeners;
    }
}
