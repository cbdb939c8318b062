/*
 * Runs the activation network calls for the login pages. Both activate methods post form fields
 * through one private post, which wraps an ActivationRequest in a LiveData on the inherited
 * ioDispatcher. fetchPublicAppCode makes a single request and returns one NetworkResult. The
 * companion holds the endpoint normalizer and the response parsers that both this class and
 * ActivationRequest use. SQLiteProgramBinder is a separate adapter that forwards each
 * SupportSQLiteProgram call to a framework SQLiteProgram.
 */
package app

import android.database.sqlite.SQLiteProgram
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.sqlite.db.SupportSQLiteProgram

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.PublicAppCodeResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import core.ApiConfig
import network.RemoteUrlLoader
import o.ApiClient as BaseRepository

import java.net.URI

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class ActivationRepository : BaseRepository() {
  companion object {
    /** The repository that the login pages post through. */
    @JvmStatic
    fun api(): ActivationRepository = o.Injection.provideActivationRepository()

    // Relative endpoints are resolved against the base URL before the URI is normalized.
    @JvmStatic
    fun normalizeEndpoint(endpoint: String): String {
      val prefix = if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) "" else ApiConfig.baseUrl()
      // The URI constructor throws URISyntaxException on illegal characters, and that exception
      // goes to the caller.
      val uri = URI((prefix + endpoint))
      return uri.normalize().toString()
    }

    /**
     * Passed into post as a function reference, so each login type reads its own response class
     * from the body stream with the shared mapper.
     */
    @JvmStatic
    fun parseTplInvitationResponse(body: ResponseBody): TplInvitationResponse {
      return ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), TplInvitationResponse::class.java)
    }

    @JvmStatic
    fun parseDsPublicLoginExtraResponse(body: ResponseBody): DsPublicLoginExtraResponse {
      return ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), DsPublicLoginExtraResponse::class.java)
    }

    /**
     * Lets ActivationRequest switch to this repository's dispatcher through a static call.
     */
    @JvmStatic
    fun ioDispatcher(repository: ActivationRepository): CoroutineDispatcher {
      return repository.ioDispatcher
    }
  }

  /** Posts a third-party login's fields to its endpoint, for the brand. */
  fun activateViaThirdPartyLogin(endpoint: String, branding: String, params: Map<String, String>): LiveData<out NetworkResult<TplInvitationResponse>> =
    post(endpoint, branding, params, ::parseTplInvitationResponse)

  /** Posts a public login's fields to its endpoint, for the brand. */
  fun activateViaPublicLogin(endpoint: String, branding: String, params: Map<String, String>): LiveData<out NetworkResult<DsPublicLoginExtraResponse>> =
    post(endpoint, branding, params, ::parseDsPublicLoginExtraResponse)

  /** Emits what app.ActivationRequest sends: Loading, then Success with the parsed answer, or Error with the HTTP code when one came. */
  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> post(endpoint: String, branding: String, params: Map<String, String>, parse: (ResponseBody) -> T): LiveData<NetworkResult<T>> =
    liveData(ioDispatcher) {
      // The request's collector is typed NetworkResult<*>, so each value is cast back to
      // NetworkResult<T> before it is emitted into the LiveData.
      ActivationRequest(this@ActivationRepository, endpoint, branding, params, parse).send(FlowCollector { emit(it as NetworkResult<T>) })
    }

  /** The public app's activation code, from its URL. */
  suspend fun fetchPublicAppCode(url: String?): NetworkResult<PublicAppCodeResponse> = withContext(ioDispatcher) {
    var response: Response? = null
    try {
      // A null url becomes an empty endpoint, which normalizeEndpoint turns into the base URL
      // alone; the builder's default method, GET, is used.
      response = RemoteUrlLoader.executeRequest(Request.Builder().url(normalizeEndpoint(url ?: "")).build())
      NetworkResult.Success(handleResponse(response, {
        ObjectMapperFactory.getObjectMapper().readValue(it.byteStream(), PublicAppCodeResponse::class.java)
      }))
    } catch (t: Throwable) {
      // response is still null if normalizing or executing threw, so the Error then has no code;
      // only failures after a response arrived carry its code.
      NetworkResult.Error(t, response?.code)
    }
  }

  /**
   * Adapts a framework SQLiteProgram to the SupportSQLiteProgram interface, with every call
   * forwarded unchanged, so indices stay 1-based as SQLite expects.
   */
  class SQLiteProgramBinder(private val program: SQLiteProgram) : SupportSQLiteProgram {
    override fun bindNull(index: Int) {
      program.bindNull(index)
    }

    override fun bindLong(index: Int, value: Long) {
      program.bindLong(index, value)
    }

    override fun bindDouble(index: Int, value: Double) {
      program.bindDouble(index, value)
    }

    override fun bindString(index: Int, value: String) {
      program.bindString(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
      program.bindBlob(index, value)
    }

    override fun clearBindings() {
      program.clearBindings()
    }

    /**
     * Closing the binder also closes the wrapped program.
     */
    override fun close() {
      program.close()
    }
  }
}
