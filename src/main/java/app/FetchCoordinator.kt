package app

import o.LiveStreamRepository
import o.RequestManager

/** What the URL fetches (AccessUrlFetch, audioUrlFetch, WriteUrlFetch) run their requests on. */
typealias FetchCoordinator = RequestManager

val RequestManager.fetcher: LiveStreamRepository get() = client
