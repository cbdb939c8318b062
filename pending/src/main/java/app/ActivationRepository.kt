package app

import android.database.sqlite.SQLiteProgram

import com.prirero.android.activation.data.DsPublicLoginExtraResponse
import com.prirero.android.activation.data.TplInvitationResponse
import com.prirero.android.utils.ObjectMapperFactory
import core.ApiConfig

import java.net.URI

import kotlinx.coroutines.CoroutineDispatcher

import okhttp3.ResponseBody

class ActivationRepository : BaseRepository() {
  companion object {
    // Relative endpoints are resolved against the base URL before the URI is normalized.
    @JvmStatic
    fun normalizeEndpoint(endpoint: String): String {
      val prefix = if (endpoint.startsWith("http://") || endpoint.startsWith("https://")) "" else ApiConfig.baseUrl()
      val uri = URI((prefix + endpoint))
      return uri.normalize().toString()
    }

    @JvmStatic
    fun parseTplInvitationResponse(body: ResponseBody): TplInvitationResponse {
      return ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), TplInvitationResponse::class.java)
    }

    @JvmStatic
    fun parseDsPublicLoginExtraResponse(body: ResponseBody): DsPublicLoginExtraResponse {
      return ObjectMapperFactory.getObjectMapper().readValue(body.byteStream(), DsPublicLoginExtraResponse::class.java)
    }

    @JvmStatic
    fun ioDispatcher(repository: ActivationRepository): CoroutineDispatcher {
      return repository.ioDispatcher
    }
  }

  /**
   * Forwards each bind to the wrapped SQLiteProgram, whose indexes start at 1. close() also closes
   * that program.
   */
  class SQLiteProgramBinder(private val program: SQLiteProgram) : SqlBinder {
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

    override fun close() {
      program.close()
    }
  }
}
