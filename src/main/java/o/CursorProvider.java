package o;

import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Provides cursors for given uris.
 */
public interface CursorProvider {

    /**
     * Query a cursor for the given uri.
     *
     * @param contentLoader uri to query
     * @return cursor loaded
     */
    Cursor query(Uri contentLoader);

    /**
     * Fingerprint handler.
     */
    interface FingerprintCallback {

        /**
         * @return the parent fragment
         */
        Fragment getParentView();

        /**
         * Hide the content.
         */
        void hide();

        /**
         * Set the crypto object used for authentication.
         *
         * @param cryptoObject the crypto object to use
         */
        void setCryptoObject(FingerprintManager.CryptoObject cryptoObject);

    }

    /**
     * The fingerprint dialog's presenter: told when the sensor accepted a finger.
     */
    interface Presenter {

        void onAuthenticated();

    }

    /**
     * Callback without arguments.
     */
    interface Listener {

        /**
         * Called with no arguments, so the caller learns only that the work is done, not its
         * result.
         */
        void onComplete();

    }

}
