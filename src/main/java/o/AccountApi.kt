package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource

/** The account requests (exists, sign-in, sign-up) of the account login's pages: the account data model over the network. */
object AccountApi {
    val service by lazy { AccountDataModel(AccountNetworkDataSource()) }
}
