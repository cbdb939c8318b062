package com.prirero.android.models.block

import common.FlowUtils
import common.RemoteDataSource
import common.ValueSink

/**
 * Ignores [cause] and emits the first block decoded from the request built for [endpoint].
 */
suspend fun fetchLazyBlock(
  deserializer: RemoteDataSource,
  endpoint: String,
  bodyWithRequiredParams: Map<*, *>,
  values: ValueSink<Any?>,
  cause: Throwable
) {
  // Only this hash reaches buildRequest, not the params themselves; maps with equal entries give
  // the same hash.
  val paramsHash = bodyWithRequiredParams.hashCode()
  val appEid = if (deserializer.hasAppEid()) deserializer.config().appEIDPID else ""
  val responseType = BlockTypeRef()
  val url = FlowUtils.asFlow(deserializer.api().requests().buildRequest(endpoint, paramsHash, appEid))

  // response => source string => decoded block
  val blocks = FlowUtils.flowOn(
      TypeDecodingFlow(SourceStringFlow(url), responseType),
      deserializer.dispatcher())
  // Emits just the first decoded block.
  values.emit(FlowUtils.first(blocks))
}
