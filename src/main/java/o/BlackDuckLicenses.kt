package o

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each list defaults to empty, so leaving out any argument gives an empty list rather than null.
 */
data class BlackDuckLicenses (
        @JsonProperty("componentLicenses")
        val componentLicenses: List<ComponentLicense> = emptyList(),
        @JsonProperty("licenseTexts")
        val licenseTexts: List<LicenseText> = emptyList(),
        @JsonProperty("componentCopyrightTexts")
        val componentCopyrightTexts: List<ComponentCopyrightText> = emptyList(),
        @JsonProperty("componentNoticeTexts")
        val componentNoticeTexts: List<ComponentNoticeText> = emptyList()
)
