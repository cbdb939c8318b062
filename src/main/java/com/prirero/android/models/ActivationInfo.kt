package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * The login configuration: the activation pages that the landing offers (one per activation
 * type), their forms and texts, and the footer links.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ActivationInfo : Serializable {
    var pages: List<ActivationType> = emptyList()
    var i18n: Map<String, Any>? = null
    var publicApp: Boolean = false
    var publicAppUrl: String? = null
    var universalAppMode: Boolean = false
    var showFoss: Boolean = false
    var leftFooter: Footer = Footer()
    var rightFooter: Footer = Footer()

    /** The activation types, by the id that a page's type names. */
    enum class Type(val id: String) {
        Standard("email_login"),
        StandardPlus("event_login"),
        AccountLogin("account_login"),
        Sso("sso_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("tpl_login"),
        PublicApp("public_app")
    }

    /** One activation page: its type, texts, form and the endpoint that it posts to. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ActivationType : Serializable {
        var type: String? = null
        var title: String? = null
        var text: String? = null
        var hint: String? = null
        var placeholder: String? = null
        var endpoint: String? = null
        var form: Map<String, Field> = emptyMap()
        var requireLegalConsent: Boolean = false
        var continueLabel: String? = null
        var activationButtonTitle: String? = null
        var loginButtonTitle: String? = null
        var emailPlaceholder: String? = null
        var passwordPlaceholder: String? = null
        var paxField: String? = null
        var manualLogin: String? = null
        var magicLinkTitle: String? = null
        var emailDescription: String? = null
        var emailFormCreateTitle: String? = null
        var emailFormUpdateTitle: String? = null
        var confirmationTitle: String? = null
        var confirmationText: String? = null
        var confirmationSecondaryText: String? = null
        var confirmationSecondaryButtonTitle: String? = null
        var confirmationOpenEmailButton: String? = null
        var forgottenPasswordLabel: String? = null
        var accountLoginWrongPassword: String? = null
        var emailResendDialogTitle: String? = null
        var emailResendDialogMessage: String? = null
        var passwordResetConfirmationTitle: String? = null
        var passwordResetConfirmationText: String? = null
        var passwordResetConfirmationOpenEmailButton: String? = null
    }

    /** A form input; forms show their fields by order. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Field : Serializable, Comparable<Field> {
        var type: String? = null
        var label: String = ""
        var placeholder: String = ""
        var order: Int = 0
        var values: List<Value> = emptyList()

        override fun compareTo(other: Field) = order.compareTo(other.order)

        enum class FieldType(val id: String) {
            Textfield("textfield"),
            Email("email"),
            Password("password"),
            Number("number"),
            Select("select");

            companion object {
                /** A type that names none of these is a text field. */
                @JvmStatic
                fun fromString(type: String?): FieldType =
                    values().firstOrNull { it.id.equals(type, ignoreCase = true) } ?: Textfield
            }
        }
    }

    /** One choice of a select field: its text and the value sent. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Value : Serializable {
        var key: String = ""
        var value: String = ""
        var text: String = ""
    }

    /** A footer link: an e-mail to write or a page to open. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Footer : Serializable {
        var title: String? = null
        var type: FooterType? = null
        var email: String? = null
        var subject: String? = null
        var body: String? = null
        var url: String? = null

        enum class FooterType(private val id: String) {
            Email("email"),
            Url("url");

            companion object {
                @JvmStatic
                @JsonCreator
                fun fromString(type: String?): FooterType? =
                    values().firstOrNull { it.id.equals(type, ignoreCase = true) }
            }
        }
    }
}
