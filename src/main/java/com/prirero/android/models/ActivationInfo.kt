package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The login configuration: the activation pages offered on the landing, their texts and form
 * fields, the footers and the public-app settings, with the translations (i18n) they name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo : Serializable {
    lateinit var pages: List<ActivationType>
    var i18n: Map<String, Any>? = null
    var universalAppMode: Boolean = false
    var publicApp: Boolean = false
    var publicAppUrl: String? = null
    var showFoss: Boolean = false
    var leftFooter: Footer = Footer()
    var rightFooter: Footer = Footer()

    /** The activation methods; a page's [ActivationType.type] is one of their ids. */
    enum class Type(val id: String) {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        PublicApp("public_app")
    }

    /** One activation page; each text is a translation key, null where the page keeps the default. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType : Serializable {
        var type: String = ""
        var title: String? = null
        var text: String? = null
        var endpoint: String? = null
        var form: Map<String, Field> = emptyMap()
        var requireLegalConsent: Boolean = false
        var paxField: String? = null
        var continueLabel: String? = null
        var activationListTitle: String? = null
        var activationButtonTitle: String? = null
        var placeholder: String? = null
        var hint: String? = null
        var emailPlaceholder: String? = null
        var emailDescription: String? = null
        var emailFormCreateTitle: String? = null
        var emailFormUpdateTitle: String? = null
        var emailResendDialogTitle: String? = null
        var emailResendDialogMessage: String? = null
        var magicLinkTitle: String? = null
        var manualLogin: String? = null
        var loginButtonTitle: String? = null
        var passwordLabel: String? = null
        var passwordPlaceholder: String? = null
        var confirmPasswordLabel: String? = null
        var hintPasswordKey: String? = null
        var forgottenPasswordLabel: String? = null
        var accountLoginWrongPassword: String? = null
        var confirmationTitle: String? = null
        var confirmationText: String? = null
        var confirmationOpenEmailButton: String? = null
        var confirmationSecondaryText: String? = null
        var confirmationSecondaryButtonTitle: String? = null
        var signUpButtonTitle: String? = null
        var signUpConfirmationTitle: String? = null
        var signUpConfirmationText: String? = null
        var signUpConfirmationOpenEmailButton: String? = null
        var signUpConfirmationSecondaryText: String? = null
        var signUpConfirmationSecondaryButtonTitle: String? = null
        var passwordResetConfirmationTitle: String? = null
        var passwordResetConfirmationText: String? = null
        var passwordResetConfirmationOpenEmailButton: String? = null
        var passwordResetConfirmationSecondaryText: String? = null
        var passwordResetConfirmationSecondaryButtonTitle: String? = null
    }

    /** A form field of a page; fields are shown in their [order]. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field : Serializable, Comparable<Field> {
        var type: String? = null
        var label: String = ""
        var placeholder: String = ""
        var optional: Boolean = false
        var order: Int = 0
        var values: List<Value> = emptyList()

        override fun compareTo(other: Field) = order.compareTo(other.order)

        enum class FieldType {
            Textfield, Number, Password, Email, Select;

            companion object {
                /** The field type of the given name, ignoring case; null for an unknown one. */
                @JvmStatic
                fun fromString(type: String?): FieldType? = values().firstOrNull { it.name.equals(type, true) }
            }
        }
    }

    /** An entry of a select field: the text shown and the identifier sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value : Serializable {
        var text: String? = null
        var identifier: String? = null
    }

    /** A footer link: an e-mail to write or a url to open. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer : Serializable {
        var title: String? = null
        var type: FooterType? = null
        var email: String? = null
        var subject: String? = null
        var body: String? = null
        var url: String? = null

        enum class FooterType {
            @JsonProperty("email") Email,
            @JsonProperty("url") Url
        }
    }
}
