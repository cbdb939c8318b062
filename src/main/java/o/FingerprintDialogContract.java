/*
 * Declares bitmap operations to fetch, store, size and describe bitmaps by dimensions and config.
 * It also nests an empty Listener and callbacks that accept a crypto object and show the dialog.
 */
package o;

import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;

import androidx.fragment.app.FragmentManager;

public interface FingerprintDialogContract {

	Bitmap remove();

	/**
	 * Looks up a bitmap by width, height and config.
	 */
	Bitmap get(int width, int height, Bitmap.Config config);

	void put(Bitmap bitmap);

	int getSize(Bitmap bitmap);

	String describe(Bitmap bitmap);

	String describe(int width, int height, Bitmap.Config config);

	public interface Listener {
	}

	public interface AuthCallbacks {
		void setCryptoObject(FingerprintManager.CryptoObject o);

		/**
		 * Shows the dialog using the given fragment manager.
		 */
		void show(FragmentManager fragmentManager);
	}
}
