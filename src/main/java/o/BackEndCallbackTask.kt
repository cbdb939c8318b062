package o

import com.prirero.android.activation.account.AccountNetworkDataSource
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.activation.data.DsEmailActivationResponse
import com.prirero.android.activation.data.EmailPinRequestData
import com.prirero.android.models.ActivationInfo
import com.prirero.android.tasks.BackEndTask
import com.prirero.android.utils.ObjectMapperFactory
import network.RemoteUrlLoader
import java.util.concurrent.ExecutionException

/**
 * The e-mail page's request (the address, the brand): the platform's invitation-token validation
 * with the address as the form and no PIN yet, which answers with the temporary token that the PIN
 * page sends back with the PIN, and the form that the invitation asks for, if any. A refused request reaches onBackEndFailure as a BackEndException
 * with the HTTP code.
 */
abstract class BackEndCallbackTask : BackEndTask<String, Void, Any?>() {

    override fun doInBackground(vararg params: String?): Any? {
        val request = AccountNetworkDataSource().buildValidateTokenInvitation(
            RemoteUrlLoader(ApiClient.tokenValidate()),
            EmailPinRequestData("", "", mapOf("email" to (params[0] ?: ""))),
            ActivationPresenter.selectedActivationPageIndex
        )
        RemoteUrlLoader.executeRequest(request).use { response ->
            if (!response.isSuccessful) {
                throw BackEndTask.BackEndException(response.code, response.message)
            }
            val mapper = ObjectMapperFactory.getObjectMapper()
            val answer = mapper.readTree(response.body!!.bytes())
            // An invitation may ask for a form (its fields by name), filled before the PIN page.
            val form = if (answer.has("form")) mapper.convertValue(answer.get("form"),
                object : TypeReference<HashMap<String, ActivationInfo.Field>>() {}) else HashMap()
            return DsEmailActivationResponse(answer.path("token").asText(), form)
        }
    }

    override fun onError(t: Throwable) {
        val cause = if (t is ExecutionException) t.cause else t
        if (cause is BackEndTask.BackEndException) {
            onBackEndFailure(cause)
        } else {
            super.onError(t)
        }
    }

    open fun onBackEndFailure(backEndException: BackEndTask.BackEndException) {
        logError(backEndException)
    }
}
