/*
 * Holds one bottom navigation entry read from JSON and keeps its badge up to date. When initBadge
 * finds a data source under the badge's "ds" key, it builds a SourceLoader, loads the badge once,
 * and registers a local broadcast receiver that reloads it on that source's reload triggers. Each
 * load runs on the application coroutine scope and reports to the listener along with position.
 * unregisterItemReload removes that receiver.
 */
package com.prirero.android.bottombar.data

import android.graphics.drawable.Drawable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ApplicationScope
import app.MainApplication
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import o.DelayableReloadHandler
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

data class BottomNavItem constructor(
  @JsonProperty("_id") val id: String = "",
  @JsonProperty("title") val title: String = "",
  @JsonProperty("img") val imgUrl: String = "",
  @JsonProperty("badge") val badgeNode: JsonNode? = null,
  @JsonProperty("actions") val actions: List<Map<String, Any>> = ArrayList()
) : Serializable {

  /**
   * Sent back with each badge update so the listener can tell which item it belongs to, so set it
   * before initBadge.
   */
  var position = 0

  private var ds: DataSource? = null
  private var drawable: Drawable? = null

  private var sourceLoader: SourceLoader? = null

  private var listener: OnBottomNavigationItemReload? = null

  /**
   * Reloads the badge whenever a broadcast that matches the data source's reload triggers arrives.
   */
  private val badgesReceiver: DelayableReloadHandler = object : DelayableReloadHandler() {
    override fun onReloadTriggered() {
      updateBadgeFromDs()
    }
  }

  fun getDs(): DataSource? {
    return ds
  }

  fun setDs(ds: DataSource?) {
    this.ds = ds
  }

  fun getDrawable(): Drawable? {
    return drawable
  }

  fun setDrawable(drawable: Drawable?) {
    this.drawable = drawable
  }

  private fun registerItemReload(triggers: ReloadTriggers) {
    val instance = LocalBroadcastManager.getInstance(MainApplication.instance)
    instance.registerReceiver(badgesReceiver, AppReloadFilter(triggers))
  }

  fun unregisterItemReload() {
    val instance = LocalBroadcastManager.getInstance(MainApplication.instance)
    instance.unregisterReceiver(badgesReceiver)
  }

  /**
   * Without a "ds" key under badge, nothing is stored or registered and the listener is never
   * called.
   */
  fun initBadge(listener: OnBottomNavigationItemReload) {
    if (badgeNode != null && badgeNode["ds"] != null) {
      this.listener = listener
      val dataSource = ObjectMapperFactory.getObjectMapper().convertValue(badgeNode.path("ds"), DataSource::class.java)
      ds = dataSource
      if (dataSource != null) {
        // The loader is keyed by this item's id.
        sourceLoader = SourceLoader.forDataSource(dataSource, id)
        updateBadgeFromDs()
        registerItemReload(dataSource.reloadTriggers)
      }
    }
  }

  // Loads the badge from the data source and passes it on to the listener.
  private fun updateBadgeFromDs() {
    ApplicationScope.scope.launch {
      // Takes only the first emitted badge, and a missing loader or empty flow skips the callback.
      val badgeFromFlow = sourceLoader?.load<Badge>()?.firstOrNull()
      if (badgeFromFlow != null) {
        listener?.reloadBadge(position, badgeFromFlow.badge, badgeFromFlow.displayEmptyBadge)
      }
    }
  }

  companion object {
    private const val serialVersionUID = 8035436846343222708L
  }

  interface OnBottomNavigationItemReload {
    fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
  }
}
