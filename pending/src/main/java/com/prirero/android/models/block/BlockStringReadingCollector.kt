package com.prirero.android.models.block

import com.fasterxml.jackson.core.type.TypeReference
import shared.ApiClient
import shared.Collector

class BlockStringReadingCollector(
    private val collector: Collector<List<BlockInfo<*, *>>>,
    private val typeRef: TypeReference<List<BlockInfo<*, *>>>,
) : Collector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-String value throws ClassCastException here.
        val text = value as String
        // Invalid JSON makes readValue throw and skips the emit.
        val blockList: List<BlockInfo<*, *>> = ApiClient.Json.read().readValue(text, typeRef)
        collector.emit(blockList)
    }
}
