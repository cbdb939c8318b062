package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.InputStream;

/**
 * Used to load the app lock properties.
 */
final class LockPropertiesLoader extends BackgroundTask {

    private LockProperties lockProperties;

    private AppLockDataSource.Callback<LockProperties> listener;

    LockPropertiesLoader(final AppLockDataSource.Callback<LockProperties> listener) {
        this.listener = listener;
    }

    @Override
    public final void doInBackground() throws Exception {
        InputStream is = App.context.getAssets().open("app_lock.json");
        // A missing app_lock.json asset or JSON that doesn't map onto LockProperties throws here.
        lockProperties = ObjectMapperFactory.getObjectMapper().readValue(is, LockProperties.class);
    }

    @Override
    public final void onSuccess() {
        listener.onResult(lockProperties);
    }

    @Override
    public final void onError(final Throwable e) {
        // The listener is not called on failure; the error is only reported.
        ErrorReporter.report(e);
    }
}
