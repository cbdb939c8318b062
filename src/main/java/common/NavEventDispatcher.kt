package common

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.models.NavEvent
import com.prirero.android.utils.RenderValues
import core.TemplateRenderer

/**
 * Hands the nav events of one type (every type when null) on to the shell, which runs each rendered
 * target as a function on its current fragment (the EXECUTE_PRIRERO_FUNCTION broadcast).
 */
object NavEventDispatcher {
    const val ACTION_EXECUTE_FUNCTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"

    @JvmStatic
    fun dispatch(events: List<NavEvent?>?, type: NavEvent.NavEventType?, renderValues: RenderValues?, context: Context?) {
        if (events == null || context == null) return
        val broadcaster = LocalBroadcastManager.getInstance(context)
        for (event in events) {
            if (event == null || (type != null && event.type != type)) continue
            val intent = Intent(ACTION_EXECUTE_FUNCTION)
            intent.putExtra("target", TemplateRenderer.render(event.target, renderValues ?: RenderValues()))
            broadcaster.sendBroadcast(intent)
        }
    }
}
