package com.prirero.android.legalrequirements.data

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode

/** The cache-all answer: HTML documents by URL (each by language) and PDF links by language. */
class CachedLegalDocumentsContainer(val listOfLinks: JsonNode = NullNode.getInstance(), val listOfPdf: JsonNode? = null)
