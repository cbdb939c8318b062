package com.prirero.android.fragments.sync.data

/**
 * Flags passed along when starting a sync: whether the event was opened from the event list
 * and whether it is activated from an invitation.
 */
object SyncParams {

    /**
     * Process-wide flags keep their last value across syncs until set again; the setters return
     * this so calls can be chained.
     */
    private var openFromEventListFlag: Boolean = false
    private var invitationFlag: Boolean = false

    fun openedFromEventList(isOpenFromEventList: Boolean): SyncParams {
        this.openFromEventListFlag = isOpenFromEventList
        return this
    }

    fun isAnInvitation(isInvitation: Boolean): SyncParams {
        this.invitationFlag = isInvitation
        return this
    }

    val isOpenedFromTheEventList: Boolean
        get() = this.openFromEventListFlag

    val isInvitation: Boolean
        get() = this.invitationFlag
}
