package com.prirero.android.models.ds

import com.fasterxml.jackson.core.type.TypeReference

// Generated TypeReference stub #6
class LoadTypeReference6 : TypeReference<Any>()
