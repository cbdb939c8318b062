package com.prirero.android.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockInfo
import o.ApiClient
import kotlinx.coroutines.flow.Flow as ValueFlow
import kotlinx.coroutines.flow.FlowCollector as ValueFlowCollector

class BlocksListNavFragment {
    /**
     * Subclassing TypeReference keeps the full generic type List<BlockInfo<*, *>> at runtime,
     * which Jackson needs to build the element type despite erasure.
     */
    class BlockListTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockInfoListTypeReference : TypeReference<List<BlockInfo<*, *>>>()

    // Decodes each JSON string of the upstream flow into a list of blocks.
    class BlockListFlow(private val flow: ValueFlow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : ValueFlow<List<BlockInfo<*, *>>> {
        /**
         * Each collect call collects the upstream flow again, and nothing is cached between
         * collectors.
         */
        override suspend fun collect(values: ValueFlowCollector<List<BlockInfo<*, *>>>) {
            flow.collect(object : ValueFlowCollector<String> {
                override suspend fun emit(value: String) {
                    // A string that is not a JSON array of blocks makes readValue throw, which
                    // leaves collect and ends the flow.
                    val blocks: List<BlockInfo<*, *>> =
                        ApiClient.objectMapper()
                            .readValue(value, typeReference)
                    // The next upstream string is decoded only after this emit returns, so lists
                    // arrive in upstream order.
                    values.emit(blocks)
                }
            })
        }
    }

    class BlocksTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockInfosTypeReference : TypeReference<List<BlockInfo<*, *>>>()
    class BlockListType : TypeReference<List<BlockInfo<*, *>>>()
    class Support {
        class BlockInfoListType : TypeReference<List<BlockInfo<*, *>>>()

        // Decodes each JSON string of the upstream flow into a list of blocks.
        class DecodedBlocksFlow(private val flow: ValueFlow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : ValueFlow<List<BlockInfo<*, *>>> {
            override suspend fun collect(values: ValueFlowCollector<List<BlockInfo<*, *>>>) {
                flow.collect(object : ValueFlowCollector<String> {
                    override suspend fun emit(value: String) {
                        val blocks: List<BlockInfo<*, *>> =
                            ApiClient.objectMapper()
                                .readValue(value, typeReference)
                        values.emit(blocks)
                    }
                })
            }
        }

        // Decodes each JSON string of the upstream flow into a list of blocks.
        class ParsedBlocksFlow(private val flow: ValueFlow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : ValueFlow<List<BlockInfo<*, *>>> {
            override suspend fun collect(values: ValueFlowCollector<List<BlockInfo<*, *>>>) {
                flow.collect(object : ValueFlowCollector<String> {
                    override suspend fun emit(value: String) {
                        val blocks: List<BlockInfo<*, *>> =
                            ApiClient.objectMapper()
                                .readValue(value, typeReference)
                        values.emit(blocks)
                    }
                })
            }
        }

        // Shows the view when a showing animation starts, hides it when a hiding one ends.
        class TextVisibilityListener(private val visible: Boolean, private val view: TextView) : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Showing at the start keeps the view on screen for the whole showing animation.
                if (visible) {
                    view.setVisibility(View.VISIBLE)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Hiding waits for the end so the hiding animation stays visible until it
                // finishes.
                if (!visible) {
                    view.setVisibility(View.GONE)
                    // Drops the click listener so the hidden view no longer holds it.
                    view.setOnClickListener(null)
                }
            }
        }

    }

    // Decodes each JSON string of the upstream flow into a list of blocks.
    class BlockInfoListFlow(private val flow: ValueFlow<String>, private val typeReference: TypeReference<List<BlockInfo<*, *>>>) : ValueFlow<List<BlockInfo<*, *>>> {
        override suspend fun collect(values: ValueFlowCollector<List<BlockInfo<*, *>>>) {
            flow.collect(object : ValueFlowCollector<String> {
                override suspend fun emit(value: String) {
                    val blocks: List<BlockInfo<*, *>> =
                        ApiClient.objectMapper()
                            .readValue(value, typeReference)
                    values.emit(blocks)
                }
            })
        }
    }
}
