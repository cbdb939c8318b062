package com.pspdfkit.framework

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationTool
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * With the free-text tool active, a quick tap on the page (released before the tap is confirmed)
 * is taken as a tap: the tool goes on to drop the other tools' pending text boxes.
 */
@RunWith(RobolectricTestRunner::class)
class FreeTextCreationToolTest {
    @Test
    fun quickTapIsAccepted() {
        val calls = mutableListOf<String>()
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AnnotationCreationController::class.java)) { _, m, _ ->
            calls.add(m.name)
            when (m.name) {
                "getContext" -> RuntimeEnvironment.getApplication()
                "getToolHandlers" -> emptyList<AnnotationToolHandler>()
                else -> null
            }
        } as AnnotationCreationController
        val tool = FreeTextCreationTool(host, AnnotationTool.FREETEXT, AnnotationToolVariant.write())

        val time = SystemClock.uptimeMillis()
        tool.handleTouch(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        tool.handleTouch(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 50f, 50f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(calls.contains("getToolHandlers"))
    }
}
