package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

// Generated TypeReference stub #1
class LoadTypeReference1 : TypeReference<Any>()
