package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.Injector

open class FlushReplicationsFunction: PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        with(Injector.replication()) {
            // Flushes only when pending is known to be false; a null value also skips the flush.
            if (pending.value == false) flush()
        }
    }
}
