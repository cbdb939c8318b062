/*
 * Declares a source that builds a Crashlytics report and supplies its id.
 */
package o;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public abstract class ReportResolver {
    public abstract CrashlyticsReport buildReport();

    public abstract String getId();
}
