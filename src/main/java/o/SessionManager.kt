package o

import app.EventRepository
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ServiceLocator

/**
 * The session of the active event, as the document screen reads it: the app's repository (set by
 * the app's start), with the active event and the node's document endpoints.
 */
object SessionManager {
    /** The repository is made and handed to the service locator by the app's start: nothing more to set up. */
    @JvmStatic
    fun initialize() = Unit

    @JvmStatic
    fun current(): EventRepository = ServiceLocator.eventRepository()
}

/** A document's stored annotations: a GET of the node's document URL. */
suspend fun EventRepository.fetchAnnotationDocument(url: String): NetworkResult<PdfAnnotationDocument> =
    typedAs(fetchUrl(url), PdfAnnotationDocument::class.java)

/** Saves a document's annotations: a POST of {"doc": …} to the node's document URL. */
suspend fun EventRepository.saveAnnotationDocument(url: String, body: Map<String, Any?>): NetworkResult<PdfAnnotationAnswer> =
    typedAs(sendRequest(url, body), PdfAnnotationAnswer::class.java)

private fun <T> typedAs(result: NetworkResult<Any?>, type: Class<T>): NetworkResult<T> = when (result) {
    is NetworkResult.Success -> NetworkResult.Success(ObjectMapperFactory.getObjectMapper().convertValue(result.data ?: emptyMap<String, Any>(), type))
    is NetworkResult.Error -> result
    is NetworkResult.Loading -> result
}
