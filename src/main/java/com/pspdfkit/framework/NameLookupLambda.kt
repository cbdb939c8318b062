/*
 * When invoked, reads the owner's setting stored under NAME_LOOKUP for the given name and returns
 * it.
 */
package com.pspdfkit.framework

import repackaged.SettingName
import com.pspdfkit.framework.PropertyKey as SettingKeys

internal class NameLookupLambda(
    private val owner: SettingsProvider<*>,
    private val name: SettingName
) : Function0<Any?> {
    override fun invoke(): Any? {
        return owner.getSettings().get(SettingKeys.NAME_LOOKUP, name)
    }
}
