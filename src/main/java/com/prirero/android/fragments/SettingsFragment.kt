/*
 * Shows the settings preference screen. When the active event's manifest has an "event-lock"
 * entry, it finds the lock-code preference by a key built at runtime with decode, then gives it
 * translated title and summary. That preference opens its own dialog fragment instead of the
 * default dialog. The action bar title is set from a translation both when the view is created and
 * when the options menu is built, and the background is forced to white.
 */
package com.prirero.android.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.prirero.android.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.event.edit.EditLockCodePreference
import common.ServiceLocator as Services
import o.Translator as TrHelper

open class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        const val TAG = "SettingsFragment"

        private const val XOR_KEY = -812983288495716011L
        private val ENCODED_CHARS = charArrayOf(
            '\ua86e', '\ue13a', '\u3ac8', '\u7380', '\u8d00', '\uc6ce', '\u1f9a', '\ua93b', '\ue2c8',
            '\u3ba9', '\u753a', '\u8ec3', '\uc793', '\u113f'
        )

        // decodes an embedded string from ENCODED_CHARS
        private fun decode(offset: Int, length: Int, key: Char): String {
            // Each output char i is ENCODED_CHARS[offset + i] XOR (i * XOR_KEY) XOR key, cut to 16
            // bits by toInt().toChar(). The arguments must satisfy offset + length <= 14, or the
            // array index throws.
            val chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (ENCODED_CHARS[offset + i].code.toLong() xor (i * XOR_KEY) xor key.code.toLong())
                    .toInt().toChar()
            }
            return String(chars)
        }
    }

    private var editLockCodePreference: EditLockCodePreference? = null
    /**
     * Captured once when the fragment is constructed, from the event active at that moment.
     */
    private val eventManifest = Services.eventStore().activeEvent.manifest
    internal val trHelper = Services.trHelper()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?){
        addPreferencesFromResource(R.xml.settings_preferences)
        loadEditLockCodePreferenceIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enabling the options menu makes onCreateOptionsMenu run, which applies the title a
        // second time.
        setHasOptionsMenu(true)
        setActionBarTitle(trHelper)
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is EditLockCodePreference) {
            val editLockCodeDialog = preference.dialogFragment
            // The isAdded check keeps a repeated tap from showing the same dialog instance twice.
            if (!editLockCodeDialog.isAdded) {
                // The target fragment lets the dialog report back to this settings screen.
                editLockCodeDialog.setTargetFragment(this, 0)
                editLockCodeDialog.show(parentFragmentManager, "event_lock_settings")
            }
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setActionBarTitle(trHelper)
    }

    private fun setActionBarTitle(trHelper: TrHelper) {
        // The cast throws if the host is not a PrireRoActivity. The title is set only when an
        // action bar exists.
        if ((activity as PrireRoActivity).supportActionBar != null) {
            (activity as PrireRoActivity).supportActionBar!!.setTitle(trHelper.translate("section_title.app_settings"))
        }
    }

    private fun loadEditLockCodePreferenceIfNecessary () {
        if(eventManifest["event-lock"] != null) {
            // The key is interned, and the trailing !! throws when the XML holds no preference
            // with that key.
            findPreference<EditLockCodePreference>(
                decode(
                    ViewConfiguration.getScrollBarSize() shr 8,
                    View.resolveSize(0, 0) + 14,
                    (43019 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar()
                ).intern()
            )!!.let { eventLockCodePref ->
                eventLockCodePref.setTitle(trHelper.translate("event_lock.settings.title"))
                editLockCodePreference = eventLockCodePref
                eventLockCodePref.setSummary(trHelper.translate("event_lock.settings.subtitle"))
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Overrides any theme background with plain white once the activity exists.
        requireView().setBackgroundColor(Color.WHITE)
    }
}
