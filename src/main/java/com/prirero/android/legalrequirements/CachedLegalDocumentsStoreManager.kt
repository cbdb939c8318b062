/*
 * Caches legal-document data in one SharedPreferences file: HTML document links and arrays of PDF
 * links are stored as JSON written by the shared object mapper, and ETags are stored as raw
 * strings. All three kinds share a single key space, keyed by document URL, branding name or file
 * name respectively, so equal keys overwrite each other across kinds. Reads never throw on bad
 * data: a missing key or JSON that fails to parse yields an empty value, and parse failures are
 * logged.
 */
package com.prirero.android.legalrequirements

import android.content.SharedPreferences

import androidx.core.content.edit
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.legalrequirements.data.CachedLegalDocumentLink
import com.prirero.android.legalrequirements.data.CachedLegalPdfLink
import com.prirero.android.utils.ObjectMapperFactory

import common.ErrorLogger
import common.ServiceLocator

/**
 * Defaults to the preferences file named by CACHED_LEGAL_DOCUMENT_NAME from ServiceLocator;
 * passing another instance redirects every read and write to it.
 */
class CachedLegalDocumentsStoreManager(private val sharedPreferences: SharedPreferences = ServiceLocator.preferences(CACHED_LEGAL_DOCUMENT_NAME)) {

    fun storeHtmlDocument(cachedLegalDocumentLink: CachedLegalDocumentLink) {
        // The edit block applies rather than commits, so the new value is visible to reads at once
        // while the disk write finishes in the background.
        sharedPreferences.edit {
            putString(cachedLegalDocumentLink.url, ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalDocumentLink))
        }
    }

    /**
     * A default-constructed CachedLegalDocumentLink is returned both when the URL was never cached
     * and when its JSON is unreadable, so callers cannot tell the two apart.
     */
    fun getHtmlDocument(url: String): CachedLegalDocumentLink {
        return try {
            sharedPreferences.getString(url, null)
                ?.let {ObjectMapperFactory.getObjectMapper().readValue(it, object : TypeReference<CachedLegalDocumentLink>() {}) }
                ?: CachedLegalDocumentLink()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            CachedLegalDocumentLink()
        }
    }

    fun storePdfLinks(brandingName: String, cachedLegalPdfLinks: Array<CachedLegalPdfLink>) {
        sharedPreferences.edit {
            putString(brandingName, ObjectMapperFactory.getObjectMapper().writeValueAsString(cachedLegalPdfLinks))
        }
    }

    /**
     * Returns an empty array when the branding name has no entry or its JSON fails to parse.
     */
    fun getPdfLinks(brandingName: String): Array<CachedLegalPdfLink> {
        return try {
            sharedPreferences.getString(brandingName, null)
                ?.let {ObjectMapperFactory.getObjectMapper().readValue(it, object : TypeReference<Array<CachedLegalPdfLink>>() {})}
                ?: arrayOf()
        } catch (e: Exception) {
            ErrorLogger.log(e)
            arrayOf()
        }
    }

    fun storeETag(fileName: String, eTag: String) {
        sharedPreferences.edit {
            putString(fileName, eTag)
        }
    }

    fun getETag(fileName: String): String {
        // An absent key returns the supplied empty default, which is non-null, so the assertion
        // does not fail for a missing key.
        return sharedPreferences.getString(fileName, "")!!
    }

    /**
     * Removes every entry in this file: documents, PDF link arrays and ETags alike.
     */
    fun clear() {
        sharedPreferences.edit {
            clear()
        }
    }

    companion object {
        private const val CACHED_LEGAL_DOCUMENT_NAME = "CachedLegalDocuments"
    }
}
