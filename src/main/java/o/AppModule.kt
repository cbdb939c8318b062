package o

import com.prirero.android.activation.account.AccountDataModel
import com.prirero.android.activation.account.AccountNetworkDataSource

/** The account login's services: its account repository is the account data model over the network. */
class AppModule private constructor() {
    private val accountRepository by lazy { AccountDataModel(AccountNetworkDataSource()) }

    fun provideAccountRepository(): AccountDataModel<AccountNetworkDataSource> = accountRepository

    companion object {
        private val instance = AppModule()

        @JvmStatic
        fun instance(): AppModule = instance
    }
}
