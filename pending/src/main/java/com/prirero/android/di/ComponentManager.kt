package com.prirero.android.di

import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import o.AppLockStatus
import app.EventRepository
import core.CleanupCallback
import app.BrandingManager as ConfigLoader
import o.ComponentListener
import o.ConnectivityReceiver
import app.LiveStreamSessions as ControllerStore
import o.Injection
import core.Preferences
import core.SerializerFactory
import app.AppContextStore
import core.SyncManager
import o.WebSocketManager

/**
 * Ties component setup to ON_START and teardown to ON_STOP. Each receiver or observer registered
 * at start is removed at stop, so the two methods must stay paired.
 */
class ComponentManager private constructor(
    private val appScriptsExecutor: AppScriptsExecutor,
    private val repository: EventRepository,
    private val syncManager: SyncManager,
    private val webSocketManager: WebSocketManager
) : LifecycleObserver {

    constructor() : this(
        Injection.appScriptsExecutor,
        Injection.repository(),
        Injection.syncManager(),
        Injection.webSocketManager()
    )

    /**
     * Registered with observeForever, which has no lifecycle owner, so it stays active until
     * teardownComponents removes it.
     */
    private val observer: Observer<Boolean> = ComponentListener(this)

    private val connectivityReceiver = ConnectivityReceiver(object : ConnectivityReceiver.ConnectivityListener() {
        override fun onConnected() {
            // The socket is marked active only if connect produced a socket. With no socket,
            // isActive stays unchanged.
            webSocketManager.connect(null)
            if (webSocketManager.webSocket != null) {
                webSocketManager.pendingReconnect = true
            }
        }

        override fun onDisconnected() {}

        override fun onConnectionUpdated() {}

        override fun onNameChanged(ipAddress: String) {
            RenderValues.putValue("ip_address", ipAddress)
        }

    })

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun setupComponents() {
        //register connectivity receiver.
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        AppContextStore.getInstance().context.registerReceiver(connectivityReceiver, filter)

        if (repository.scriptsCache != null) {
            SerializerFactory.getInstance().addCallback(CleanupCallback())
        }

        repository.loading.observeForever(observer)

        //auto start sync if we aren't already syncing
        if (syncManager.isSyncing.value == false) {
            syncManager.startSync()
        }

        ConfigLoader.loadBranding()

        //connect to socket
        webSocketManager.connect(null)
        if (webSocketManager.webSocket != null) {
            webSocketManager.pendingReconnect = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun teardownComponents() {
        // This must match the registerReceiver call in setupComponents. Unregistering a receiver
        // that was never registered throws.
        AppContextStore.getInstance().context.unregisterReceiver(connectivityReceiver)

        repository.loading.removeObserver(observer)

        // release the root controller and every registered controller
        val store = ControllerStore.getInstance()
        store.rootController.apply {
            session = null
            isActive = false
            isReleased = true
            listener = null
            owner.viewModelStore
        }
        for (controller in store.controllersMap.values) {
            controller.apply {
                session = null
                isActive = false
                isReleased = true
                listener = null
                owner.viewModelStore
            }
        }

        // cancel any pending sync
        syncManager.job?.cancel()

        AppLockStatus.Holder.getInstance().apply {
            Preferences.store("appLockTime")
            enabled = false
        }

        if (repository.scriptsCache != null) {
            SerializerFactory.getInstance().addCallback(CleanupCallback())
        }

        SerializerFactory.getInstance().apply {
            subscriptions.clear()
            socket = null
        }

        // unregister from all signals and close the socket
        webSocketManager.run {
            // Unregister messages go out before close, because a closed socket can no longer send.
            // With a null socket, nothing is sent and nothing is closed. Code 1000 is the
            // WebSocket normal-closure code.
            listeners.keys.forEach { s -> webSocket?.send(UnregisterFromSignalMessage(s).toString()) }
            webSocket?.close(1000, "going in background!")
        }

        //run OnHide app scripts
        appScriptsExecutor.executeOnHideAppScripts()

        // run the pending operations until one of them returns false, then drop them all
        SerializerFactory.getInstance().apply {
            var proceed = true
            for (operation in pendingOperations) {
                // && short-circuits, so after the first false no later operation runs. For
                // example, with results [true, false, x], x never executes. The list is cleared
                // either way.
                proceed = proceed && operation.execute()
            }
            pendingOperations.clear()
        }
    }

    companion object {
        /**
         * Gives outside callers access to the private appScriptsExecutor so they can run the
         * OnShow scripts.
         */
        @JvmStatic
        fun showAppScripts(componentManager: ComponentManager) {
            componentManager.appScriptsExecutor.executeOnShowAppScripts()
        }
    }
}
