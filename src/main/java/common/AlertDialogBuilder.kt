package common

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.AppContextStore

/**
 * The looks an alert dialog can take.
 */
enum class AlertTheme(val themeResId: Int) {
    DEFAULT(androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
}

/**
 * An alert dialog built on the app's context, for code that has no screen at hand (a permission
 * callback).
 */
class AlertDialogBuilder(theme: AlertTheme) : AlertDialog.Builder(AppContextStore.getInstance().context, theme.themeResId)

/**
 * The "Settings" button of the camera permission dialog: opens the app's settings, where the
 * user grants the declined permissions. The owner is the permission callback that shows it.
 */
class CameraSettingsClickListener(owner: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = openAppSettings()
}

/**
 * The "Settings" button of the gallery (storage) permission dialog; as CameraSettingsClickListener.
 */
class GallerySettingsClickListener(owner: Any?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = openAppSettings()
}

private fun openAppSettings() {
    val context = AppContextStore.getInstance().context
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
