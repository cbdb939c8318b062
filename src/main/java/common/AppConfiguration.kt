package common

import app.BrandingManager

/**
 * The app's configuration values, as the platform's branding for this app sends them (the
 * activation storyboard among them); empty until the branding is loaded.
 */
object AppConfiguration {
    @JvmStatic
    fun getInstance(): AppConfiguration = this

    fun getValues(): Map<String, Any?> = BrandingManager.getBrandingMap()
}
