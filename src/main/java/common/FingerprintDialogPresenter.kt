package common

import o.FingerprintDialogContract

/**
 * The event lock fingerprint dialog's presenter: hands the dialog the crypto object that the
 * sensor authenticates. Without one (no key could be made) the dialog shows but doesn't listen.
 */
class FingerprintDialogPresenter(view: FingerprintDialogContract.AuthCallbacks) : FingerprintDialogContract.Listener {
    init {
        Fingerprints.cryptoObject()?.let { view.setCryptoObject(it) }
    }
}
