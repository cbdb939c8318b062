/*
 * Decides what the policy dialog shows and how its links behave, based on connectivity and device
 * language. It is built with the view, the fragment arguments (title, HTML text, base URL) and a
 * cached-document store manager. policyViewCreated loads the document online from the base URL, or
 * offline from the passed text or the cached HTML. It also sets the title and picks the cached PDF
 * link for the device language. That chosen link decides the share icon's visibility and is reused
 * later when sharing, so shareMenuItemClicked depends on policyViewCreated having run first.
 */
package com.prirero.android.legalrequirements.policy

import android.os.Bundle
import android.os.Environment

import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink

import java.io.File
import java.util.Locale

import app.MainApplication as PrireRoApplication
import common.ServiceLocator
import common.SystemInfo
import core.ConnectionState as NetworkStatus
import o.Injection

class PolicyPresenterImpl(val view: PolicyContract.PolicyView,
                          bundleArgs: Bundle?,
                          private val cachedStoreManager: CachedLegalDocumentsStoreManager = Injection.cachedStoreManagerAccessor()
) : PolicyContract.PolicyPresenter {

    private var title: String = ""
    private var text: String = ""
    private var baseUrl: String = ""

    /**
     * Shared state between hideOrShowPdfSharingMenuItem and shareCachedPdfFile; null when no
     * cached link matches the device language.
     */
    private var cachedLegalPdfLink: CachedLegalPdfLink? = null

    init {
        // Absent keys fall back to empty strings, so the fields are never null.
        bundleArgs?.let {
            title = bundleArgs.getString(TITLE_POLICY_ARG, "")
            text = bundleArgs.getString(TEXT_POLICY_ARG, "")
            baseUrl = bundleArgs.getString(BASE_URL_POLICY_ARG, "")
        }
    }

    override fun policyViewCreated() {
        loadBaseUrl()

        view.showToolbarTitle(title)

        hideOrShowPdfSharingMenuItem()
    }

    private fun isDeviceOffline() = !NetworkStatus.isConnected()

    /**
     * Offline, a non-empty text argument is loaded directly under baseUrl, and an empty one
     * triggers a cache lookup keyed by baseUrl. Online, the text is ignored and the URL is loaded.
     */
    fun loadBaseUrl() {
        if (isDeviceOffline()) {
            if (text.isEmpty())
                openCachedLegalDocument(baseUrl)
            else
                view.loadUrlWithData(baseUrl, text)
        } else
            view.loadUrl(baseUrl)
    }

    fun hideOrShowPdfSharingMenuItem() {
        initCachedLegalPdfEventually(cachedStoreManager.getPdfLinks(getBrandingName()))
        if (cachedLegalPdfLink != null)
            view.showPdfSharingIcon()
        else
            view.hidePdfSharingIcon()
    }

    /**
     * Picks the cached PDF link matching the device language, or none.
     */
    fun initCachedLegalPdfEventually(cachedLegalPdfArray: Array<CachedLegalPdfLink>) {
        // Exact match on the ISO 639 code: a device reporting "de" only matches a link whose
        // language is "de". Unlike the HTML lookup, there is no English fallback here.
        val deviceLanguage: String = getSystemDefaultLanguage()

        cachedLegalPdfLink = cachedLegalPdfArray
                .firstOrNull { it.language == deviceLanguage }
    }

    fun getBrandingName() = PrireRoApplication.instance.branding()

    override fun onOverrideUrlLoading(url: String): Boolean {
        // Offline, every navigation is replaced by the cached copy or an alert. Online, a PDF link
        // opens a Custom Tab instead of loading in the WebView.
        return if (isDeviceOffline()) {
            openCachedLegalDocument(url)
            true /* prevent WebView from opening the URL */
        } else {
            // Suffix test only: a URL carrying a query after ".pdf", such as "terms.pdf?v=2", does
            // not match and loads in the WebView.
            if (isPdfLink(url)) {
                view.loadUrlInCustomTabs(url)
                true
            } else false
        }
    }

    fun openCachedLegalDocument(baseUrl: String?) {
        // The second component of the lookup result is used as the list of cached entries for that
        // URL.
        val listOfCachedLegalDocumentData = cachedStoreManager
                .getHtmlDocument(baseUrl!!)
                .component2()

        // Guarantees that getHtmlContentDependingFromDeviceLanguage finds an entry. For example, a
        // "fr" device with cached "en" and "de" copies passes this check, and the English copy is
        // then shown.
        if (listOfCachedLegalDocumentData.any { it.language == getSystemDefaultLanguage() || it.language == Locale.US.language }) {
                val htmlContentForLanguage = getHtmlContentDependingFromDeviceLanguage(
                        getSystemDefaultLanguage(),
                        listOfCachedLegalDocumentData
                )
                view.loadUrlWithData(baseUrl, htmlContentForLanguage)
        } else {
            val i18n = ServiceLocator.translator()
            view.showOfflineAlertDialog(
                    i18n.translate(ALERT_DIALOG_TITLE_I18N_KEY),
                    i18n.translate(ALERT_DIALOG_MESSAGE_I18N_KEY),
                    i18n.translate(ALERT_DIALOG_OK_I18N_KEY)
            )
        }
    }

    /**
     * Throws NoSuchElementException when neither the selected language nor "en" is present, so
     * callers must check first, as openCachedLegalDocument does.
     */
    fun getHtmlContentDependingFromDeviceLanguage(selectedLanguage: String,
                                                  cachedLegalDocumentDataList: List<CachedLegalDocumentData>
    ): String {
        val filteredForDeviceLanguage = cachedLegalDocumentDataList
                .filter { it.language == selectedLanguage }
        val documentsDataList = if (filteredForDeviceLanguage.isNotEmpty())
            filteredForDeviceLanguage
        else {
            /**
             * We are here if there is no legal document for user's phone language,
             *   in that case the default document to be displayed will be the english one (us)
             */
            cachedLegalDocumentDataList
                    .filter {
                        it.language == Locale.US.language
                    }
        }

        // When several entries share a language, the first in list order wins.
        return documentsDataList
                .first()
                .htmlContent
    }

    fun isPdfLink(url: String): Boolean =
            url.endsWith(PDF_FILE_EXT)

    override fun shareMenuItemClicked() {
        shareCachedPdfFile()
    }

    fun shareCachedPdfFile() {
        val cachedLegalPdfArrrayLidFilter = cachedLegalPdfLink
        if (cachedLegalPdfArrrayLidFilter == null) return
        // The file name comes from the legal requirements manager for the chosen link, and the
        // file is looked up in the directory returned by getCacheDir.
        val nameFile: String = Injection.legalRequirementsManagerAccessor().generatePdfName(cachedLegalPdfArrrayLidFilter)
        val cachedLegalDocumentFile = File(getCacheDir(), nameFile)
        // If the file is not on disk, the click does nothing and the user sees no message.
        if (cachedLegalDocumentFile.exists())
            view.sharePdfFile(cachedLegalDocumentFile)
    }

    fun getCacheDir(): File {
        val context = PrireRoApplication.instance.applicationContext
        // Uses the external cache directory while external storage is mounted, and the internal
        // cache directory otherwise.
        return if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            context.externalCacheDir!!
        else context.cacheDir
    }

    fun getSystemDefaultLanguage(): String = SystemInfo.getSystemIso639Language()

    companion object {
        // Argument keys that callers must use when building the dialog's bundle.
        const val TITLE_POLICY_ARG = "title_policy_arg"
        const val TEXT_POLICY_ARG = "text_policy_arg"
        const val BASE_URL_POLICY_ARG = "url_policy_arg"

        // Translation keys for the alert shown offline when no cached copy exists in the device
        // language or in English.
        const val ALERT_DIALOG_TITLE_I18N_KEY = "general.legal_document_load_error.title"
        const val ALERT_DIALOG_MESSAGE_I18N_KEY = "general.legal_document_load_error.body"
        const val ALERT_DIALOG_OK_I18N_KEY = "general.ok"

        const val PDF_FILE_EXT = ".pdf"
    }

}
