/*
 * Adapts AsyncTask to work with no input or result: the final overrides forward to a no-argument
 * doInBackground and an optional onSuccess hook.
 */
package o;

import com.prirero.android.concurrent.AsyncTask;

public abstract class BackgroundTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected final Void doInBackground(Void... params) throws Exception {
        doInBackground();
        return null;
    }

    @Override
    protected final void onSuccess(Void result) {
        onSuccess();
    }

    protected abstract void doInBackground() throws Exception;

    public void onSuccess() {
    }
}
