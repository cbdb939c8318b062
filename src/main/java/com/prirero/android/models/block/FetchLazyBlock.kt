package com.prirero.android.models.block

import core.DataRepository as RemoteDataSource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn

/**
 * Ignores [cause] and emits the first block decoded from the request built for [endpoint].
 */
suspend fun fetchLazyBlock(
  deserializer: RemoteDataSource,
  endpoint: String,
  bodyWithRequiredParams: Map<*, *>,
  values: FlowCollector<Any?>,
  cause: Throwable
) {
  // Only this hash reaches the stored-response query, not the params themselves; maps with equal entries give
  // the same hash.
  val paramsHash = bodyWithRequiredParams.hashCode()
  val appEid = if (deserializer.hasActiveEvent) deserializer.activeEvent.appEIDPID else ""
  val responseType = BlockTypeRef()
  val url = deserializer.observeResponse(endpoint, paramsHash, appEid)

  // response => source string => decoded block
  val blocks = TypeDecodingFlow(SourceStringFlow(url), responseType)
      .flowOn(deserializer.dispatcher)
  // Emits just the first decoded block.
  values.emit(blocks.first())
}
