/*
 * Parses a login configuration into ActivationInfo with the app's shared ObjectMapper. The
 * configuration is written with single quotes, which are swapped for double quotes before parsing.
 * The test then checks the pages, the form fields, the footers and the public-app flags. Form
 * fields come out as a map, and FieldPairComparator puts them in order by their order values.
 */
package com.prirero.android.models

import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.FieldPairComparator

/** The login configuration gives the landing its pages, each page's form in field order, and its footers. */
@RunWith(RobolectricTestRunner::class)
class ActivationInfoTest {
    /**
     * The field orders are 2, 1 and 3 for company, country and pin, so sorting must give country,
     * company, pin. The otp type matches no FieldType, and no right_footer is given.
     */
    private val config = ObjectMapperFactory.getObjectMapper().readValue(("{'pages':[{'type':'standard','require_legal_consent':true," +
        "'form':{'company':{'type':'textfield','label':'c','order':2},'country':{'type':'select','order':1,'optional':true," +
        "'values':[{'text':'France','identifier':'fr'}]},'pin':{'type':'otp','order':3}}},{'type':'sso','endpoint':'https://sso'}]," +
        "'left_footer':{'type':'email','email':'help@x'},'public_app':true,'public_app_url':'code','i18n':{'en':{'a':'b'}}}").replace('\'', '"'),
        ActivationInfo::class.java)

    @Test
    fun pagesFieldsAndFootersAreReadFromTheConfiguration() {
        // Destructuring takes the first two pages in the order they appear in the JSON: standard,
        // then sso.
        val (standard, sso) = config.pages
        assertEquals(listOf(ActivationInfo.Type.Standard.id, ActivationInfo.Type.Sso.id), listOf(standard.type, sso.type))
        assertTrue(standard.requireLegalConsent)
        assertEquals("https://sso", sso.endpoint)
        val ordered = standard.form.toList().sortedWith(FieldPairComparator())
        assertEquals(listOf("country", "company", "pin"), ordered.map { it.first })
        assertEquals("fr", ordered[0].second.values.single().identifier)
        assertEquals(ActivationInfo.Field.FieldType.Select, ActivationInfo.Field.FieldType.fromString(ordered[0].second.type))
        assertNull(ActivationInfo.Field.FieldType.fromString(ordered[2].second.type))
        assertEquals(ActivationInfo.Footer.FooterType.Email, config.leftFooter.type)
        assertNull(config.rightFooter.type)
        // universal app mode is absent from the JSON, so it must read false.
        assertTrue(config.publicApp && config.publicAppUrl == "code" && !config.universalAppMode)
    }
}
