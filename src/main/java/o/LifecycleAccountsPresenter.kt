/*
 * The default data source is a network one, so callers need pass only the lifecycle owner. The
 * request goes to ApiClient's token-revoke URL, wrapped in a RemoteUrlLoader.
 */
package o

import androidx.lifecycle.LifecycleOwner
import com.prirero.android.activation.account.AccountDataSource
import com.prirero.android.activation.account.AccountNetworkDataSource
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.result.NetworkResult
import network.RemoteUrlLoader

/**
 * Revokes an account's invitation token on the platform; the answer reaches the listener while
 * the owner is active.
 */
class LifecycleAccountsPresenter(
    private val owner: LifecycleOwner,
    private val dataSource: AccountDataSource = AccountNetworkDataSource()
) : AccountsContract.AccountsPresenter {

    override fun revoke(account: DBAccount, listener: AccountsContract.RevokeInvitationListener) {
        // A missing access token is sent as an empty string rather than skipping the request. Only
        // Success and Error reach the listener; any other result is ignored.
        dataSource.revokeTokenInvitation(RemoteUrlLoader(ApiClient.tokenRevoke()), account.accessToken.orEmpty())
            .observe(owner) { result ->
                when (result) {
                    is NetworkResult.Success -> listener.onRevokeSuccess()
                    is NetworkResult.Error -> listener.onRevokeError(result.httpCode)
                    else -> Unit
                }
            }
    }
}
