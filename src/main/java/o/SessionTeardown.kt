/*
 * Tears down the current call: it clears listeners, unsubscribes every subscriber and unpublishes
 * the local publisher. It then tells the backend through an app script whether the user stopped or
 * left the call. Last, it resets the manager's call state and empties the subscriber and publisher
 * flows.
 */
package o

/**
 * SessionTeardown releases the session, its subscribers and its publisher.
 */
internal class SessionTeardown(
    private val manager: VideoCallManager,
) {

    suspend operator fun invoke() {
        manager.embeddedUrl = null

        // Returns from invoke when there is no session; embeddedUrl is already cleared by then.
        manager.session.also { session ->
            if (session == null) return
        }?.also { session ->
            manager.listeners.clear()
            manager.subscriberListeners.clear()

            session.apply {
                setSessionListener(null)

                manager.subscribers.value.forEach { subscriber ->
                    subscriber.onPause()
                    subscriber.setSubscriberListener(null)
                    unsubscribe(subscriber)
                }
                manager.subscriberInfo.value.clear()
                manager.subscriberList.clear()

                manager.publisherFlow.value?.also {
                    it.onPause()
                    unpublish(it)
                }

                val conversationId = manager.activeConversationId
                if (!conversationId.isNullOrEmpty()) {
                    val variables = mapOf("conversation_id" to (manager.activeConversationId ?: ""))
                    // Subscribers are unsubscribed above, but the flow is only emptied below, so
                    // this still tells whether others were in the call: stop the call when alone,
                    // part from it otherwise.
                    val scriptLocation = if (manager.subscribers.value.isEmpty()) {
                        "chats/stop-video-call"
                    } else {
                        "chats/part-video-call"
                    }
                    manager.appScriptsExecutor.executeAppScript(scriptLocation, variables)
                }

                manager.activeConversationId = null

                manager.session = null

                manager.subscribers.emit(emptyList())
                manager.publisher.emit(null)
            }
        }
    }

}
