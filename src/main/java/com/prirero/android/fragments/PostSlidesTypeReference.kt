/*
 * Jackson type token for parsing POST slides into a list of maps.
 */
package com.prirero.android.fragments

import com.fasterxml.jackson.core.type.TypeReference

class PostSlidesTypeReference : TypeReference<List<Map<String, Any?>>>()
