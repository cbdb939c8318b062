package com.prirero.android.functions

import androidx.fragment.app.Fragment
import o.Injection as Injector

open class FlushReplicationsFunction: PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        with(Injector.syncManager()) {
            // Starts a sync only when none is known to be running; a null value also skips it.
            if (isSyncing.value == false) startSync()
        }
    }
}
