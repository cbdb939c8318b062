/*
 * Drives the third-party login activation page: it builds the form from the ThirdPartyLogin page's
 * fields, gates the button on legal requirements, then validates and posts the field values.
 * populateForm must run before submit, because it fills the fields map that submit reads. On
 * success it saves an account, may activate with the URL's query, and opens the single invited
 * event or the event list. On error it tracks a failure code and shows a back-end dialog when an
 * HTTP code exists.
 */
package o

import app.EventRepository
import app.MainApplication
import common.ActivationPageContract
import common.ServiceLocator
import kotlinx.coroutines.launch
import o.ActivationPresenter as BaseActivationPresenter
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.analytics.properties.LoginProperty

/**
 * The constructor is private, so callers use the one-argument constructor, which takes its
 * repository and branding from ServiceLocator.
 */
class ThirdPartyLoginPresenter private constructor(val view: ThirdPartyLoginContract.View,
                                                   private val repository: EventRepository,
                                                   brandingManager: BrandingManager) :
    BaseActivationPresenter(view as ActivationPageContract.View, brandingManager),
        ThirdPartyLoginContract.Presenter {

    /**
     * The page is looked up once, while the presenter is being built.
     */
    private val page: ActivationInfo.ActivationType = findActivationPage(ActivationInfo.Type.ThirdPartyLogin.id)
    /**
     * Filled by populateForm and read by submit. As a HashMap, it does not keep the display order.
     */
    private val fields = HashMap<String, ActivationInfo.Field>()

    constructor(view: ThirdPartyLoginContract.View) : this(view, ServiceLocator.eventRepository(), ServiceLocator.brandingManager())

    override fun populateForm() {
        // toMap keeps the sorted order, so the inputs are added in Field order.
        for (field in page.form
                .toList()
                .sortedWith(FieldOrderComparator())
                .toMap()) {

            val name = field.key
            val activationField = field.value

            fields[name] = activationField
            // Select fields become spinners with their values; every other type becomes a text
            // input of that type.
            if (ActivationInfo.Field.FieldType.fromString(activationField.type) == ActivationInfo.Field.FieldType.Select) {
                view.addSpinnerInputField(name, activationField.values, activationField.label)
            } else {
                view.addTextInputField(ActivationInfo.Field.FieldType.fromString(activationField.type), name, activationField.placeholder)
            }
        }

        loadLegalRequirements()
        // With any legal requirement, the button stays disabled until onInputChanged finds them
        // all accepted.
        if (legalRequirements.isNotEmpty()) {
            view.addPrireRoPolicies(legalRequirements)
            view.disableButton()
        } else {
            view.enableButton()
        }

        view.hideProgressBar()
        // Missing page texts fall back to these translation keys.
        view.displayTitleText(translate(page.title ?: "activation.tpl_login_screen.title"))
        view.displayDescriptionText(translate(page.text ?: "activation.tpl_login_screen.text"))
        view.displayButtonText(translate(page.continueLabel ?: "instantiation.continue_button_title"))
    }

    override fun submit() {
        // Validate all fields; only the first missing mandatory field is reported
        var isOk = true
        // The first field reported is the first in hash iteration order, which may not be the
        // first one on screen.
        for (entry in fields) {
            val field = view.getValueFromViewWithTag(entry.key)
            // A value that is empty or only whitespace counts as missing, but only for fields that
            // are not optional.
            if (!entry.value.optional && field.isBlank()) {
                isOk = false

                view.showErrorOnTextInputFieldWithTag(
                        entry.key,
                        translate("activation.mandatory_field_error")
                )

                break
            }
        }

        if (isOk) {
            acceptedLegalRequirementIds()

            val fieldsValue = HashMap<String, String>()

            // Every field's raw value is sent, including blank optional ones.
            fields.forEach {
                val key = it.key
                @Suppress("UNUSED_VARIABLE")
                val field = it.value
                val value = view.getValueFromViewWithTag(key)

                fieldsValue[key] = value
            }

            val endpoint = page.endpoint
            // With no endpoint, submit ends after validation and no request is made.
            if (!endpoint.isNullOrEmpty()) {
                val generic = currentBrandingName()

                // The observer is called for each state. Loading hides the button and shows
                // progress, and both Success and Error restore them.
                Injection.provideActivationRepository()
                    .activateViaThirdPartyLogin(endpoint, generic, fieldsValue)
                    .observe(view.lifecycleOwner) { networkResult ->
                        when (networkResult) {
                            is NetworkResult.Success -> {
                                val activationResponse = networkResult.data

                                trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ok, null)

                                view.showButton()
                                view.hideProgressBar()

                                // With an empty account name, only the UI is restored: no account
                                // is saved and no screen is opened.
                                if (activationResponse.accountName.isNotEmpty()) {
                                    ServiceLocator.appScope.launch {
                                        // The saved account keeps the endpoint and the submitted
                                        // field values.
                                        val account = DBAccount(activationResponse.accountName,
                                            DBAccount.Type.ThirdPartyClient,
                                            MainApplication.instance.deviceId,
                                            endpoint,
                                            fieldsValue)

                                        repository.saveAccount(account)

                                        val actUrl = activationResponse.url ?: ""

                                        if (actUrl.isNotEmpty()) {
                                            activateWithCode(actUrl.substringAfter("?"))
                                        }

                                        activationResponse.let { res ->
                                            val eventList = res.invitations

                                            // Exactly one invitation opens that event directly;
                                            // null, none or several show the list instead.
                                            if (eventList != null && eventList.size == 1) {
                                                // Go directly to event
                                                view.installEvent(eventList[0].actcode)
                                            } else {
                                                view.showEventListFragment(res.accountName)
                                            }
                                        }
                                    }
                                }
                            }

                            is NetworkResult.Error -> {
                                AppLog.error("thirdParty activation failed with: ${networkResult.exception}")

                                val httpCode = networkResult.httpCode

                                // A null HTTP code means there was no HTTP response. It is tracked
                                // without a code, and no dialog is shown.
                                if (httpCode == null) {
                                    trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ko, null)
                                } else {
                                    // A 401 is tracked as 1704 and any other HTTP code as 1703.
                                    trackActivation(ActivationInfo.Type.ThirdPartyLogin, LoginProperty.State.Ko,
                                            if (httpCode == 401) 1704 else 1703)

                                    (view as ActivationPageContract.View).showBackEndErrorDialog(httpCode, null)
                                }

                                view.showButton()
                                view.hideProgressBar()
                            }

                            is NetworkResult.Loading -> {
                                AppLog.debug("loading thirdParty activation...")

                                view.hideButton()
                                view.showProgressBar()
                            }
                        }
                    }
            }
        }
    }

    /**
     * The button depends only on whether the legal requirements are accepted, not on what the
     * fields contain.
     */
    override fun onInputChanged() {
        if (areAllLegalRequirementsAccepted()) {
            view.enableButton()
        } else view.disableButton()
    }
}
