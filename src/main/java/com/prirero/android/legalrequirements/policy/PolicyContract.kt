/*
 * PolicyView lists what the presenter can make the dialog do, from loading a URL or inline HTML to
 * sharing a PDF file; PolicyPresenter takes the dialog's creation and its user events.
 */
package com.prirero.android.legalrequirements.policy

import java.io.File

/** The legal document dialog and the presenter that decides what it loads. */
interface PolicyContract {

    interface PolicyView {
        fun loadUrlInCustomTabs(url: String)
        fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String)
        /**
         * The Boolean lets the caller know whether a previous page was shown.
         */
        fun showPreviousWebPageIfPossible(): Boolean
        fun loadUrlWithData(baseUrl: String, data: String)
        fun loadUrl(baseUrl: String)
        fun showToolbarTitle(title: String)
        fun showPdfSharingIcon()
        fun hidePdfSharingIcon()
        fun sharePdfFile(pdfFile: File)
    }

    interface PolicyPresenter {
        fun policyViewCreated()
        fun onOverrideUrlLoading(url: String): Boolean
        fun shareMenuItemClicked()
    }
}
