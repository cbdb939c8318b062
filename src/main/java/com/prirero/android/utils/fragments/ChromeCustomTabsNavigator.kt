/*
 * Navigator registered as "chrome" that opens a URI from the navigation arguments in a Custom Tab
 * instead of showing a screen. Each navigate call reads the navigation_bar section of
 * ThemeHelper's default theme, turns its background and title colours into a Custom Tabs colour
 * scheme, and builds an intent with sharing off and slide animations. Nothing ever enters the back
 * stack: navigate returns null and popBackStack just reports success.
 */
package com.prirero.android.utils.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.R
import com.prirero.android.helpers.ThemeHelper

@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(private val context: Context)
    : Navigator<ChromeCustomTabsNavigator.ChromeDestination>() {

    companion object {
        const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
    }

    class ChromeDestination(navigator: Navigator<out NavDestination>)
        : NavDestination(navigator)

    override fun createDestination(): ChromeDestination {
        return ChromeDestination(this)
    }

    override fun navigate(
        destination: ChromeDestination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {

        val themeHelper = ThemeHelper.getInstance()
        // Jackson's path never returns null, so missing keys give asText an empty string instead
        // of throwing.
        val navigationBar: JsonNode = themeHelper.getTheme().getDefault().path("navigation_bar")

        // Get color theme config
        val bgColor = themeHelper.parseColor(navigationBar.path("background_color").asText(), -1)
        val titleColor = themeHelper.parseColor(navigationBar.path("title").path("font_color").asText(), -1)
        // The toolbar and system navigation bar share the background colour; the title colour goes
        // to the secondary toolbar and the divider.
        val colorTheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(bgColor)
            .setSecondaryToolbarColor(titleColor)
            .setNavigationBarColor(bgColor)
            .setNavigationBarDividerColor(titleColor)
            .build()

        // Customise Custom tabs
        val customTabsIntent = CustomTabsIntent.Builder()
            .apply {
                setDefaultColorSchemeParams(colorTheme)
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                setStartAnimations(context, R.anim.slide_in_left, R.anim.slide_out_left)
                setExitAnimations(context, R.anim.slide_in_right, R.anim.slide_out_right)
            }
            .build()

        // Launch the url if part of the parameters to customized tab
        args?.getParcelable<Uri>(URI_KEY)?.run {
            customTabsIntent.intent.data = this
            // Passing startAnimationBundle makes the slide animations given to setStartAnimations
            // play when the tab opens.
            ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        }
        // Returning null tells the NavController that no destination was added to its back stack.
        return null
    }

    /**
     * Nothing is ever pushed, so there is nothing to pop and the call just reports success.
     */
    override fun popBackStack() = true

}
