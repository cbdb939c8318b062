/*
 * Declares a Retrofit service where every endpoint takes its address through @Url, so each call
 * supplies its own URL and relative ones resolve against the configured base URL. Request data
 * travels as untyped maps, sent as bodies, query parameters or headers. Nearly every call returns
 * a Retrofit Response, so the caller checks the status and reads or parses the body itself.
 * Several names are reused across HTTP verbs and result types, so the parameter list, not the
 * name, decides which request is sent. PageImage is a separate mutable holder describing an image
 * to place on a PDF page.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.pspdfkit.document.processor.PagePosition
import com.pspdfkit.document.processor.PageZOrder
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.pushtoken.PushToken
import com.prirero.android.ui.virtualsessions.model.InitialState
import com.prirero.android.ui.virtualsessions.model.Interaction
import com.prirero.android.ui.virtualsessions.model.PollExecution
import com.prirero.android.ui.virtualsessions.model.Question
import com.prirero.android.ui.virtualsessions.model.Reactions
import com.prirero.android.ui.virtualsessions.model.VirtualSession
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Stops Kotlin from emitting wildcard generics such as Map<String, ? extends Object> for these
 * parameters, so Retrofit and its converters see the declared types as written.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * Unlike the other body maps, this one accepts null values.
     */
    @POST
    suspend fun post(@Url url: String, @Body form: Map<String, Any?>): Response<Any>

    /**
     * Returning ResponseBody leaves the payload unparsed, and the caller must close it to release
     * the connection.
     */
    @POST
    suspend fun postData(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>

    @POST
    suspend fun sync(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<TplInvitationResponse>

    @POST
    suspend fun fetchDocument(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<PushToken>

    @POST
    suspend fun load(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>

    @Multipart
    @POST
    suspend fun upload(@Url url: String, @Part file: MultipartBody.Part, @Part part: List<MultipartBody.Part>): Response<Map<String, Any>>

    @GET
    suspend fun liveStream(@Url url: String): Response<VirtualSession>

    @POST
    suspend fun fetchNodeInfo(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<NodeResults.PostResult>

    @GET
    suspend fun initialState(@Url url: String): Response<InitialState>

    @POST
    suspend fun postAnnotationAnswer(@Url url: String, @Body data: Map<String, Any>): Response<PdfAnnotationAnswer>

    @POST
    suspend fun startWatching(@Url url: String): Response<Interaction>

    @POST
    suspend fun stopWatching(@Url url: String): Response<Interaction>

    @POST
    suspend fun answerPoll(@Url url: String, @Body params: Map<String, Any>): Response<PollExecution>

    @POST
    suspend fun updateEvent(@Url url: String, @Body data: Map<String, Any>): Response<PrireRoEvent>

    /**
     * Shares its name with the POST above; passing headers selects this PUT, which returns the raw
     * body instead of a parsed event.
     */
    @PUT
    suspend fun updateEvent(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>

    @POST
    suspend fun postAction(@Url url: String, @Body data: Map<String, Any>): Response<InvitationResponse>

    /**
     * There is no Response wrapper here, so a failing status is thrown to the caller instead of
     * being returned.
     */
    @POST
    suspend fun postAction(@Url url: String)

    @GET
    suspend fun fetchData(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>

    /**
     * One of three fetchDocument overloads: the POST yields a PushToken, this GET with headers
     * yields raw bytes, and the GET without headers yields a parsed PdfAnnotationDocument.
     */
    @GET
    suspend fun fetchDocument(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<ResponseBody>

    @GET
    suspend fun fetchNodeInfo(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<NodeInfo>

    @GET
    suspend fun fetchDocument(@Url url: String): Response<PdfAnnotationDocument>

    @GET
    suspend fun load(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<Session>

    @GET
    suspend fun reactions(@Url url: String): Response<Reactions>

    @GET
    suspend fun sync(@Url url: String, @HeaderMap headers: Map<String, Any>): Response<User>

    @GET
    suspend fun questions(@Url url: String): Response<List<Question>>

    /**
     * Retrofit only allows a body on DELETE when hasBody is true; the GET overload of the same
     * name sends no body.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun fetchData(@Url url: String, @Body data: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<Map<String, Any>>

    @POST
    suspend fun postQuestion(@Url url: String, @Body params: Map<String, Any>): Response<Question>

    @GET
    suspend fun get(@Url url: String): Response<Any>

    @POST
    suspend fun post(@Url url: String, @Body fields: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<Any>

    /** A POST of the params as a JSON body. */
    @POST
    suspend fun request(@Url url: String, @Body params: Map<String, Any>, @HeaderMap headers: Map<String, String>): Response<Any>

    /**
     * Each map entry is appended to the URL as a query parameter using its string form.
     */
    @GET
    suspend fun get(@Url url: String, @QueryMap params: Map<String, Any>): Response<Any>

    @GET
    suspend fun fetch(@Url url: String, @QueryMap params: Map<String, Any>, @HeaderMap headers: Map<String, Any>): Response<Any>

    @GET
    suspend fun fetchAccess(@Url url: String, @QueryMap params: Map<String, Any>): Response<Any>

    @GET
    suspend fun refresh(@Url url: String, @QueryMap params: Map<String, Any>): Response<Any>

    @POST
    suspend fun fetchWrite(@Url url: String, @Body params: Map<String, Any>): Response<Any>

    @POST
    suspend fun writeAudio(@Url url: String, @Body params: Map<String, Any>): Response<Any>

    /**
     * Mutable settings for adding an image to a PDF page. Either fileUri or bitmap names the
     * source, and onDone is a callback slot. Every field starts as null and is not checked here.
     */
    class PageImage {
        @JvmField var context: Context? = null
        @JvmField var fileUri: Uri? = null
        @JvmField var bitmap: Bitmap? = null
        @JvmField var position: PagePosition? = null
        @JvmField var positionRect: RectF? = null
        @JvmField var zOrder: PageZOrder? = null
        @JvmField var onDone: Runnable? = null

        // fileUri and bitmap are printed only when set, while position, positionRect and zOrder
        // always appear, showing null when unset.
        override fun toString(): String {
            val result = StringBuilder()
            result.append("PageImage{")
            result.append(if (fileUri != null) ", fileUri=$fileUri" else "")
            result.append(if (bitmap != null) ", bitmap=$bitmap" else "")
            // quality is not stored and is always reported as 0
            result.append(", position=").append(position).append(", positionRect=").append(positionRect).append(", quality=").append(0)
            result.append(", zOrder=").append(zOrder)
            result.append('}')
            return result.toString()
        }
    }
}
