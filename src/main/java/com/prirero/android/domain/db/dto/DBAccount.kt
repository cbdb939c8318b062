package com.prirero.android.domain.db.dto

data class DBAccount(
    val id: String,
    val type: Type = Type.Unknown,
    val branding: String? = null,
    val endpoint: String? = null,
    val credentials: Map<String, Any> = mapOf(),
    val expired: Boolean = false,
    val identifier: String? = null,
    val lastInvitationRefresh: String? = null,
    val maxRefreshDelay: Long = 0,
    val metaData: String? = null,
    val token: String? = null
) {
    /** An e-mail account is stored under its address. */
    val email: String?
        get() = id

    val accountId: String?
        get() = id

    /** A third-party login account's fields, kept as its credentials. */
    val extras: Map<String, Any>
        get() = credentials

    /**
     * The id strings are what gets persisted, so renaming one breaks lookup of stored accounts.
     */
    enum class Type(val id: String) {
        Email("email"),
        AccountLogin("account_login"),
        ThirdPartyClient("third_party_client"),
        Unknown("unknown");

        companion object {
            /**
             * Matches the stored id exactly, case-sensitive; an unrecognised or changed id yields
             * Unknown rather than null.
             */
            fun fromId(type: String) = values().firstOrNull { it.id == type } ?: Unknown
        }
    }
}
