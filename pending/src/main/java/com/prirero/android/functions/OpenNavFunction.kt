package com.prirero.android.functions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavDocCache
import shared.NavDocArgs

/**
 * `prirero://opennav`: opens one of the active event's nav docs on top of the current screen. The
 * parameters name the doc by "_id" (or "nav_id") and may override its fields.
 */
open class OpenNavFunction : UIPrireRoFunction() {

    override fun execute(fragment: Fragment) {
        val params = parameters ?: return
        val raw = HashMap<String, Any?>()
        ((params["_id"] ?: params["nav_id"]) as? String)?.let { id ->
            NavDocCache.instance.readAll()[id]?.let { raw.putAll(it) }
        }
        raw.putAll(params)
        val navDoc = ObjectMapperFactory.getObjectMapper().convertValue(raw, NavDoc::class.java)
        val args = NavDocArgs.toBundle(navDoc, navDoc.isFullscreen, true)
        addTopFragment(fragment, object : NavDirections {
            override fun getActionId(): Int = navDoc.navType.fragmentDestination

            override fun getArguments(): Bundle = args
        })
    }
}
