package o;

import android.content.Context;
import java.io.File;

/**
 * The folder of Crashlytics' files, where o.SettingsCacheReader finds the settings cache (the
 * served Crashlytics' FileStore names its files one by one and has no getFilesDir).
 */
public final class FileStore {
    private final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    public File getFilesDir() {
        return new File(context.getFilesDir(), ".com.google.firebase.crashlytics");
    }
}
