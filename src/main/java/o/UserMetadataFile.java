/*
 * Reads a per-session user id from a JSON metadata file in a fixed directory. It falls back to an
 * empty UserIdHolder whenever the file is absent or cannot be read or parsed.
 */
package o;

import com.google.firebase.crashlytics.internal.Logger;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

final class UserMetadataFile {

    static final Charset UTF8 = Charset.forName("UTF-8");
    final File directory;

    public UserMetadataFile(File directory) {
        this.directory = directory;
    }

    /** will never return null */
    public final UserIdHolder readUserMetadata(String sessionIdentifier) {
        File userFile = getUserFile(sessionIdentifier);

        // A missing file is not treated as an error: it yields an empty holder without logging.
        if (!userFile.exists()) {
            return new UserIdHolder();
        }

        FileInputStream fis = null;

        try {
            fis = new FileInputStream(userFile);
            final String json = CommonUtils.streamToString(fis);
            final JSONObject root = new JSONObject(json);
            final UserIdHolder metadata = new UserIdHolder();
            // An explicit JSON null and an absent key both give a null id before sanitize runs.
            metadata.userId = UserIdHolder.sanitize(root.isNull("userId") ? null : root.optString("userId", null));
            return metadata;
        } catch (Exception e) {
            Logger.getLogger().e("Error deserializing user metadata.", e);
        } finally {
            // Runs on every path after the open attempt, including when opening threw and fis is
            // still null.
            CommonUtils.closeOrLog(fis, "Failed to close user metadata file.");
        }

        return new UserIdHolder();
    }

    public final File getUserFile(String sessionIdentifier) {
        // The name is the session id followed directly by "user.meta", e.g. session "abc" gives
        // abcuser.meta.
        return new File(directory, sessionIdentifier + "user" + ".meta");
    }
}
