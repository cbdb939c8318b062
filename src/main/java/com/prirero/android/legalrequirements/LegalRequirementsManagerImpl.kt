package com.prirero.android.legalrequirements

import android.content.SharedPreferences
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.legalrequirements.data.CachedLegalDocumentData
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalDocumentsContainer
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.data.LegalRequirements
import com.prirero.android.utils.ObjectMapperFactory
import app.AppContextStore
import app.MainApplication
import common.ServiceLocator
import core.ActiveEventHolder
import core.ApiConfig
import network.RemoteUrlLoader as HttpRequest
import o.AnalyticsEvent as TrackingEvent
import o.AnalyticsTracker
import o.LegalRequirementEvent as TrackingRequest
import o.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException
import java.util.Locale

/**
 * Leverage the legal requirement check logic
 * to the Legal model (ex: terms & conditions and privacy policy)
 *
 * E.g. all the request/response parsing for the legal requirements and legal documents.
 */
class LegalRequirementsManagerImpl(

    private val sharedPreferences: SharedPreferences = ServiceLocator.preferences(ENCRYPTED_SHARED_PREFERENCES),

    private val cachedStoreManager: CachedLegalDocumentsStoreManager

) : LegalRequirementsManager {

    /**
     * Callback methods are not assumed to run on the main thread. Every
     * LoadLegalRequirementsCallback call is posted through this handler, so callers always receive
     * it on the main looper.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * A fresh map is built on every access. That lets callers copy it and add If-None-Match
     * without changing the shared headers.
     */
    val headers: HashMap<String, String> get() {
        val headers = HashMap<String, String>()
        // Locale underscores become dashes for Accept-Language, for example "pt_BR" becomes
        // "pt-BR".
        headers["Accept-Language"] = localeDefaultWithDashInsteadOfUnderscore
        headers["platform"] = PLATFORM_HEADER
        return headers
    }

    /**
     * Method used to find when remote the Locale reference tag like "pt_BR" is returned as "pt-BR"
     * to be used in headers Accept-Language
     */
    val localeDefaultWithDashInsteadOfUnderscore: String
        get() = Locale.getDefault().toString().replace('_', '-')

    override fun getLegalRequirementsForBrand(
        brand: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ) {
        //Analytics
        val analytics = AnalyticsTracker.Instance.tracker
        val trackingRequest: TrackingEvent = TrackingRequest(callerClassName)
        // Tracking happens only when the Tracker allows this request and either no event is active
        // or the active event's user has doNotTrack off.
        if (AnalyticsTracker.isValid(trackingRequest) && (ActiveEventHolder.getInstance().activeEvent == null || !ActiveEventHolder.getInstance().activeEvent!!.user.doNotTrack)) {
            analytics.record(trackingRequest)
        }

        // An empty shortCode makes getLegalRequirementsUrl build the brand-only URL.
        makeLegalRequirementsRequest(brand, "", callback)
    }

    override fun getLegalRequirementsForBrandAndShortCode(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback,
        callerClassName: String
    ){
        //Analytics
        val analytics = AnalyticsTracker.Instance.tracker
        val trackingRequest: TrackingEvent = TrackingRequest(callerClassName)
        if (AnalyticsTracker.isValid(trackingRequest) && (ActiveEventHolder.getInstance().activeEvent == null || !ActiveEventHolder.getInstance().activeEvent!!.user.doNotTrack)) {
            analytics.record(trackingRequest)
        }

        makeLegalRequirementsRequest(brand, shortCode, callback)
    }

    /**
     * Make a request to the legal requirement service returning the requirements for the provided brand and optional short code
     *
     * *@param brand the brand used
     * *@param short_code event's short code used
     * *
     * @param callback the callback with the success and fail response
     */
    fun makeLegalRequirementsRequest(
        brand: String,
        shortCode: String,
        callback: LegalRequirementsManager.LoadLegalRequirementsCallback
    ) {
        val legalRequirementsUrl = getLegalRequirementsUrl(brand, shortCode)

        val request = HttpRequest(legalRequirementsUrl, headers)
        try {
            // null means no extra interceptor headers, unlike the document and event-list
            // requests.
            request.enqueue(null,object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    mainHandler.post{ callback.onDownloadFailed(e) }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageResponseErrorCode(response, callback)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }

    }

    /**
     * @return
     * the full legal requirements url to call
     * NOTE:
     * The url is built as follows:
     * - without shortcode
     * <base url>legal/requirements/brand
     * - with shortcode
     * <base url>legal/requirements/brand/shortcode
     */
    fun getLegalRequirementsUrl(brand: String, shortCode: String): String {
        // An empty shortCode selects the brand-only path. For example, brand "acme" with shortCode
        // "x1" gives base + "legal/requirements/acme/x1", and with "" gives base +
        // "legal/requirements/acme".
        return if (shortCode.isEmpty()) {
            ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand
        } else ApiConfig.baseUrl() + LEGAL_REQUIREMENTS_SERVICES_URL + brand + "/" + shortCode
    }

    private fun manageResponseErrorCode(response: Response,
                                        callback: LegalRequirementsManager.LoadLegalRequirementsCallback) {
        // A 200 whose list is empty is reported as missing, just like a 404. Parsing failures also
        // come back as an empty list, so an unreadable 200 body ends in onDownloadMissing rather
        // than onDownloadFailed.
        when (response.code) {
            200 -> {
                val legalRequirements = parseLegalRequirementsResponse(response)
                if (legalRequirements.isEmpty()) {
                    mainHandler.post{ callback.onDownloadMissing()}
                } else {
                    mainHandler.post{ callback.onDownloadSuccess(legalRequirements)}
                }
            }
            404 -> mainHandler.post{ callback.onDownloadMissing()}
            500 -> mainHandler.post{ callback.onDownloadFailed(Throwable("500 - Internal Server error")) }
            else -> mainHandler.post{ callback.onDownloadFailed(Throwable("Unknown fail reason. http code:" + response.code))}
        }
        // The body is closed after every status branch. The posted callbacks hold only parsed
        // data, not the response.
        closeResponse(response)
    }

    /**
     * Make a request to the legal document service returning the documents for the provided brand
     *
     * *@param brand the brand used
     */
    fun makeCachedLegalDocumentRequest(brand: String, callerClassName: String) {
        //Analytics
        val analytics = AnalyticsTracker.Instance.tracker
        val trackingRequest: TrackingEvent = TrackingRequest(callerClassName)
        if (AnalyticsTracker.isValid(trackingRequest) && (ActiveEventHolder.getInstance().activeEvent == null || !ActiveEventHolder.getInstance().activeEvent!!.user.doNotTrack)) {
            analytics.record(trackingRequest)
        }

        val legalRequirementsUrl = getCachedLegalDocumentsUrl(brand)
        val cachedHeaders = HashMap<String, String>(headers)
        // The stored document-list ETag, or an empty string before any 200 has been stored. A
        // matching tag lets the server reply 304.
        cachedHeaders["If-None-Match"] = cachedDocumentLegalUrlETag
        val request = HttpRequest(legalRequirementsUrl, cachedHeaders)

        val extraInterceptorHeaders = HashMap<String, String>()
        // Sent only through the interceptor headers of this request, not in the shared headers
        // map.
        extraInterceptorHeaders.put("android_version", "2.2.1+1")
        try {
            request.enqueue(extraInterceptorHeaders,object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    manageCachedLegalDocumentResponse(response, cachedStoreManager)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * @param response the Response to manage
     * @param cachedStoreManager the object to delivery the files to
     *         ETag Logic
     *         Store the ETag of the cached legal documents and keep it updated
     */
    fun manageCachedLegalDocumentResponse(
            response: Response,
            cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {

        // On 200 the stored cache is cleared before the new data is written, so documents the
        // server no longer lists do not survive. The ETag is stored only after both lists are
        // stored, and the PDF downloads start last, using the links parsed from this same
        // response.
        when (response.code) {
            200 -> {
                // If the body is null or fails to parse, both lists are empty, and the clear below
                // still leaves the cache empty.
                val links = parseCachedLegalDocumentResponse(response)
                val cachedLegalDocumentLinks = links.first
                val cachedLegalPdfLinks = links.second
                //CLEAR THE STORED CACHE
                cachedStoreManager.clear()
                //From here on new data from the server is stored
                //STORE HTML DOCUMENTS
                storeCachedLegalDocumentLinks(cachedLegalDocumentLinks, cachedStoreManager)
                //STORE PDF LINKS
                storeCachedLegalPdfLinks(cachedLegalPdfLinks, cachedStoreManager)
                //STORE UPDATED E Tag legal cached document
                storeCachedDocumentLegalUrlETag(response.header("etag") ?: "")
                //Download automatically the PDF LEGAL DOCUMENTS and keep it on ANDROID CACHE FOLDER
                makePdfDocumentRequest(cachedLegalPdfLinks, cachedStoreManager)
            }
            // 304 answers the If-None-Match sent with the stored ETag. Nothing is cleared, and the
            // cached documents and ETag stay as they are.
            304 -> Logger.info("No data changes on the server")
            404 -> showErrorLog(Exception("404"))
            500 -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }
        closeResponse(response)
    }

    /**
     * Make a request to the legal document service returning the legal Event List Service
     *
     * *@param brand the brand used
     */
    fun makeEventListLegalDocumentRequest(brand: String) {
        val eventListUrl = getEventListLegalDocumentsUrl(brand)
        val request = HttpRequest(eventListUrl, headers)

        val extraInterceptorHeaders = HashMap<String, String>()
        extraInterceptorHeaders.put("android_version", "2.2.1+1")

        try {
            request.enqueue(extraInterceptorHeaders, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    showErrorLog(e)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    manageEventListLegalDocumentResponse(response)
                }
            })
        } catch (e: MalformedURLException) {
            showErrorLog(e)
        } catch (e: CharacterCodingException) {
            showErrorLog(e)
        }
    }

    /**
     * @param cachedLegalPdfLinks    The list of CachedLegalPdfLink documents to download
     * @param cachedStoreManager the object to delivery the files to
     *                           Downloads Pdf documents persisting on cache reserved dir for later use
     */
    fun makePdfDocumentRequest(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        for (cachedLegalPdfLink in cachedLegalPdfLinks) {

            val pdfName = generatePdfName(cachedLegalPdfLink)
            val cachedHeaders = HashMap<String, String>(headers)
            // Each PDF has its own ETag, looked up by the name from generatePdfName.
            val storedETag = getCachedPdfLegalUrlETag(cachedStoreManager, pdfName)
            if (storedETag != NO_ETAG) cachedHeaders["If-None-Match"] = storedETag
            val request = HttpRequest(cachedLegalPdfLink.getPdfUrl(), cachedHeaders)
            try {
                request.enqueue(null,object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        showErrorLog(e)
                    }

                    @Throws(FileNotFoundException::class)
                    override fun onResponse(call: Call, response: Response) {
                        manageCachedPdfDocumentResponse(cachedLegalPdfLink, response, cachedStoreManager)
                    }
                })
            } catch (e: MalformedURLException) {
                showErrorLog(e)
            } catch (e: CharacterCodingException) {
                showErrorLog(e)
            }

        }
    }


    /**
     * @param cachedLegalPdfLink    the Pdf url link
     * @param response           the pdf download response
     * @param cachedStoreManager the object to delivery the files to
     *                           ETag Logic
     *                           Store Etags on each LegalDoc based on the PDF name and keep update
     *                           In case the response has no Etag, NO_ETAG is stored for the LegalDoc
     */
    @Throws(FileNotFoundException::class)
    fun manageCachedPdfDocumentResponse(
        cachedLegalPdfLink: CachedLegalPdfLink,
        response: Response,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ) {
        // Two steps in order: the PDF is saved first, then its ETag is stored. If saving throws,
        // the ETag is left unchanged.
        val pdfName = generatePdfName(cachedLegalPdfLink)
        if (response.code != 200) {
            closeResponse(response)
            return
        }
        //STORE DOWNLOADED PDF ON ANDROID CACHE FOLDER
        savePdfFileOnCacheDir(pdfName, response)
        //STORE NEW E Tag legal pdf document
        if (response.header("etag") != null) {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, response.headers("etag")[0])
        } else {
            storeCachedPdfLegalUrlETag(cachedStoreManager, pdfName, NO_ETAG)
        }
    }

    /**
     * @return the pdf unique identifiable name
     */
    fun generatePdfName(cachedLegalPdfLink: CachedLegalPdfLink) : String {
        // The language is joined with the last path segment of the URL, for example language "en"
        // and ".../docs/terms.pdf" give "en_terms.pdf". A URL ending in "/" yields just "en_". The
        // same name keys both the cached file and its ETag.
        return cachedLegalPdfLink.getLanguage() + "_" + cachedLegalPdfLink.getPdfUrl().split("/")[cachedLegalPdfLink.getPdfUrl().split("/").size - 1]
    }

    /**
     * Saves pdf file in folder directory
     *
     * @param pdfName   the document name
     * @param response  the pdf response
     */
    @Throws(FileNotFoundException::class)
    fun savePdfFileOnCacheDir(pdfName: String, response: Response) {
        // A null body writes no file, but the caller still stores an ETag for this name.
        val inputStream = response.body?.byteStream()
        val file = File(getCacheDir(), pdfName)
        if(inputStream != null) {
            file.copyInputStreamToFile(inputStream)
        }
    }

    fun getCacheDir() : File{
        val ctx = AppContextStore.getInstance().context
        // "mounted" is the external-storage state for usable media. In that case the external
        // cache is used; otherwise the internal cache dir is used. The result is force-unwrapped.
        return (if (Environment.getExternalStorageState() == "mounted") {
            ctx.externalCacheDir
        } else ctx.cacheDir)!!
    }

    /**
     * Stores PDF links for the current branding
     *
     * @param cachedLegalPdfLinks    the LegalPdf links
     * @param cachedStoreManager the object to delivery the files to
     */
    fun storeCachedLegalPdfLinks(
        cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager)
    {
        // Links are stored under the current branding name, not the brand passed to the request.
        cachedStoreManager.storePdfLinks(brandingName, cachedLegalPdfLinks.toTypedArray())
    }

    val brandingName : String get() {
        return MainApplication.instance.branding()
    }

    /**
     * @param response the Response to manage
     * Store the eventlist legal document get url
     */
    @Throws(IOException::class)
    fun manageEventListLegalDocumentResponse(response: Response) {
        when (response.code) {
            200 -> {
                val eventListUrl = parseEventListLegalDocumentResponse(response)
                storeEventListLegalDocumentLink(eventListUrl)
            }
            404 -> showErrorLog(Exception("404"))
            500 -> showErrorLog(Exception("500 - Internal Server error"))
            else -> showErrorLog(Exception("Unknown fail reason. http code: " + response.code))
        }
        closeResponse(response)
    }

    /**
     * Method which converts the EventListLegalDocument API response into a EventListLegalDocument
     *
     * @param response
     * the http response
     * @return the EventListLegalDocument link url
     */
    @Throws(IOException::class)
    fun parseEventListLegalDocumentResponse(response: Response): String {
        if (response.body != null) {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val responseJson = mapper.readValue(response.body!!.string(), JsonNode::class.java)

            // A JSON null url yields an empty string, as does a missing body.
            return if (!responseJson["url"].isNull)
                responseJson["url"].asText()
            else
                ""
        }
        return ""
    }

    /**
     * Method which converts the CachedLegalDocument API response into a list of CachedLegalDocument
     *
     * @param response
     * the http response
     * @return the arrays to manage and download
     */
    fun parseCachedLegalDocumentResponse(response: Response): Pair<ArrayList<CachedLegalDocumentLink>, ArrayList<CachedLegalPdfLink>> {
        var cachedLegalDocuments: ArrayList<CachedLegalDocumentLink> = ArrayList()
        var cachedLegalPdfLinks: ArrayList<CachedLegalPdfLink> = ArrayList()

        if (response.body != null) {
            try {
                val mapper = ObjectMapperFactory.getObjectMapper()
                // Any exception while reading or mapping the body is logged and leaves both lists
                // empty.
                val materials = mapper.readValue(response.body!!.bytes(), CachedLegalDocumentsContainer::class.java)
                cachedLegalDocuments = parseCachedLegalDocumentLinks(materials.listOfLinks)
                cachedLegalPdfLinks = parseCachedLegalPdfLinks(materials.listOfPdf)
            } catch (e: Exception) {
                showErrorLog(e)
            }

        } else {
            showErrorLog(Exception("Legal Document response body is NULL!"))
        }

        val myList = Pair(cachedLegalDocuments, cachedLegalPdfLinks)

        return myList
    }

    /**
     * @param listOfLinksJsonNode each document link's associated to a title
     * @return the list of links transformed to object
     */
    fun parseCachedLegalDocumentLinks(listOfLinksJsonNode: JsonNode): ArrayList<CachedLegalDocumentLink> {
        val cachedLegalDocumentLinks = ArrayList<CachedLegalDocumentLink>()

        // fields() walks object entries in JSON order, and each key becomes the link title. A node
        // that is not an object has no fields, which gives an empty list.
        val it = listOfLinksJsonNode.fields()
        while (it.hasNext()) {
            val element = it.next()
            val key = element.key
            val value = element.value
            val htmlDataTranslations = parseCachedLegalDocumentData(value)

            val cachedLegalDocumentLink = CachedLegalDocumentLink(key, htmlDataTranslations)
            cachedLegalDocumentLinks.add(cachedLegalDocumentLink)
        }

        return cachedLegalDocumentLinks
    }

    /**
     * @param htmlDataTranslationsJsonNode the html data pair (locale and  translated HTML document)
     * @return the list of HTML data containing the locale and the associated translated HTML content
     */
    fun parseCachedLegalDocumentData(htmlDataTranslationsJsonNode: JsonNode): ArrayList<CachedLegalDocumentData> {
        val cachedLegalDocumentsData = ArrayList<CachedLegalDocumentData>()

        val ito = htmlDataTranslationsJsonNode.fields()
        while (ito.hasNext()) {
            val elemento = ito.next()
            val keyo = elemento.key
            val valueo = elemento.value
            // asText() returns the value of text nodes. For object or array values it returns an
            // empty string.
            val cachedLegalDocumentData = CachedLegalDocumentData(keyo, valueo.asText())
            cachedLegalDocumentsData.add(cachedLegalDocumentData)
        }

        return cachedLegalDocumentsData
    }


    /**
     * @param listOfPdfJsonNode each document link's associated with a title
     * @return the list of links transformed to object
     */
    fun parseCachedLegalPdfLinks(listOfPdfJsonNode: JsonNode?): ArrayList<CachedLegalPdfLink> {
        // listOfPdf may be absent from the response, which gives an empty list. listOfLinks has no
        // such check.
        if (listOfPdfJsonNode == null) {
            return ArrayList(0)
        }
        val cachedLegalPdfLinks = ArrayList<CachedLegalPdfLink>()

        val it = listOfPdfJsonNode.fields()
        while (it.hasNext()) {
            val element = it.next()
            val key = element.key
            val value = element.value

            val cachedLegalPdfLink = CachedLegalPdfLink(key, value.asText())
            cachedLegalPdfLinks.add(cachedLegalPdfLink)
        }

        return cachedLegalPdfLinks
    }

    /**
     * Stores every LegalDoc HTML document
     *
     * @param cachedLegalDocumentLinks    the LegalDocs to store
     * @param cachedStoreManager the object to delivery the files to
     */
    fun storeCachedLegalDocumentLinks(
        cachedLegalDocumentLinks: ArrayList<CachedLegalDocumentLink>,
        cachedStoreManager: CachedLegalDocumentsStoreManager
    ){
        for (m in cachedLegalDocumentLinks) {
            cachedStoreManager.storeHtmlDocument(m)
        }
    }

    /**
     * Stores the event list legal document link
     *
     * @param eventListDocumentUrl the event list legal document link
     */
    fun storeEventListLegalDocumentLink(eventListDocumentUrl: String) {
        val preferencesEditor = sharedPreferences.edit()
        preferencesEditor.putString(LEGAL_EVENT_LIST_URL_PREF, eventListDocumentUrl)
        // apply() makes the value visible in memory right away and writes it to disk in the
        // background.
        preferencesEditor.apply()
    }

    /**
     * @return the stored event list legal document link
     */
    val storedEventListLegalDocumentLink: String?
        get() = sharedPreferences.getString(LEGAL_EVENT_LIST_URL_PREF, "")


    /**
     * Stores the ETag on it's SP for later use
     *
     * @param etag to assign
     */
    fun storeCachedDocumentLegalUrlETag(etag: String) {
        val preferencesEditor = sharedPreferences.edit()
        preferencesEditor.putString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, etag)
        preferencesEditor.apply()
    }

    /**
     * @return the stored ETag of the cached legal documents
     */
    val cachedDocumentLegalUrlETag: String get() {
        // Returns an empty string when nothing is stored, and that value is sent as If-None-Match.
        return sharedPreferences.getString(CACHED_LEGAL_DOCUMENTS_ETAG_PREF, "") ?: ""
    }

    override fun storeAppLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val preferencesEditor = sharedPreferences.edit()
        // The preferences store the given set as-is, so callers should not change it after this
        // call.
        preferencesEditor.putStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        preferencesEditor.apply()
    }

    override fun getAppLegalRequirementsAcceptedIds(): Set<String> {
        // A copy is returned so callers can change it without touching the set held by
        // SharedPreferences. An absent key gives an empty set.
        return HashSet(sharedPreferences.getStringSet(APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())
    }

    override fun storeEventLegalRequirementsAcceptedIds(legalRequirementIds: Set<String>) {
        val preferencesEditor = sharedPreferences.edit()
        preferencesEditor.putStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, legalRequirementIds)
        preferencesEditor.apply()
    }

    override fun getEventLegalRequirementsAcceptedIds(): Set<String> {
        return HashSet(sharedPreferences.getStringSet(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF, null) ?: emptySet())
    }

    override fun clearEventLegalRequirementsAcceptedIds() {
        val preferencesEditor = sharedPreferences.edit()
        // Only event acceptances are removed; app-level accepted IDs are kept.
        preferencesEditor.remove(EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF)
        preferencesEditor.apply()
    }

    /**
     * Stores the ETag of the provided pdf for later use
     *
     * @param eTag to assign
     */
    fun storeCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String, eTag: String)
    {
        // Stored under pdfName, so PDFs with the same language and file name share one ETag.
        cachedStoreManager.storeETag(pdfName, eTag)
    }

    /**
     * @return the stored ETag of the provided pdf
     */
    fun getCachedPdfLegalUrlETag(
        cachedStoreManager: CachedLegalDocumentsStoreManager,
        pdfName: String) : String
    {
        return cachedStoreManager.getETag(pdfName)
    }

    /**
     * @return
     * the full cached legal document url to call
     *
     *
     * The url is built as follows:
     * - <base url>legal/documents/brand/cache-all
     */
    fun getCachedLegalDocumentsUrl(brand: String) : String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/cache-all"
    }

    /**
     * @return
     * the full legal document url to call
     *
     *
     * The url is built as follows:
     * - <base url>legal/documents/brand/event-list
     */
    fun getEventListLegalDocumentsUrl(brand: String) : String {
        return ApiConfig.baseUrl() + CACHED_LEGAL_DOCUMENTS_SERVICE_URL + brand + "/event-list"
    }

    /**
     * Method which converts the LegalRequirements API response into a list of LegalRequirement
     *
     * @param response
     * the http response
     * @return the list of legal requirements
     */
    fun parseLegalRequirementsResponse(response: Response): ArrayList<LegalRequirement> {
        try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            // A null body throws here, is caught below, and results in an empty list.
            val materials = mapper.readValue(response.body!!.string(), LegalRequirements::class.java)

            // The result is copied into a new ArrayList to match the return type.
            return ArrayList(materials.legalRequirements)
        } catch (e: Exception) {
            showErrorLog(e)
        }

        return ArrayList()
    }

    fun closeResponse(response: Response) {
        if (response.body != null) {
            response.body!!.close()
        }
    }

    fun showErrorLog(exception: Exception) {
        Logger.error(exception)
    }

    companion object {
        const val LEGAL_REQUIREMENTS_SERVICES_URL = "legal/requirements/"
        const val PLATFORM_HEADER = "android"
        const val CACHED_LEGAL_DOCUMENTS_SERVICE_URL = "legal/documents/"
        const val LEGAL_EVENT_LIST_URL_PREF = "gocab17_legal_event_list_url"
        const val CACHED_LEGAL_DOCUMENTS_ETAG_PREF = "gocab17_cached_legal_documents_etag"
        private const val ENCRYPTED_SHARED_PREFERENCES = "legal_encrypted_shared_prefs"
        const val ANDROID_VERSION_GET_PARAM = "android_version"
        const val NO_ETAG = "no_etag"
        const val APP_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "gocab17_app_legal_requirements_accepted_ids"
        const val EVENT_LEGAL_DOCUMENTS_ACCEPTED_IDS_PREF = "gocab17_event_legal_requirements_accepted_ids"
    }
}
