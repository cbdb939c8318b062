package o

import com.prirero.android.domain.db.dto.DBAccount

/** Revoking the invitation tokens of the stored accounts, as logout does it. */
interface AccountsContract {

    interface AccountsPresenter {
        fun revoke(account: DBAccount, listener: RevokeInvitationListener)
    }

    interface RevokeInvitationListener {
        fun onRevokeSuccess()

        /** errorCode is the HTTP status, null when no response came. */
        fun onRevokeError(errorCode: Int?)
    }
}
