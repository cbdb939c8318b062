package com.pspdfkit.framework

/** The permission checker that FeatureChecker.factory makes, under the name PermissionRequest uses. */
internal typealias DefaultFeatureChecker = ContextPermissionChecker
