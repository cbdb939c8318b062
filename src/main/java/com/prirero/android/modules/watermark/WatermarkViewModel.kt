/*
 * Decides on each call whether the test-event watermark shows, using the event it was built with
 * and that event user's e-mail.
 */
package com.prirero.android.modules.watermark

import com.prirero.android.domain.data.model.PrireRoEvent

class WatermarkViewModel(
    private val event: PrireRoEvent
) {

    // Users with this e-mail domain never see the test-event watermark
    private val emailDomain = "@company.example"

    enum class WatermarkState {
        VISIBLE,
        GONE
    }

    fun read(): WatermarkState =
        if(event.isTestEvent && !(event.user.email.endsWith(emailDomain))) {
            WatermarkState.VISIBLE
        } else {
            WatermarkState.GONE
        }

}
