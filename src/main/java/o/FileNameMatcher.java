package o;

import java.util.regex.Pattern;

/**
 * The name check of Crashlytics' session files, under the accessor name that
 * o.PatternFilenameFilter calls: a session id as o.SessionId forms it (12-4-4-12 characters)
 * followed by the file's own part.
 */
final class FileNameMatcher {
    private static final Pattern SESSION_FILE_PATTERN =
            Pattern.compile("[0-9A-Za-z]{12}-[0-9A-Za-z]{4}-[0-9A-Za-z]{4}-[0-9A-Za-z]{12}.+");

    private FileNameMatcher() {
    }

    static boolean access$6300(String name) {
        return SESSION_FILE_PATTERN.matcher(name).matches();
    }
}
