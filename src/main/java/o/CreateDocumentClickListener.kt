package o

import android.view.View
import android.widget.Toast
import com.prirero.android.models.DeviceStatus
import app.MainApplication as ApplicationHolder
import o.DiagnosticsPresenter

class CreateDocumentClickListener(private val typing: DiagnosticsPresenter) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View?) {
        // The application context is used, so the toast works even when view is null.
        Toast.makeText(
            ApplicationHolder.instance.applicationContext,
            "Creating new DeviceStatus document...",
            Toast.LENGTH_SHORT
        ).show()
        DeviceStatus.updateDeviceStatusDocument()
    }
}
