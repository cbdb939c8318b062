package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

// Generated TypeReference stub #4
class LoadTypeReference4 : TypeReference<Any>()
