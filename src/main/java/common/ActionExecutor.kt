package common

import android.content.Intent
import o.ScriptRunner
import java.util.HashMap

/**
 * Runs an action that a row or block gives as a map (a function and its arguments): the main
 * activity's function receiver reads it from "target_object" and runs it on the current screen.
 */
object ActionExecutor {
    @JvmStatic
    fun execute(action: HashMap<String, Any>) {
        val intent = Intent(ScriptRunner.ACTION_EXECUTE_FUNCTION)
        intent.putExtra("target_object", action)
        ServiceLocator.localBroadcastManager().sendBroadcast(intent)
    }
}
