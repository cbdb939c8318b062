/*
 * Fixed Jackson TypeReference that tells the shared mapper to decode JSON as ZendeskUserToken.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

internal class PostDataFlowTypeRef6 : TypeReference<ZendeskUserToken>()
