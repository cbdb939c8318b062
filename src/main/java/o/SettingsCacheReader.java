/*
 * Loads cached settings from the file com.crashlytics.settings.json, in the directory that
 * FileStore reports for the held Context. The whole file is read into a string and then parsed as
 * JSON. Any exception from opening, reading or parsing is caught, so callers get a null result
 * instead of an error.
 */
package o;

import android.content.Context;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public final class SettingsCacheReader
{
    final Context context;
    
    public SettingsCacheReader(final Context context) {
        this.context = context;
    }
    
    // Returns null when the cache file is missing or cannot be read or parsed
    public final JSONObject readCachedSettings() {
        CrashlyticsLogger.getInstance();
        FileInputStream fileInputStream = null;
        JSONObject jsonObject = null;
        try {
            final File file = new File(new FileStore(this.context).getFilesDir(), "com.crashlytics.settings.json");
            if (!file.exists()) {
                CrashlyticsLogger.getInstance();
            }
            else {
                fileInputStream = new FileInputStream(file);
                final String read = CommonUtils.streamToString(fileInputStream);
                jsonObject = new JSONObject(read);
            }
        }
        catch (Exception e) {
            CrashlyticsLogger.getInstance();
        }
        finally {
            // Runs on every path; the stream is still null here when the file was absent or could
            // not be opened.
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.");
        }
        return jsonObject;
    }
}
