package com.prirero.android.fragments

import o.Injection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A web page with a model id listens on that model's video-call channel for breakout signals. */
@RunWith(RobolectricTestRunner::class)
class WebViewBreakoutSignalTest {
    @Test
    fun modelIdRegistersTheBreakoutListener() {
        WebViewNavFragment().registerWebSocket("m1")
        assertEquals(1, Injection.webSocketManager().listeners["videoCalls/schedule/m1"]?.size)
    }
}
